/*
 * Controls the StubServer's clock through the mutable now field, so a token can expire without any
 * waiting. The test signs in, saves both tokens to preferences, moves the clock past the access
 * token's lifetime and makes an authenticated call. It then checks that the call succeeded, that a
 * new access token was stored, that the event was recorded for the same user, and that the refresh
 * token was rotated.
 */
package com.zq.zqbao.data.remote

import com.zq.zqbao.data.remote.api.TrackRequest
import com.zq.zqbao.data.remote.model.UserEventBatchRequest
import com.zq.zqbao.data.remote.model.UserEventItem
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/** An expired access token is refreshed by the interceptors and the call goes through on the new one. */
@RunWith(RobolectricTestRunner::class)
class TokenRefreshTest {
    private var now = 1_700_000_000_000L
    /**
     * The lambda reads now each time it is called, so later changes to the field move the server's
     * clock.
     */
    private val server = StubServer { now }.start()
    private val backend = Backend(server)

    @After fun stop() = server.close()

    @Test
    fun expiredTokenIsRefreshedAndTheRequestRetried() = runBlocking {
        val guest = backend.api.track(TrackRequest("Pixel", "android", "", "device-1", "1.0.0")).data!!
        backend.prefs.saveAccessToken(guest.accessToken)
        backend.prefs.saveRefreshToken(guest.refreshToken!!)

        // The clock starts at issue time, so adding the TTL plus 1 ms leaves the token expired by
        // exactly one millisecond.
        now += server.accounts.accessTokenTtlMs + 1
        val response = backend.api.reportUserEvents(UserEventBatchRequest(listOf(UserEventItem(1001, eventId = "e1"))))

        // The response's msg is the failure message, so a failure shows the server's reason.
        assertTrue(response.msg, response.isSuccess)
        val token = backend.prefs.getToken()
        assertNotEquals(guest.accessToken, token)
        assertEquals(guest.user.id, server.events.single()["userId"].asInt)
        // The refresh token was rotated, so the old one no longer works.
        assertNotEquals(guest.refreshToken, backend.prefs.getRefreshToken())
        // refresh returns null for the old token, so the server no longer accepts it.
        assertEquals(null, server.accounts.refresh(guest.refreshToken!!))
    }
}
