/*
 * Coroutine frame for FeedbackRepository.submitFeedback. It has fields for a repository and three
 * strings besides result and label. On resume it stores the result, marks label and calls
 * submitFeedback again with itself as the continuation. A finished value is boxed through
 * ResultBoxing.
 */
package com.zq.zqbao.feature.feedback;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.zq.zqbao.feature.ResultBoxing;

public final class ThirdStepContinuation extends ContinuationImpl {

    public FeedbackRepository savedRepository;
    public String firstText;
    public String secondText;
    public String thirdText;
    public Object result;
    public int label;
    public final FeedbackRepository repository;

    public ThirdStepContinuation(FeedbackRepository feedbackRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = feedbackRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label (0x80000000) before re-entering submitFeedback, leaving the
        // lower bits unchanged.
        this.label |= 0x80000000;
        // Passes null for all four data arguments and this frame as the continuation.
        Object d2 = this.repository.submitFeedback(null, null, null, null, this);
        // COROUTINE_SUSPENDED is returned unchanged; only a completed value is boxed.
        return d2 == CoroutineSingletons.COROUTINE_SUSPENDED ? d2 : ResultBoxing.box(d2);
    }
}
