package com.solnoza.reader.feature.novel;

/**
 * Resume frame for NovelRepository.addToBookshelf. Every resume re-enters it with 0L and this
 * same object.
 */
public final class DelayContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final NovelRepository repository;
    public Object result;
    public int labelState;

    public NovelRepository source;

    public DelayContinuation(NovelRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flag the label so the suspend function resumes from its saved state
        this.labelState |= Integer.MIN_VALUE;
        return this.repository.addToBookshelf(0L, this);
    }
}
