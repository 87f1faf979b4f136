/*
 * Keeps the suspended state of the repository's loadCached call. On resume, invokeSuspend stores
 * the incoming value in result, sets the sign bit of label and calls loadCached again with this
 * same object.
 */
package com.zq.zqbao.feature.question;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CachedQuestionsContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    public final QuestionRepository repository;

    public CachedQuestionsContinuation(QuestionRepository questionRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = questionRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells loadCached that this is a resumption rather than a first call.
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadCached(this);
    }
}
