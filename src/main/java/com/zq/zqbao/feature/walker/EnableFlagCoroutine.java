/*
 * Coroutine body that sets a shared Compose boolean state to true and then finishes. create builds
 * a new copy bound to the same state, and invoke runs that copy at once with Unit as the resume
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

public final class EnableFlagCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState state;
    public EnableFlagCoroutine(MutableState state, Continuation c) {super(2, c); this.state=state;}
    public final Continuation create(Object v, Continuation c) {return new EnableFlagCoroutine(state,c);}
    public final Object invoke(Object s, Object c) {return ((EnableFlagCoroutine)create((CoroutineScope)s,(Continuation)c)).invokeSuspend(Unit.INSTANCE);}
    /**
     * throwOnFailure rethrows a failure passed in as the resume value, so the flag is only written
     * on a normal resume.
     */
    public final Object invokeSuspend(Object result) { ResultKt.throwOnFailure(result); int stateFlag = WalkerStatePage.zeroInt; state.setValue(Boolean.TRUE);return Unit.INSTANCE; }
}
