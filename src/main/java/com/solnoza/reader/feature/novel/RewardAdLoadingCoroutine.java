/*
 * Coroutine body that mirrors a Compose State<Boolean> onto LoadingManager. When the state is true
 * it shows a loading indicator under the novel_reward_ad key, and when it is false it hides that
 * key. create copies the captured State into a fresh instance, and invoke runs the body at once
 * and returns Unit. The State is read once per run, so a later change takes effect only when the
 * body runs again.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.State;

import loading.LoadingManager;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class RewardAdLoadingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final State $isRewardAdLoading$delegate;

    public RewardAdLoadingCoroutine(State state, Continuation continuation) {
        super(2, continuation);
        this.$isRewardAdLoading$delegate = state;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RewardAdLoadingCoroutine(this.$isRewardAdLoading$delegate, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        RewardAdLoadingCoroutine rewardAdLoadingCoroutine = (RewardAdLoadingCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        rewardAdLoadingCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        State state = this.$isRewardAdLoading$delegate;
        ProvidableCompositionLocal providableCompositionLocal = NovelScreensKt.LocalNovelComposition;
        // getValue is cast to Boolean, so a State holding null or a non-Boolean throws here.
        if (((Boolean) state.getValue()).booleanValue()) {
            // Show and hide use the same key string, which ties a later hide to this show.
            LoadingManager.INSTANCE.showLoading("novel_reward_ad", "广告加载中...");
        } else {
            LoadingManager.INSTANCE.hideLoading("novel_reward_ad");
        }
        return Unit.INSTANCE;
    }
}
