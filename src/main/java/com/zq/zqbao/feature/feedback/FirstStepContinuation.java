package com.zq.zqbao.feature.feedback;

public final class FirstStepContinuation extends S4.c_2 {

    public Object result;
    public int label;
    public final FeedbackRepository repository;

    public FirstStepContinuation(FeedbackRepository feedbackRepository, S4.c_2 continuation) {
        super(continuation);
        this.repository = feedbackRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit tells fetchPage this is a resume of the saved call, not a fresh call.
        this.label |= 0x80000000;
        Object a2 = this.repository.fetchPage(0, 0, this);
        return a2 == R4.a_2.COROUTINE_SUSPENDED ? a2 : new M4.l(a2);
    }
}
