/*
 * Coroutine frame for FeedbackRepository.fetchData. On resume it stores the result, marks label
 * and calls fetchData again with itself as the continuation. A finished value is boxed through
 * ResultBoxing.
 */
package com.zq.zqbao.feature.feedback;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.zq.zqbao.feature.ResultBoxing;

public final class SecondStepContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final FeedbackRepository repository;

    public SecondStepContinuation(FeedbackRepository feedbackRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = feedbackRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label (0x80000000) before re-entering fetchData, leaving the lower
        // bits unchanged.
        this.label |= 0x80000000;
        Object b2 = this.repository.fetchData(this);
        // A suspended marker passes through unchanged; any completed value is boxed before
        // returning.
        return b2 == CoroutineSingletons.COROUTINE_SUSPENDED ? b2 : ResultBoxing.box(b2);
    }
}
