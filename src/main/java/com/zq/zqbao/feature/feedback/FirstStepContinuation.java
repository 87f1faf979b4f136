/*
 * Coroutine frame for FeedbackRepository.fetchPage. On resume it stores the incoming result, marks
 * label and calls fetchPage again with itself as the continuation. A finished value is boxed
 * through ResultBoxing.
 */
package com.zq.zqbao.feature.feedback;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.zq.zqbao.feature.ResultBoxing;

public final class FirstStepContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final FeedbackRepository repository;

    public FirstStepContinuation(FeedbackRepository feedbackRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = feedbackRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label (0x80000000) before re-entering fetchPage, leaving the lower
        // bits unchanged.
        this.label |= 0x80000000;
        // Passes zeros for both int arguments and this frame as the continuation.
        Object a2 = this.repository.fetchPage(0, 0, this);
        // COROUTINE_SUSPENDED is returned unchanged so the caller keeps waiting; only a completed
        // value is boxed.
        return a2 == CoroutineSingletons.COROUTINE_SUSPENDED ? a2 : ResultBoxing.box(a2);
    }
}
