/*
 * Holds the saved state of a suspended MainViewModel.cacheUserLocally call, with a slot for a
 * UserEntity. On resume it records the result, sets the sign bit of label, and calls
 * cacheUserLocally again with null for the user and itself as continuation.
 */
package com.solnoza.xfxsjsb.feature.main;

import com.zq.zqbao.data.local.db.entity.UserEntity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UserEntityContinuation extends ContinuationImpl {
    public UserEntity user;
    public Object result;
    public int label;
    public final MainViewModel viewModel;

    public UserEntityContinuation(MainViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return MainViewModel.cacheUserLocally(this.viewModel, null, this);
    }
}
