/*
 * Suspend lambda that starts loading a rewarded ad for the question screen. It first records an ad
 * config on the view model's ad helper, then requests the load with the captured ad id and flow
 * type. It completes without suspending.
 */
package com.zq.zqbao.feature.question;

import app.ad.AdType;
import app.ad.GroMoreAdManager;

import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class AnswerRewardAdCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final HomeViewModel viewModel;

    public final String adId;

    public final int flowType;

    public AnswerRewardAdCoroutine(HomeViewModel homeViewModel, String str, int i, Continuation continuation) {
        super(2, continuation);
        this.viewModel = homeViewModel;
        this.adId = str;
        this.flowType = i;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AnswerRewardAdCoroutine(this.viewModel, this.adId, this.flowType, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AnswerRewardAdCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        HomeViewModel homeViewModel = this.viewModel;
        // The config is stored before the load call, with a session id from buildRewardSessionId
        // and the tag "question_reward". buildRewardSessionId is called again on every run.
        homeViewModel.advHelper.putAdConfig(AdType.REWARDED, homeViewModel.buildRewardSessionId(), "question_reward");
        AdDisplayOptions adDisplayOptions = new AdDisplayOptions(homeViewModel, 1);
        // The display options carry the view model and the value 1. The arguments after them are
        // fixed constants, passed unchanged on every run.
        GroMoreAdManager.loadRewardedAd(homeViewModel.advHelper, this.adId, this.flowType, adDisplayOptions, true, null, 40);
        return Unit.INSTANCE;
    }
}
