package com.zq.zqbao.feature.fuli;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.zq.zqbao.feature.ResultBoxing;

/**
 * Resume frame for FuliRepository2.submitWithdraw (the withdraw repository).
 */
public final class SubmitWithdrawContinuation extends ContinuationImpl {
    public final FuliRepository2 repository;
    public FuliRepository2 host;
    public Object result;
    public int stateFlags;

    public SubmitWithdrawContinuation(FuliRepository2 withdrawRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = withdrawRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks the label as a resume.
        this.stateFlags |= Integer.MIN_VALUE;
        Object outcome = this.repository.submitWithdraw(0.0d, null, null, null, null, this);
        // The suspended marker passes through unwrapped; a finished outcome is boxed as a Result.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return ResultBoxing.box(outcome);
    }
}
