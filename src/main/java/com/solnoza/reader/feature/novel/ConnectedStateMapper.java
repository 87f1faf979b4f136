package com.solnoza.reader.feature.novel;

import com.zq.zqbao.data.remote.websocket.ConnectionState;

import kotlin.jvm.functions.Function2;

/**
 * Maps a connection state to a Boolean that is true only for CONNECTED.
 */
public final class ConnectedStateMapper extends S4.i implements Function2 {
    public Object state;

    public ConnectedStateMapper(int arity, Q4.f continuation) {
        super(arity, continuation);
    }

    @Override
    public final Q4.f create(final Object state, final Q4.f continuation) {
        ConnectedStateMapper mapper = new ConnectedStateMapper(2, continuation);
        mapper.state = state;
        return mapper;
    }

    @Override
    public final Object invoke(final Object state, final Object continuation) {
        return ((ConnectedStateMapper) this.create((ConnectionState) state, (Q4.f) continuation)).invokeSuspend(M4.z.a);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        R4.a_2 suspended = R4.a_2.COROUTINE_SUSPENDED;
        G1.b.y(result);
        return (ConnectionState) this.state == ConnectionState.CONNECTED;
    }
}
