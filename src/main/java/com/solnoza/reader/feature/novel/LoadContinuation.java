/*
 * Resume frame for NovelViewModel.loadBookState. Each resume re-enters loadBookState with the
 * stored view model, a null argument and this same object.
 */
package com.solnoza.reader.feature.novel;

import com.solnoza.xfxsjsb.feature.novel.NovelViewModel;

public final class LoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final NovelViewModel repository;
    public Object result;
    public int labelState;

    public NovelViewModel owner;
    public String key;

    public LoadContinuation(NovelViewModel repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Holds the value or failure delivered on resume, so the re-entered function can read it.
        this.result = result;
        // flag the label so the suspend function resumes from its saved state
        this.labelState |= Integer.MIN_VALUE;
        return NovelViewModel.loadBookState(this.repository, null, this);
    }
}
