package com.zq.zqbao.feature.feedback;

public final class TimedStepContinuation extends S4.c_2 {

    /**
     * These fields keep the repository, a text and an id across a suspension inside
     * replyToFeedback. They are read back when the label's top bit marks a resume.
     */
    public FeedbackRepository savedRepository;
    public String savedText;
    public long savedId;
    public Object result;
    public int label;
    public final FeedbackRepository repository;

    public TimedStepContinuation(FeedbackRepository feedbackRepository, S4.c_2 continuation) {
        super(continuation);
        this.repository = feedbackRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        Object e = this.repository.replyToFeedback(0L, null, null, this);
        return e == R4.a_2.COROUTINE_SUSPENDED ? e : new M4.l(e);
    }
}
