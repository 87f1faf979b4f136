/*
 * Holds one suspended waitForChapterReady call on a NovelViewModel. Across the suspension, L$0
 * keeps the view model, L$1 a string, I$0 an int, and J$0 and J$1 two longs; result and label
 * record the resumed value and the resume point.
 */
package com.solnoza.reader.feature.novel;

import com.solnoza.xfxsjsb.feature.novel.NovelViewModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NovelDataContinuation extends ContinuationImpl {
    public int label;
    public NovelViewModel L$0;
    public String L$1;
    public int I$0;
    public long J$0;
    public long J$1;
    public Object result;
    public final NovelViewModel this$0;

    public NovelDataContinuation(NovelViewModel novelViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = novelViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Under the Kotlin coroutine convention, the sign bit marks re-entry into
        // waitForChapterReady as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.waitForChapterReady(null, 0, 0L, this);
    }
}
