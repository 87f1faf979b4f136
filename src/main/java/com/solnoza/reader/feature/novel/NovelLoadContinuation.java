/*
 * Continuation for NovelViewModel.fetchRewardedPlacement. On each resume it keeps the delivered
 * value in result, flags the resumption in resumeState and re-invokes that function with itself.
 */
package com.solnoza.reader.feature.novel;

import com.solnoza.xfxsjsb.feature.novel.NovelViewModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NovelLoadContinuation extends ContinuationImpl {
    public NovelViewModel repository;
    public String key;
    public int pageIndex;
    public Object result;

    public final NovelViewModel owner;
    public int resumeState;

    public NovelLoadContinuation(NovelViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing in the sign bit leaves the lower state bits as they were.
        this.resumeState |= Integer.MIN_VALUE;
        return NovelViewModel.fetchRewardedPlacement(this.owner, 0, null, null, this);
    }
}
