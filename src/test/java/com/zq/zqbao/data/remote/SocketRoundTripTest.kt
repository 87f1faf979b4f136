/*
 * Opens SocketHelper's WebSocket to the StubServer with a token issued directly on the server,
 * then sends one request and waits for the listener to see the reply. The listener is registered
 * before send, so the reply cannot arrive unheard. A CompletableDeferred carries the reply back to
 * the test coroutine, and both waits are bounded at 20 seconds.
 */
package com.zq.zqbao.data.remote

import com.zq.zqbao.data.remote.websocket.ConnectionState
import com.zq.zqbao.data.remote.websocket.SocketHelper
import com.zq.zqbao.data.remote.websocket.WsMessage
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/** A request over SocketHelper's WebSocket is answered, matched by its msgId. */
@RunWith(RobolectricTestRunner::class)
class SocketRoundTripTest {
    private val server = StubServer().start()
    private val socket = Backend(server).socketHelper

    @After fun stop() {
        // Disconnects the socket before the server closes.
        socket.disconnect()
        server.close()
    }

    @Test
    fun prevalueQueryIsAnswered() = runBlocking {
        // The token comes from the first element of the server's own track result, bypassing HTTP.
        val token = server.accounts.track("device-2", null, null).first.accessToken
        socket.ensureConnection(token, server.wsUrl, "device-2")
        withTimeout(20_000) { socket.connectionState.first { it == ConnectionState.CONNECTED } }

        val reply = CompletableDeferred<WsMessage>()
        socket.addMessageListener(object : SocketHelper.MessageListener {
            // complete has no effect once the deferred is done, so only the first message received
            // is kept.
            override fun onMessage(message: WsMessage) { reply.complete(message) }
        })
        assert(socket.send(WsMessage("ad.prevalue.query", mapOf("price" to 2000.0, "flow_type" to 7), "ad-prevalue-1")))

        // The reply's requestMsgId echoes the id "ad-prevalue-1" given to the sent message, which
        // is how the reply is matched to the request.
        val data = withTimeout(20_000) { reply.await() }.data as Map<*, *>
        assertEquals("ad-prevalue-1", data["requestMsgId"])
        assertEquals(1.0, data["prevalue"])
    }
}
