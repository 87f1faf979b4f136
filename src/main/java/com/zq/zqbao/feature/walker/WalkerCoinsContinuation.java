/*
 * Suspension frame for WalkerRepository.exchangeSteps. On resume it re-enters that method with
 * this frame and boxes the value through ResultBoxing unless the call suspends again.
 */
package com.zq.zqbao.feature.walker;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.zq.zqbao.feature.ResultBoxing;

public final class WalkerCoinsContinuation extends ContinuationImpl {
    public final WalkerRepository source; public Object result; public int label;
    public WalkerCoinsContinuation(WalkerRepository s, ContinuationImpl c) {super(c); source=s;}
    /**
     * The suspended marker passes through as is, so only a completed result is boxed.
     */
    public final Object invokeSuspend(Object result) { this.result=result; this.label|=Integer.MIN_VALUE; Object o = source.exchangeSteps(0L, this); if (o == CoroutineSingletons.COROUTINE_SUSPENDED) { return o; } return ResultBoxing.box(o); }
}
