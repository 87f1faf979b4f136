package com.solnoza.reader.feature.novel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for NovelRepository.getBookDetail. On resume, the function restores its state
 * from this object, not from the 0L argument.
 */
public final class GetBookDetailContinuation extends ContinuationImpl {
    public NovelRepository spilledRepository;
    public Object result;
    public int label;
    public final NovelRepository repository;

    public GetBookDetailContinuation(NovelRepository bookshelfRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = bookshelfRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.getBookDetail(0L, this);
    }
}
