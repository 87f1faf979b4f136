/*
 * Suspend predicate that reports whether a ConnectionState equals CONNECTED. The value to test
 * arrives through create, which stores it in connectionState on a new instance. invokeSuspend then
 * compares it and returns a boxed Boolean without suspending.
 */
package com.solnoza.reader.feature.novel;

import com.zq.zqbao.data.remote.websocket.ConnectionState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ConnectionStateCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object connectionState;

    /**
     * The arity is a constructor parameter here, but create always passes 2.
     */
    public ConnectionStateCheck(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ConnectionStateCheck connectionStateCheck = new ConnectionStateCheck(2, continuation);
        connectionStateCheck.connectionState = obj;
        return connectionStateCheck;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Unlike the Unit-returning coroutine bodies, invoke returns invokeSuspend's Boolean
        // result to the caller.
        return ((ConnectionStateCheck) create((ConnectionState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // == compares the enum constants by identity, so a null state yields false rather than
        // throwing.
        return Boolean.valueOf((ConnectionState) this.connectionState == ConnectionState.CONNECTED);
    }
}
