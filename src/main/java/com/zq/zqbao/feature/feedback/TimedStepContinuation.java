/*
 * Coroutine frame for FeedbackRepository.replyToFeedback. It has fields for a repository, a text
 * and a long id besides result and label. On resume it stores the result, marks label and calls
 * replyToFeedback again with itself as the continuation. A finished value is boxed through
 * ResultBoxing.
 */
package com.zq.zqbao.feature.feedback;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.zq.zqbao.feature.ResultBoxing;

public final class TimedStepContinuation extends ContinuationImpl {

    public FeedbackRepository savedRepository;
    public String savedText;
    public long savedId;
    public Object result;
    public int label;
    public final FeedbackRepository repository;

    public TimedStepContinuation(FeedbackRepository feedbackRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = feedbackRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label (0x80000000) before re-entering replyToFeedback, leaving the
        // lower bits unchanged.
        this.label |= 0x80000000;
        // Passes 0L and two nulls as the arguments and this frame as the continuation.
        Object e = this.repository.replyToFeedback(0L, null, null, this);
        // A suspended marker passes through unchanged; any completed value is boxed before
        // returning.
        return e == CoroutineSingletons.COROUTINE_SUSPENDED ? e : ResultBoxing.box(e);
    }
}
