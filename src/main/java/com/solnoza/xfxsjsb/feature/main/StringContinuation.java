/*
 * Holds the saved state of a suspended MainViewModel.getOrCreateDeviceId call. On resume it
 * records the result, sets the sign bit of label, and calls getOrCreateDeviceId again with null
 * and itself.
 */
package com.solnoza.xfxsjsb.feature.main;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StringContinuation extends ContinuationImpl {
    public String name;
    public Object result;
    public int label;
    public final MainViewModel viewModel;

    public StringContinuation(MainViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.getOrCreateDeviceId(null, this);
    }
}
