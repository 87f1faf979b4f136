/*
 * This test connects the backend's socket helper with a guest token made straight on the server's
 * accounts. It then syncs steps through WalkerRepository and expects the socket path to carry
 * them. stop disconnects the socket before the server closes.
 */
package com.zq.zqbao.feature.walker

import com.zq.zqbao.data.remote.Backend
import com.zq.zqbao.data.remote.websocket.ConnectionState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer
import stubs.server.WalkerRoutes

/** The walker's step upload: over the socket while it is connected, acknowledged by the server. */
@RunWith(RobolectricTestRunner::class)
class WalkerStepSyncTest {
    private val server = StubServer().start()
    private val walker = WalkerRoutes(server).install()
    private val backend = Backend(server)
    private val repository = WalkerRepository(backend.api, backend.prefs, backend.socketHelper, backend.context)

    @After fun stop() {
        backend.socketHelper.disconnect()
        server.close()
    }

    @Test
    fun stepsGoOverTheSocketWhenConnected() = runBlocking {
        val guest = server.accounts.track("device-ws", null, null).first
        // ensureConnection gets the guest's token, the server's socket URL and the device id. The
        // token is not saved to prefs.
        backend.socketHelper.ensureConnection(guest.accessToken, server.wsUrl, "device-ws")
        // The test waits up to 20 s for the CONNECTED state, so the sync that follows finds the
        // socket open.
        withTimeout(20_000) { backend.socketHelper.connectionState.first { it == ConnectionState.CONNECTED } }

        val answer = repository.syncSteps(StepReading("stepDetector", 1_234L, WalkerRepository.todayDate(), "sensor"), false).getOrThrow()

        // No HTTP token was saved, so only the socket could have carried the steps.
        assertEquals("步数已通过WebSocket上传", answer.message)
        // The server recorded exactly the 1,234 steps sent for this guest.
        assertEquals(1_234L, walker.steps(guest.userId))
    }
}
