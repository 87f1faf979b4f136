/*
 * Holds the saved state of a suspended MainViewModel.fetchDeviceIds call, with slots for a view
 * model, a Context and a key. invokeSuspend records the result and re-enters fetchDeviceIds with
 * this object.
 */
package com.solnoza.xfxsjsb.feature.main;

import android.content.Context;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContextContinuation extends ContinuationImpl {
    public MainViewModel cachedViewModel;
    public Context context;
    public String key;
    public Object result;
    public int label;
    public final MainViewModel viewModel;

    public ContextContinuation(MainViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR sets only the sign bit and keeps the lower bits. For example, label 2 becomes
        // Integer.MIN_VALUE + 2.
        this.label |= Integer.MIN_VALUE;
        return MainViewModel.fetchDeviceIds(this.viewModel, null, this);
    }
}
