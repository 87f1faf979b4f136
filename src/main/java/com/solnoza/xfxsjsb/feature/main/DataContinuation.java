/*
 * Holds the saved state of a suspended MainViewModel.updateReadingReward call, with slots for a
 * view model and a key. invokeSuspend records the result, sets the sign bit of label, and calls
 * updateReadingReward again with this object.
 */
package com.solnoza.xfxsjsb.feature.main;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DataContinuation extends ContinuationImpl {
    public MainViewModel model;
    public String key;
    public Object result;
    public int label;
    public final MainViewModel viewModel;

    public DataContinuation(MainViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return MainViewModel.updateReadingReward(this.viewModel, this);
    }
}
