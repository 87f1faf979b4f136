/*
 * Suspend lambda for the close path. If the captured visibility State reads true and an Activity
 * is present, it turns the view model's processing flag off and then asks the view model's ad
 * helper for an interstitial ad. Otherwise it completes and changes nothing. create copies the
 * three captures onto a new instance for each run.
 */
package com.zq.zqbao.feature.question;

import android.app.Activity;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class AnswerCloseCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Activity activity;

    public final HomeViewModel viewModel;

    public final State visibleState;

    public AnswerCloseCoroutine(Activity activity, HomeViewModel homeViewModel, State state, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.viewModel = homeViewModel;
        this.visibleState = state;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AnswerCloseCoroutine(this.activity, this.viewModel, this.visibleState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AnswerCloseCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The state value is unboxed, so a null value throws NullPointerException. A null activity
        // skips the whole block.
        if (((Boolean) this.visibleState.getValue()).booleanValue() && this.activity != null) {
            HomeViewModel homeViewModel = this.viewModel;
            Boolean boolValueOf = Boolean.FALSE;
            // processingState is set to false before the ad call, so collectors see the flag
            // cleared even if showing the ad throws.
            MutableStateFlow mutableStateFlow = homeViewModel.processingState;
            mutableStateFlow.getClass();
            mutableStateFlow.setValue(boolValueOf);
            // The callback and the third argument are both null, so nothing in this lambda reacts
            // to the ad's outcome.
            homeViewModel.advHelper.showInterstitialAd(this.activity, (app.ad.AdCallback) null, null);
        }
        return Unit.INSTANCE;
    }
}
