/*
 * Continuation for FoodRepository.updateRecord. invokeSuspend keeps the resumed value in result,
 * flags label and re-enters updateRecord with this object, so progress survives suspension.
 */
package com.zq.zqbao.feature.food;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.zq.zqbao.feature.ResultBoxing;

public final class UpdateRecordContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FoodRepository this$0;

    public UpdateRecordContinuation(FoodRepository repository, ContinuationImpl completion) {
        super(completion);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set before calling back in, the Kotlin coroutine flag marking a
        // resume.
        this.label |= Integer.MIN_VALUE;
        Object updateRecord = this.this$0.updateRecord(0, 0, this, null);
        // A COROUTINE_SUSPENDED marker is returned untouched; finished results are boxed through
        // ResultBoxing.box.
        return updateRecord == CoroutineSingletons.COROUTINE_SUSPENDED ? updateRecord : ResultBoxing.box(updateRecord);
    }
}
