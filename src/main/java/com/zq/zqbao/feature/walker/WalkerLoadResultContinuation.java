/*
 * Suspension frame for WalkerRepository.bindWechat. On resume it re-enters that method and returns
 * COROUTINE_SUSPENDED unchanged, or else the value boxed through ResultBoxing.box.
 */
package com.zq.zqbao.feature.walker;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.zq.zqbao.feature.ResultBoxing;

public final class WalkerLoadResultContinuation extends ContinuationImpl {
    public final WalkerRepository source; public Object result; public int label;
    public WalkerLoadResultContinuation(WalkerRepository s, ContinuationImpl c) {super(c); source=s;}
    /**
     * Only a completed value is boxed; the suspended marker must stay unboxed so the caller can
     * detect it.
     */
    public final Object invokeSuspend(Object result) { this.result=result; this.label|=Integer.MIN_VALUE; Object o = source.bindWechat(null, null, this); if (o == CoroutineSingletons.COROUTINE_SUSPENDED) { return o; } return ResultBoxing.box(o); }
}
