/*
 * Signs in with an SMS code through AuthRepository against a fresh StubServer, reading the code
 * back from the server's SMS outbox. A wrong code must fail with 400. The right one returns a
 * session that is saved to prefs, and a second use of the same code must fail. The After method
 * closes the server.
 */
package com.solnoza.xfxsjsb.feature.auth

import com.zq.zqbao.data.remote.Backend
import com.zq.zqbao.data.remote.model.TrackResponse
import com.zq.zqbao.data.remote.response.ResultState
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/** J: sign in with an SMS code through AuthRepository and ApiService against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SmsLoginTest {
    private val server = StubServer().start()
    private val backend = Backend(server)
    private val repository = AuthRepository(backend.api, backend.prefs)

    @After fun stop() = server.close()

    @Test
    fun codeFromSmsSignsInOnceAndSavesTheSession() = runBlocking {
        val phone = "13800001111"
        assertTrue(repository.sendSmsCode(phone) is ResultState.Success)
        // Takes the newest outbox entry for this phone, which holds the code just sent. last
        // throws if no code was sent.
        val code = server.accounts.smsOutbox.last { it.first == phone }.second

        // The wrong code is chosen so that it differs from the real one: 000000, or 111111 when
        // the real code is 000000.
        val wrong = repository.loginWithCode(phone, if (code == "000000") "111111" else "000000")
        assertEquals(400, (wrong as ResultState.Error).code)

        val session = (repository.loginWithCode(phone, code) as ResultState.Success<TrackResponse>).data
        assertEquals(phone, server.accounts.user(session.user.id)!!.phone)
        // saveLoginInfo writes the token and user id that the next two checks read back from
        // prefs.
        repository.saveLoginInfo(session)
        assertEquals(session.accessToken, backend.prefs.getToken())
        assertEquals(session.user.id, backend.prefs.getUserId())

        // A code signs in once.
        assertTrue(repository.loginWithCode(phone, code) is ResultState.Error)
    }
}
