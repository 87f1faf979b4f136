/*
 * Saves the resume result for getBookshelf and calls it again with itself, so the suspended
 * bookshelf read carries on where it stopped.
 */
package com.solnoza.reader.feature.novel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for NovelRepository.getBookshelf. It holds the spilled repository and the last
 * result between suspensions.
 */
public final class GetBookshelfContinuation extends ContinuationImpl {
    public NovelRepository spilledRepository;
    public Object result;
    public int label;
    public final NovelRepository repository;

    public GetBookshelfContinuation(NovelRepository bookshelfRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = bookshelfRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label to mark this call as a resume of the existing state.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getBookshelf(this);
    }
}
