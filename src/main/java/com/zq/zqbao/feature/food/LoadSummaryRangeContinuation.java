/*
 * Continuation for FoodRepository.loadSummaryRange. It stores each resumed value in result, flags
 * label and re-enters loadSummaryRange with this object.
 */
package com.zq.zqbao.feature.food;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.zq.zqbao.feature.ResultBoxing;

public final class LoadSummaryRangeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FoodRepository this$0;

    public LoadSummaryRangeContinuation(FoodRepository repository, ContinuationImpl completion) {
        super(completion);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The high bit of label is set before calling back in; this is the Kotlin coroutine flag
        // for a resume.
        this.label |= Integer.MIN_VALUE;
        Object summaryRange = this.this$0.loadSummaryRange(0.0d, 0.0d, this);
        // A COROUTINE_SUSPENDED marker goes straight back to the caller; other results are boxed
        // through ResultBoxing.box.
        return summaryRange == CoroutineSingletons.COROUTINE_SUSPENDED ? summaryRange : ResultBoxing.box(summaryRange);
    }
}
