/*
 * Continuation object for the suspend function NovelViewModel.checkReviewAdPlacement. Each resume
 * stores the incoming value in result, flags the resumption in resumeState and calls that function
 * again with itself.
 */
package com.solnoza.reader.feature.novel;

import com.solnoza.xfxsjsb.feature.novel.NovelViewModel;

import com.zq.zqbao.data.remote.model.AdPlacementData;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NovelAdLoadContinuation extends ContinuationImpl {
    public NovelViewModel repository;
    public String placementKey;
    public AdPlacementData adPlacement;
    public int pageIndex;
    public int pageSize;
    public Object result;

    public final NovelViewModel owner;
    public int resumeState;

    public NovelAdLoadContinuation(NovelViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resumption and leaves the lower state bits unchanged.
        this.resumeState |= Integer.MIN_VALUE;
        return NovelViewModel.checkReviewAdPlacement(this.owner, null, null, this);
    }
}
