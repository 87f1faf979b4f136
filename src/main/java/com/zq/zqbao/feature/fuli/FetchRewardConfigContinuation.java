/*
 * Resume frame for WithdrawRepository.fetchRewardConfig: its fields hold the locals that function
 * keeps across a suspension, and invokeSuspend re-enters the function with this frame as the
 * continuation. Setting the sign bit of flags follows the Kotlin continuation convention for
 * marking a resumed frame.
 */
package com.zq.zqbao.feature.fuli;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.zq.zqbao.feature.ResultBoxing;

public final class FetchRewardConfigContinuation extends ContinuationImpl {
    public final WithdrawRepository repository;
    public String key;
    public Object result;
    public CommentTask request;
    public ConfigEntry entry;
    public int flags;
    public Object stateFlags;

    public FetchRewardConfigContinuation(WithdrawRepository withdrawRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = withdrawRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        // The resumed value goes into stateFlags, which is an Object, while the sign bit is set on
        // flags.
        this.stateFlags = result;
        this.flags |= Integer.MIN_VALUE;
        // Called with null and this frame.
        Object outcome = this.repository.fetchRewardConfig(null, this);
        // The suspended marker passes through unwrapped; a finished outcome is boxed as a Result.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return ResultBoxing.box(outcome);
    }
}
