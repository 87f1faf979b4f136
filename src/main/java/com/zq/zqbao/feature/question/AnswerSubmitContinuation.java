package com.zq.zqbao.feature.question;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.zq.zqbao.feature.ResultBoxing;

/**
 * Suspension frame for submitAnswer. savedValue and savedString hold its locals across suspension.
 */
public final class AnswerSubmitContinuation extends ContinuationImpl {

    public Object savedValue;

    public String savedString;

    public Object result;

    public int label;

    public final QuestionRepository repository;

    public AnswerSubmitContinuation(QuestionRepository questionRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = questionRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The sign bit set above marks resumption. The suspended marker passes through, and any
        // other result is boxed as a Result.
        Object objSubmitAnswer = this.repository.submitAnswer(null, null, null, this);
        return objSubmitAnswer == CoroutineSingletons.COROUTINE_SUSPENDED ? objSubmitAnswer : ResultBoxing.box(objSubmitAnswer);
    }
}
