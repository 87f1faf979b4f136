package com.solnoza.reader.feature.novel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for NovelRepository.removeBooksFromHistory. On resume, the function reads its
 * saved state from this object, not from the null argument.
 */
public final class RemoveBooksFromHistoryContinuation extends ContinuationImpl {
    public NovelRepository spilledRepository;
    public Object result;
    public int label;
    public final NovelRepository repository;

    public RemoveBooksFromHistoryContinuation(NovelRepository bookshelfRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = bookshelfRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this continuation as resuming, so the callee continues it
        // instead of wrapping it again.
        this.label |= Integer.MIN_VALUE;
        return this.repository.removeBooksFromHistory(null, this);
    }
}
