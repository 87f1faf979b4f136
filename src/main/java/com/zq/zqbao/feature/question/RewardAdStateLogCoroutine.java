package com.zq.zqbao.feature.question;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function2;

import store.Prefs;

public final class RewardAdStateLogCoroutine extends S4.i implements Function2 {

    public final State state;

    public RewardAdStateLogCoroutine(State state, Q4.f continuation) {
        super(2, continuation);
        this.state = state;
    }

    @Override
    public final Q4.f create(Object obj, Q4.f continuation) {
        return new RewardAdStateLogCoroutine(this.state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke always goes through create, so every launch works on its own instance.
        return ((RewardAdStateLogCoroutine) create((l5.w) obj, (Q4.f) obj2)).invokeSuspend(M4.z.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        R4.a_2 coroutineSingletons = R4.a_2.COROUTINE_SUSPENDED;
        G1.b.y(obj);
        // Each run writes the current value under question_reward_ad. The state must hold a
        // Boolean, or the cast throws.
        Prefs.INSTANCE.put("question_reward_ad", (Boolean) this.state.getValue());
        return M4.z.a;
    }
}
