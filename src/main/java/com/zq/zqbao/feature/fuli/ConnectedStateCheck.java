/*
 * Suspend lambda of two arguments that maps a ConnectionState to a Boolean telling whether it
 * equals ConnectionState.CONNECTED. invoke first calls create, which builds a fresh instance
 * holding the state in connectionState, and then runs invokeSuspend on that instance. The body
 * never suspends and returns the Boolean directly, so invoke passes it straight back.
 */
package com.zq.zqbao.feature.fuli;

import com.zq.zqbao.data.remote.websocket.ConnectionState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ConnectedStateCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object connectionState;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ConnectedStateCheck) create((ConnectionState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public ConnectedStateCheck(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ConnectedStateCheck checkVar = new ConnectedStateCheck(2, continuation);
        checkVar.connectionState = obj;
        return checkVar;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // A null state compares unequal here and gives false rather than throwing.
        return Boolean.valueOf((ConnectionState) this.connectionState == ConnectionState.CONNECTED);
    }
}
