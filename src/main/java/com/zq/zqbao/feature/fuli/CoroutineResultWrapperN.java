/*
 * Resumes FuliRepository2.loadPresignConfig, passing null and this object. A completed value is
 * boxed with ResultBoxing.box before it is returned.
 */
package com.zq.zqbao.feature.fuli;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.zq.zqbao.feature.ResultBoxing;

// Suspend state of FuliRepository2.loadPresignConfig; boxes the finished value.
public final class CoroutineResultWrapperN extends ContinuationImpl {
    public FuliRepository2 L$0;
    public Object result;
    public int label;
    public final FuliRepository2 p;

    public CoroutineResultWrapperN(FuliRepository2 $receiver, ContinuationImpl $completion) {
        super($completion);
        this.p = $receiver;
    }

    /**
     * COROUTINE_SUSPENDED is returned unchanged, because boxing it would hide the suspension from
     * the coroutine machinery. Only a real result goes through ResultBoxing.box, after the result
     * and label have been updated.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object loadPresignConfig = this.p.loadPresignConfig(null, this);
        if (loadPresignConfig == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return loadPresignConfig;
        }
        return ResultBoxing.box(loadPresignConfig);
    }
}
