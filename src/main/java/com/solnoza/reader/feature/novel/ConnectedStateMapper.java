/*
 * Suspend lambda that turns a ConnectionState into a Boolean that is true only for CONNECTED.
 * invoke clones the lambda with the state attached through create, then runs the clone, which
 * finishes at once without suspending.
 */
package com.solnoza.reader.feature.novel;

import com.zq.zqbao.data.remote.websocket.ConnectionState;

import kotlin.jvm.functions.Function2;

public final class ConnectedStateMapper extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public Object state;

    public ConnectedStateMapper(int arity, kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object state, final kotlin.coroutines.Continuation continuation) {
        // A fresh instance per call keeps each captured state separate between invocations. Arity
        // 2 covers the state plus continuation pair.
        ConnectedStateMapper mapper = new ConnectedStateMapper(2, continuation);
        mapper.state = state;
        return mapper;
    }

    @Override
    public final Object invoke(final Object state, final Object continuation) {
        return ((ConnectedStateMapper) this.create((ConnectionState) state, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // A null state passes the cast and compares unequal, giving false.
        return (ConnectionState) this.state == ConnectionState.CONNECTED;
    }
}
