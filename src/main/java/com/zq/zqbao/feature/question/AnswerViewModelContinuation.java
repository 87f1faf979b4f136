/*
 * Holds the suspended frame for HomeViewModel.showRewardAd and resumes it.
 */
package com.zq.zqbao.feature.question;

import android.app.Activity;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state of HomeViewModel.showRewardAd; the saved locals are filled in by that method.
public final class AnswerViewModelContinuation extends ContinuationImpl {

    public HomeViewModel viewModel;
    public Activity activity;
    public long timestamp;
    public Object result;
    public int label;
    public final HomeViewModel owner;

    public AnswerViewModelContinuation(HomeViewModel homeViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = homeViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets bit 31 and keeps the step in the low bits, so a label of 1 becomes
        // Integer.MIN_VALUE + 1. The resumed call receives null for the activity and this object
        // as its continuation.
        this.label |= Integer.MIN_VALUE;
        return HomeViewModel.showRewardAd(this.owner, null, this);
    }
}
