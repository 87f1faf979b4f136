/*
 * Suspend predicate that takes a ConnectionState and yields Boolean true only for CONNECTED, the
 * shape used by flow operators such as filter or first. create stores the argument in state on a
 * new instance, and invokeSuspend reads it back.
 */
package com.zq.zqbao.feature.fuli;

import com.zq.zqbao.data.remote.websocket.ConnectionState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class IsConnectedPredicate extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object state;

    /**
     * The arity is passed on to SuspendLambda; create always uses 2.
     */
    public IsConnectedPredicate(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        final IsConnectedPredicate isConnectedPredicate = new IsConnectedPredicate(2, continuation);
        isConnectedPredicate.state = obj;
        return isConnectedPredicate;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object connectionState, Object completion) {
        // Unlike the effect classes, invoke returns the body's result, so the caller receives the
        // Boolean.
        return ((IsConnectedPredicate) create((ConnectionState) connectionState, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Enum constants are compared by identity, so every other state, or a null state, gives
        // false.
        return Boolean.valueOf(((ConnectionState) state) == ConnectionState.CONNECTED);
    }
}
