package com.solnoza.reader.feature.novel;

/**
 * Continuation for NovelRepository.removeFromBookshelf. When resumed, it stores the value and
 * calls removeFromBookshelf again with 0L and itself.
 */
public final class RemoveFromBookshelfContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final NovelRepository source;
    public NovelRepository owner;
    public int state;
    public Object result;

    public RemoveFromBookshelfContinuation(NovelRepository novelRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.source = novelRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Sets the sign bit of state before re-entering, leaving the lower bits as they were.
        state |= Integer.MIN_VALUE;
        return source.removeFromBookshelf(0L, this);
    }
}
