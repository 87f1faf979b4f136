/*
 * Carries the suspended state of the repository's fetchQuestions call. invokeSuspend stores the
 * resumed value, marks label with the sign bit and calls fetchQuestions again with a null argument
 * and this continuation.
 */
package com.zq.zqbao.feature.question;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchQuestionsContinuation extends ContinuationImpl {

    public QuestionRepository savedRepository;

    /**
     * Holds a list that fetchQuestions keeps across its suspension point.
     */
    public List savedList;

    public Object result;

    public int label;

    public final QuestionRepository repository;

    public FetchQuestionsContinuation(QuestionRepository questionRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = questionRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchQuestions(null, this);
    }
}
