/*
 * Resumes the repository's retry call. invokeSuspend saves the incoming value, sets the sign bit
 * of label and calls retry with two zero arguments and this object.
 */
package com.zq.zqbao.feature.question;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.zq.zqbao.feature.ResultBoxing;

public final class RetryContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    public final QuestionRepository repository;

    public RetryContinuation(QuestionRepository questionRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = questionRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // retry reads its progress from this continuation, because the sign bit is set.
        Object objRetry = this.repository.retry(0, 0, this);
        // Completed results are boxed as a Result. The suspended marker must stay unwrapped for the
        // caller.
        return objRetry == CoroutineSingletons.COROUTINE_SUSPENDED ? objRetry : ResultBoxing.box(objRetry);
    }
}
