package com.zq.zqbao.feature.feedback;

import java.util.ArrayList;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FourthStepContinuation extends ContinuationImpl {

    public ArrayList items;
    public Object result;
    public int label;
    public final FeedbackRepository repository;

    public FourthStepContinuation(FeedbackRepository feedbackRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = feedbackRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        // Unlike the other frames, this result is returned as is, not boxed as a Result. items
        // carries the list across a suspension.
        return this.repository.uploadImages(null, this);
    }
}
