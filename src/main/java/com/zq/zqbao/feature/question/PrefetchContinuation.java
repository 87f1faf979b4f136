package com.zq.zqbao.feature.question;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.zq.zqbao.feature.ResultBoxing;

public final class PrefetchContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    public final QuestionRepository repository;

    public PrefetchContinuation(QuestionRepository questionRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = questionRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label marks this frame as resuming inside prefetch.
        this.label |= Integer.MIN_VALUE;
        Object objPrefetch = this.repository.prefetch(this);
        // Only a completed result is boxed as a Result. The suspended marker must stay bare so the
        // caller can recognise it.
        return objPrefetch == CoroutineSingletons.COROUTINE_SUSPENDED ? objPrefetch : ResultBoxing.box(objPrefetch);
    }
}
