/*
 * Continuation for FoodRepository.deleteAll. Each resume stores the incoming value in result,
 * flags label and calls deleteAll again with this same object, so the method keeps its suspended
 * progress between calls.
 */
package com.zq.zqbao.feature.food;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.zq.zqbao.feature.ResultBoxing;

public final class DeleteAllContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FoodRepository this$0;

    public DeleteAllContinuation(FoodRepository repository, ContinuationImpl completion) {
        super(completion);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object deleteAll = this.this$0.deleteAll(0, this);
        // A COROUTINE_SUSPENDED marker is returned as is, so the caller keeps waiting; any
        // finished value goes through ResultBoxing.box first.
        return deleteAll == CoroutineSingletons.COROUTINE_SUSPENDED ? deleteAll : ResultBoxing.box(deleteAll);
    }
}
