/*
 * Resumes FuliRepository2.fetchPageResult by calling it again with this object. Any value the call
 * finishes with is wrapped through ResultBoxing.box.
 */
package com.zq.zqbao.feature.fuli;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.zq.zqbao.feature.ResultBoxing;

// Suspend state of FuliRepository2.fetchPageResult; boxes the finished value.
public final class CoroutineResultWrapperK extends ContinuationImpl {
    public Object result;
    public int label;
    public final FuliRepository2 p;

    public CoroutineResultWrapperK(final FuliRepository2 p1, final ContinuationImpl p2) {
        super(p2);
        this.p = p1;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Every resume passes 0 as the first argument. The suspension marker is returned unboxed
        // so the caller can still tell a pending call from a finished one. Any other value is
        // boxed.
        final Object fetchPageResult = this.p.fetchPageResult(0, this);
        if (fetchPageResult == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return fetchPageResult;
        }
        return ResultBoxing.box(fetchPageResult);
    }
}
