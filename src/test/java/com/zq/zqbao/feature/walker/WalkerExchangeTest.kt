/*
 * This test runs WalkerRepository against WalkerRoutes on a StubServer whose clock is the now
 * field. The clock starts at 18:30 today in local time. The test syncs steps, tries an exchange
 * before and after moving the clock past 19:00, and checks the result on both the exchange record
 * and the server account. It then shows that a second exchange on the same day is refused and that
 * later steps are ignored.
 */
package com.zq.zqbao.feature.walker

import com.zq.zqbao.data.remote.Backend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer
import stubs.server.WalkerRoutes
import java.util.Calendar

/** The walker's exchange rule through WalkerRepository: steps become coins once a day, from 19:00 on. */
@RunWith(RobolectricTestRunner::class)
class WalkerExchangeTest {
    /**
     * The clock is set to 18:30 today, keeping the current seconds.
     */
    private var now = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 18); set(Calendar.MINUTE, 30) }.timeInMillis
    private val server = StubServer { now }.start()
    private val walker = WalkerRoutes(server).install()
    private val backend = Backend(server)
    private val repository = WalkerRepository(backend.api, backend.prefs, backend.socketHelper, backend.context)

    @After fun stop() = server.close()

    @Test
    fun exchangeIsRefusedBefore19AndGrantedOnceAfter() = runBlocking {
        // The guest is created on the server accounts directly, and saving its token lets the
        // repository's HTTP calls authenticate.
        val guest = server.accounts.track("device-x", null, null).first
        backend.prefs.saveAccessToken(guest.accessToken)
        assertTrue(repository.syncSteps(StepReading("stepDetector", 6_000L, WalkerRepository.todayDate(), "sensor"), false).isSuccess)
        assertEquals(6_000L, repository.fetchWalkPage().getOrThrow().selectedSteps)

        // At 18:30 the exchange answers without success, and the page reports that no exchange is
        // possible.
        val early = repository.exchangeSteps(6_000L).getOrThrow()
        assertFalse(early.success)
        assertFalse(repository.fetchWalkPage().getOrThrow().canExchange)

        // Adding one hour moves the clock to 19:30, which is past the opening.
        now += 60 * 60_000L
        val page = repository.fetchWalkPage().getOrThrow()
        assertTrue(page.canExchange)
        val done = repository.exchangeSteps(page.selectedSteps).getOrThrow()
        assertTrue(done.success)
        // The 6,000 steps bring 60 coins, shown on the record and on the server account.
        assertEquals(60.0, done.record!!.bonusCoin, 0.0)
        assertEquals(60.0, server.accounts.user(guest.userId)!!.coin, 0.0)
        // A second exchange the same day is refused, and later steps are no longer taken.
        assertFalse(repository.exchangeSteps(page.selectedSteps).getOrThrow().success)
        assertTrue(repository.fetchWalkPage().getOrThrow().exchanged)
        repository.syncSteps(StepReading("stepDetector", 7_000L, WalkerRepository.todayDate(), "sensor"), false)
        // The server still holds 6,000 steps after the 7,000 sync.
        assertEquals(6_000L, walker.steps(guest.userId))
    }
}
