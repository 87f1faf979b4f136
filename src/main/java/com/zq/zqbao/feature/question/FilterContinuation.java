/*
 * Resumes the repository's filter call after a suspension. invokeSuspend saves the incoming value,
 * sets the sign bit of label and calls filter with fixed zero, null and false arguments plus this
 * object.
 */
package com.zq.zqbao.feature.question;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.zq.zqbao.feature.ResultBoxing;

public final class FilterContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    public final QuestionRepository repository;

    public FilterContinuation(QuestionRepository questionRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = questionRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // filter finds the state it needs in this continuation, because the sign bit on label is
        // set.
        Object objFilter = this.repository.filter(0, null, false, 0, this);
        // Completed results are boxed as a Result. The suspended marker must stay unwrapped for the
        // caller.
        return objFilter == CoroutineSingletons.COROUTINE_SUSPENDED ? objFilter : ResultBoxing.box(objFilter);
    }
}
