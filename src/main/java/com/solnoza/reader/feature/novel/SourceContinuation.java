package com.solnoza.reader.feature.novel;

/**
 * Resume frame for NovelRepository.removeBooksFromBookshelf. Each resume re-enters it with a
 * null argument and this same object.
 */
public final class SourceContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int labelState;

    public final NovelRepository repository;
    public NovelRepository source;

    public SourceContinuation(NovelRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flag the label so the suspend function resumes from its saved state
        this.labelState |= Integer.MIN_VALUE;
        return this.repository.removeBooksFromBookshelf(null, this);
    }
}
