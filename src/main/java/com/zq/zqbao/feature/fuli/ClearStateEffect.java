/*
 * Coroutine body that sets a timer long state to 0 and empties a snapshot list, once per launch.
 * Both targets are Compose snapshot state, so composables reading either are invalidated by these
 * writes.
 */
package com.zq.zqbao.feature.fuli;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ClearStateEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableLongState timerState;
    public final SnapshotStateList items;

    public ClearStateEffect(SnapshotStateList items, MutableLongState timerState, Continuation continuation) {
        super(2, continuation);
        this.items = items;
        this.timerState = timerState;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new ClearStateEffect(items, timerState, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        // A fresh instance comes from create on each call, and the body has no suspension point,
        // so both resets are done when Unit is returned.
        ClearStateEffect effect = (ClearStateEffect) create((CoroutineScope) scope, (Continuation) completion);
        effect.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // A failed Result is rethrown here, so neither state is touched in that case.
        ResultKt.throwOnFailure(obj);
        this.timerState.setLongValue(0L);
        this.items.clear();
        return Unit.INSTANCE;
    }
}
