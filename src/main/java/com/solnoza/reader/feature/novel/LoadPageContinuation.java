/*
 * Holds one suspended loadPage call on a NovelRepository. result receives the resumed value, label
 * the resume point, and L$0 the repository.
 */
package com.solnoza.reader.feature.novel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadPageContinuation extends ContinuationImpl {
    public NovelRepository L$0;
    public Object result;
    public int label;
    public final NovelRepository this$0;

    public LoadPageContinuation(NovelRepository novelRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = novelRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Under the Kotlin coroutine convention, the sign bit marks re-entry into loadPage as a
        // resumption, not a new call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadPage(0L, this);
    }
}
