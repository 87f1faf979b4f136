/*
 * Keeps the suspended state of the repository's loadQuestions call. invokeSuspend stores the
 * resumed value, sets the sign bit of label and calls loadQuestions again with two null arguments
 * and this continuation.
 */
package com.zq.zqbao.feature.question;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class QuestionLoadContinuation extends ContinuationImpl {

    /**
     * The repository and two strings that loadQuestions keeps across a suspension.
     */
    public QuestionRepository savedRepository;

    public String savedFirstString;

    public String savedSecondString;

    public Object result;

    public int label;

    public final QuestionRepository repository;

    public QuestionLoadContinuation(QuestionRepository questionRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = questionRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadQuestions(null, null, this);
    }
}
