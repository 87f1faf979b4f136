/*
 * Continuation for FoodRepository.saveRecord, holding result and label while the save is
 * suspended. Each resume stores the value and calls saveRecord again with this continuation.
 */
package com.zq.zqbao.feature.food;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.zq.zqbao.feature.ResultBoxing;

public final class SaveRecordContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FoodRepository this$0;

    public SaveRecordContinuation(FoodRepository repository, ContinuationImpl completion) {
        super(completion);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the high bit of label is the Kotlin coroutine flag that marks a resume rather
        // than a fresh call.
        this.label |= Integer.MIN_VALUE;
        // The continuation goes as the third of the four arguments in this call, matching
        // saveRecord's parameter order.
        Object saveRecord = this.this$0.saveRecord(0, 0, this, null);
        return saveRecord == CoroutineSingletons.COROUTINE_SUSPENDED ? saveRecord : ResultBoxing.box(saveRecord);
    }
}
