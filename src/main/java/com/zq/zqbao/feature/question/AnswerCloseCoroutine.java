package com.zq.zqbao.feature.question;

import android.app.Activity;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function2;

public final class AnswerCloseCoroutine extends S4.i implements Function2 {

    public final Activity activity;

    public final HomeViewModel viewModel;

    public final State visibleState;

    public AnswerCloseCoroutine(Activity activity, HomeViewModel homeViewModel, State state, Q4.f continuation) {
        super(2, continuation);
        this.activity = activity;
        this.viewModel = homeViewModel;
        this.visibleState = state;
    }

    @Override
    public final Q4.f create(Object obj, Q4.f continuation) {
        return new AnswerCloseCoroutine(this.activity, this.viewModel, this.visibleState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AnswerCloseCoroutine) create((l5.w) obj, (Q4.f) obj2)).invokeSuspend(M4.z.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        R4.a_2 coroutineSingletons = R4.a_2.COROUTINE_SUSPENDED;
        G1.b.y(obj);
        // Runs only when the visible state is true and an activity was given. Unlike the reward
        // dialog path, it leaves the popup state and the music alone.
        if (((Boolean) this.visibleState.getValue()).booleanValue() && this.activity != null) {
            HomeViewModel homeViewModel = this.viewModel;
            Boolean boolValueOf = Boolean.FALSE;
            // processingState is handed FALSE before showInterstitialAd is called; keep the state
            // update first.
            o5.e0_2 mutableStateFlow = homeViewModel.processingState;
            mutableStateFlow.getClass();
            mutableStateFlow.k(null, boolValueOf);
            homeViewModel.advHelper.showInterstitialAd(this.activity, null, null);
        }
        return M4.z.a;
    }
}
