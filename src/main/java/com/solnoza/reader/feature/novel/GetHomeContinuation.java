/*
 * Holds one suspended getHome call on a NovelRepository. L$0 keeps the repository and I$0 and I$1
 * keep two ints across the suspension, while result and label record the resumed value and the
 * resume point.
 */
package com.solnoza.reader.feature.novel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetHomeContinuation extends ContinuationImpl {
    public NovelRepository L$0;
    public int I$0;
    public int I$1;
    public Object result;
    public int label;
    public final NovelRepository this$0;

    public GetHomeContinuation(NovelRepository novelRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = novelRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Under the Kotlin coroutine convention, the sign bit set here marks re-entry into getHome
        // as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getHome(null, null, 0, 0, this);
    }
}
