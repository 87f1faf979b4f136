/*
 * Continuation for NovelViewModel.fetchBannerPlacement, holding only repository and result besides
 * its owner and state.
 */
package com.solnoza.reader.feature.novel;

import com.solnoza.xfxsjsb.feature.novel.NovelViewModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NovelPageContinuation extends ContinuationImpl {
    public NovelViewModel repository;
    public Object result;

    public final NovelViewModel owner;
    public int resumeState;

    public NovelPageContinuation(NovelViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORs in Integer.MIN_VALUE, so resumeState turns negative while its lower bits keep their
        // value.
        this.resumeState |= Integer.MIN_VALUE;
        return NovelViewModel.fetchBannerPlacement(this.owner, null, 0, 0, this);
    }
}
