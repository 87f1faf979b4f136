/*
 * Suspend lambda that saves the current value of a Boolean State into Prefs under the key
 * "question_reward_ad". It does this once per run, without suspending.
 */
package com.zq.zqbao.feature.question;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function2;

import store.Prefs;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class RewardAdStateLogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final State state;

    public RewardAdStateLogCoroutine(State state, Continuation continuation) {
        super(2, continuation);
        this.state = state;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RewardAdStateLogCoroutine(this.state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RewardAdStateLogCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The value is read when the lambda runs, not when it was created. A value that is not a
        // Boolean throws ClassCastException, while null is passed to put unchanged.
        Prefs.INSTANCE.put("question_reward_ad", (Boolean) this.state.getValue());
        return Unit.INSTANCE;
    }
}
