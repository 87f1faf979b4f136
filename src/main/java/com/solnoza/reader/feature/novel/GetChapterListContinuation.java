/*
 * Holds one suspended getChapterList call on a NovelRepository. result receives the value it
 * resumes with, label holds its resume point, and L$0 holds the repository across the suspension.
 */
package com.solnoza.reader.feature.novel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetChapterListContinuation extends ContinuationImpl {
    public NovelRepository L$0;
    public Object result;
    public int label;
    public final NovelRepository this$0;

    public GetChapterListContinuation(NovelRepository novelRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = novelRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Under the Kotlin coroutine convention, setting the sign bit of label before re-entering
        // with this object marks the call as a resumption rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getChapterList(0L, this);
    }
}
