/*
 * Coroutine body that records the current value of the reward-ad confirm state under the key
 * game_reward_ad with TalkingDataUtil.trackState. create copies the captured state into a new
 * instance, and invoke builds it, runs the body once with Unit and returns Unit; the body never
 * suspends.
 */
package com.zq.zqbao.feature.game;

import androidx.compose.runtime.MutableState;

import analytics.TalkingDataUtil;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class RewardAdLogEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState $showRewardAdConfirm$delegate;

    public RewardAdLogEffect(final MutableState $showRewardAdConfirm$delegate, final Continuation continuation) {
        super(2, continuation);
        this.$showRewardAdConfirm$delegate = $showRewardAdConfirm$delegate;
    }

    @Override
    public final Continuation create(final Object obj, final Continuation continuation) {
        return new RewardAdLogEffect(this.$showRewardAdConfirm$delegate, continuation);
    }

    @Override
    public final Object invoke(final Object obj, final Object o) {
        final RewardAdLogEffect effect = (RewardAdLogEffect) this.create((CoroutineScope) obj, (Continuation) o);
        final Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resumption value is rethrown here, before anything is tracked.
        ResultKt.throwOnFailure(o);
        // The state is read when the body runs, not when the effect is built, and is cast to
        // Boolean, so it must hold a Boolean or null; HardReloadRunnable clears this same key with
        // clearState.
        TalkingDataUtil.INSTANCE.trackState("game_reward_ad", (Boolean) this.$showRewardAdConfirm$delegate.getValue());
        return Unit.INSTANCE;
    }
}
