/*
 * Continuation for FoodRepository.loadSummary. invokeSuspend records the resumed value and calls
 * loadSummary again with this continuation, so the method's suspended progress is kept.
 */
package com.zq.zqbao.feature.food;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.zq.zqbao.feature.ResultBoxing;

public final class LoadSummaryContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FoodRepository this$0;

    public LoadSummaryContinuation(FoodRepository repository, ContinuationImpl completion) {
        super(completion);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label follows the Kotlin coroutine convention for marking a
        // resumed continuation.
        this.label |= Integer.MIN_VALUE;
        Object summary = this.this$0.loadSummary(null, null, this);
        // COROUTINE_SUSPENDED is handed back unchanged; a finished value is boxed with
        // ResultBoxing.box.
        return summary == CoroutineSingletons.COROUTINE_SUSPENDED ? summary : ResultBoxing.box(summary);
    }
}
