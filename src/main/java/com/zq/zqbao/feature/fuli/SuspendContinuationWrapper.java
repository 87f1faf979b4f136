/*
 * Continuation object for repository.load. On resume, invokeSuspend stores the incoming result and
 * sets the sign bit of label, then calls load again with this same object, so the result and label
 * travel with it.
 */
package com.zq.zqbao.feature.fuli;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.zq.zqbao.feature.ResultBoxing;

public final class SuspendContinuationWrapper extends ContinuationImpl {
    public FuliRepository2 savedRepository;
    public int label;
    public final FuliRepository2 repository;
    public Object result;

    public SuspendContinuationWrapper(FuliRepository2 fuliRepository2, ContinuationImpl continuation) {
        super(continuation);
        this.repository = fuliRepository2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object objLoad = this.repository.load(this);
        // The suspended marker passes through unchanged; any other result is boxed as a Result.
        return objLoad == CoroutineSingletons.COROUTINE_SUSPENDED ? objLoad : ResultBoxing.box(objLoad);
    }
}
