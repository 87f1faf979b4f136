/*
 * Resume frame for WithdrawRepository.fetchWithdrawAmount: on resume it saves the resumed value,
 * sets the sign bit of stateFlags and re-enters the function with 0.0 and itself. A finished
 * outcome is boxed through ResultBoxing.box, while COROUTINE_SUSPENDED is returned as is.
 */
package com.zq.zqbao.feature.fuli;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.zq.zqbao.feature.ResultBoxing;

public final class SuspendFetchContinuation extends ContinuationImpl {
    public final WithdrawRepository repository;
    public Object result;
    public int stateFlags;
    public WithdrawRepository host;

    public SuspendFetchContinuation(WithdrawRepository withdrawRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = withdrawRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateFlags |= Integer.MIN_VALUE;
        // The amount argument passed is 0.0.
        Object outcome = this.repository.fetchWithdrawAmount(0.0d, this);
        // The suspended marker passes through unwrapped; only a finished outcome is wrapped in
        // Result.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return ResultBoxing.box(outcome);
    }
}
