/*
 * Suspend lambda for the reward dialog that shows a rewarded ad. When the dialog State is true and
 * an Activity is present, it may lock the ad session, hides the popup, and sends a pause action if
 * the withdraw view is visible. It then calls showRewardedWithDefaults on the view model's ad
 * helper. If either check fails it returns Unit and nothing changes.
 */
package com.zq.zqbao.feature.question;

import android.app.Activity;

import androidx.compose.runtime.State;

import app.ad.GroMoreAdManager;

import com.zq.zqbao.feature.caipumine.CaipuMineLambda;

import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class AnswerRewardDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Activity activity;

    public final HomeViewModel viewModel;

    public final State visibleState;

    public AnswerRewardDialogCoroutine(Activity activity, HomeViewModel homeViewModel, State state, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.viewModel = homeViewModel;
        this.visibleState = state;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AnswerRewardDialogCoroutine(this.activity, this.viewModel, this.visibleState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AnswerRewardDialogCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Activity activity;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The activity is copied to a local inside the condition, so the value checked for null
        // here is the same one passed to the ad call below.
        if (((Boolean) this.visibleState.getValue()).booleanValue() && (activity = this.activity) != null) {
            HomeViewModel homeViewModel2 = this.viewModel;
            String pendingAdId = homeViewModel2.pendingAdId;
            // A null pendingAdId, or one that StringsKt.isBlank accepts, locks the ad session before
            // anything is shown.
            if (pendingAdId == null || StringsKt.isBlank(pendingAdId)) {
                homeViewModel2.lockAdSession();
            }
            Boolean boolValueOf = Boolean.FALSE;
            // popupVisibleState is set to false before the pause step and the ad call run, so the
            // popup is hidden even if either of them throws.
            MutableStateFlow mutableStateFlow = homeViewModel2.popupVisibleState;
            mutableStateFlow.getClass();
            mutableStateFlow.setValue(boolValueOf);
            // The withdraw flag is read at this moment. If it is false, no media action is sent.
            if (((Boolean) homeViewModel2.withdrawVisibleState.getValue()).booleanValue()) {
                homeViewModel2.sendMusicAction("com.zq.zqbao.media.ACTION_PAUSE");
            }
            AdDisplayOptions adDisplayOptions = new AdDisplayOptions(homeViewModel2, 0);
            CaipuMineLambda caipuMineLambda = new CaipuMineLambda(homeViewModel2, 9);
            // AdDisplayOptions here carries 0, where AnswerRewardAdCoroutine passes 1. A
            // CaipuMineLambda built with 9 is passed as the next argument.
            GroMoreAdManager.showRewardedWithDefaults(homeViewModel2.advHelper, activity, adDisplayOptions, caipuMineLambda, null, 8);
        }
        return Unit.INSTANCE;
    }
}
