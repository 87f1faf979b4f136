/*
 * Suspension frame for WalkerRepository.safeApiCall. On resume it re-enters that method with this
 * frame and passes the returned value through ResultBoxing.box unless the call suspends again.
 */
package com.zq.zqbao.feature.walker;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.zq.zqbao.feature.ResultBoxing;

public final class WalkerAwaitContinuation extends ContinuationImpl {
    public final WalkerRepository source; public Object result; public int label;
    public WalkerAwaitContinuation(WalkerRepository s, ContinuationImpl c) {super(c); source=s;}
    /**
     * COROUTINE_SUSPENDED is returned unchanged so the caller keeps waiting; only a finished value
     * is boxed.
     */
    public final Object invokeSuspend(Object result) { this.result=result; this.label|=Integer.MIN_VALUE; Object o = source.safeApiCall(null, null, null, this); if (o == CoroutineSingletons.COROUTINE_SUSPENDED) { return o; } return ResultBoxing.box(o); }
}
