package com.solnoza.reader.feature.novel;

/**
 * Continuation for NovelRepository.saveReadingProgress. When resumed, it stores the value and
 * calls saveReadingProgress again with zero, 0.0F and null arguments plus itself.
 */
public final class SaveReadingProgressContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;
    public NovelRepository owner;
    public final NovelRepository source;

    public SaveReadingProgressContinuation(NovelRepository novelRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.source = novelRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label before re-entering, leaving the lower bits as they were.
        label |= Integer.MIN_VALUE;
        return source.saveReadingProgress(0L, 0L, 0, 0, 0.0F, null, null, this);
    }
}
