package com.zq.zqbao.feature.question;

import app.ad.AdType;
import app.ad.GroMoreAdManager;

import kotlin.jvm.functions.Function2;

public final class AnswerRewardAdCoroutine extends S4.i implements Function2 {

    public final HomeViewModel viewModel;

    public final String adId;

    public final int flowType;

    public AnswerRewardAdCoroutine(HomeViewModel homeViewModel, String str, int i, Q4.f continuation) {
        super(2, continuation);
        this.viewModel = homeViewModel;
        this.adId = str;
        this.flowType = i;
    }

    @Override
    public final Q4.f create(Object obj, Q4.f continuation) {
        return new AnswerRewardAdCoroutine(this.viewModel, this.adId, this.flowType, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AnswerRewardAdCoroutine) create((l5.w) obj, (Q4.f) obj2)).invokeSuspend(M4.z.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        R4.a_2 coroutineSingletons = R4.a_2.COROUTINE_SUSPENDED;
        G1.b.y(obj);
        HomeViewModel homeViewModel = this.viewModel;
        // The rewarded config, with a fresh id from buildRewardSessionId and the question_reward
        // tag, is put before the load starts, so every run gets its own session id.
        homeViewModel.advHelper.putAdConfig(AdType.REWARDED, homeViewModel.buildRewardSessionId(), "question_reward");
        // This path builds AdDisplayOptions with kind 1, while the reward dialog path uses kind 0.
        AdDisplayOptions adDisplayOptions = new AdDisplayOptions(homeViewModel, 1);
        GroMoreAdManager.loadRewardedAd(homeViewModel.advHelper, this.adId, this.flowType, adDisplayOptions, true, null, 40);
        return M4.z.a;
    }
}
