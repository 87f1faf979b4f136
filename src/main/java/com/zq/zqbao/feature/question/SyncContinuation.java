/*
 * Resumes the repository's sync call after a suspension. invokeSuspend stores the incoming value,
 * sets the sign bit of label and calls sync again with this object.
 */
package com.zq.zqbao.feature.question;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.zq.zqbao.feature.ResultBoxing;

public final class SyncContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    public final QuestionRepository repository;

    public SyncContinuation(QuestionRepository questionRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = questionRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // sync sees the sign bit and picks up its saved state from this continuation.
        Object objSync = this.repository.sync(this);
        // The suspended marker is returned untouched. Other results are boxed as a Result.
        return objSync == CoroutineSingletons.COROUTINE_SUSPENDED ? objSync : ResultBoxing.box(objSync);
    }
}
