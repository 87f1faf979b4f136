/*
 * Continuation for FoodRepository.loadBodyMetric. It holds result and label while the method is
 * suspended, and each invokeSuspend re-enters loadBodyMetric with this object.
 */
package com.zq.zqbao.feature.food;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.zq.zqbao.feature.ResultBoxing;

public final class LoadBodyMetricContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FoodRepository this$0;

    public LoadBodyMetricContinuation(FoodRepository repository, ContinuationImpl completion) {
        super(completion);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit set on label is the Kotlin coroutine flag that marks this call as a resume
        // of an existing continuation.
        this.label |= Integer.MIN_VALUE;
        Object bodyMetric = this.this$0.loadBodyMetric(this);
        // A COROUTINE_SUSPENDED marker passes through untouched; any other value is boxed via
        // ResultBoxing.box.
        return bodyMetric == CoroutineSingletons.COROUTINE_SUSPENDED ? bodyMetric : ResultBoxing.box(bodyMetric);
    }
}
