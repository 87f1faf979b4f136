/*
 * Coroutine body that sets a shared Compose boolean state to true and finishes. create makes a
 * fresh instance bound to the same state, and invoke runs it at once with Unit as the resume
 * value.
 */
package com.zq.zqbao.feature.walker;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class ShowFlagCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState state;
    public ShowFlagCoroutine(MutableState state, Continuation c) {super(2, c); this.state=state;}
    public final Continuation create(Object v, Continuation c) {return new ShowFlagCoroutine(state,c);}
    public final Object invoke(Object s, Object c) {return ((ShowFlagCoroutine)create((CoroutineScope)s,(Continuation)c)).invokeSuspend(Unit.INSTANCE);}
    /**
     * A failed resume value is rethrown by throwOnFailure before the state is set.
     */
    public final Object invokeSuspend(Object result) { ResultKt.throwOnFailure(result); int stateFlag = WalkerStatePage.zeroInt; state.setValue(Boolean.TRUE);return Unit.INSTANCE; }
}
