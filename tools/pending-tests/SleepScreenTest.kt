package com.zq.zqbao.feature.sleep

import android.os.Looper
import app.ad.AdFlowManager
import app.ad.AdPlacementRepository
import app.ad.FlowContextCache
import app.ad.GroMoreAdManager
import app.ad.RewardedAdPromptCenter
import app.events.EventReporter
import com.zq.zqbao.data.remote.Backend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.SleepRoutes
import stubs.server.StubServer

/** J52 through the ViewModel as app/di builds it: sleep, wake up after two hours, claim the bonus. */
@RunWith(RobolectricTestRunner::class)
class SleepViewModelTest {
    private var now = System.currentTimeMillis()
    private val server = StubServer { now }.start()
    private val sleep = SleepRoutes(server).install()
    private val backend = Backend(server)

    @After fun stop() = server.close()

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("timed out", done())
    }

    @Test
    fun aSleepOfTwoHoursEarnsItsBonusOnce() {
        server.accounts.accessTokenTtlMs = 24 * 60 * 60_000L
        val guest = server.accounts.track("device-sleep", null, null).first
        runBlocking { backend.prefs.saveAccessToken(guest.accessToken) }
        val prompts = RewardedAdPromptCenter(backend.api, backend.socketHelper)
        val cache = FlowContextCache()
        val ads = GroMoreAdManager(backend.api, backend.prefs, backend.socketHelper, cache, prompts, backend.context)
        val placements = AdPlacementRepository(backend.api, backend.prefs, cache)
        val vm = SleepViewModel(SleepRepository(backend.api), EventReporter(backend.api, backend.prefs), placements, ads,
            AdFlowManager(backend.prefs, placements, ads), prompts, backend.socketHelper, backend.prefs, backend.context)
        idleUntil { vm.state.value.phase == SleepPhase.Idle }

        vm.startSleep()
        idleUntil { vm.state.value.phase == SleepPhase.Sleeping }
        now += 2 * 60 * 60_000L + 5 * 60_000L
        vm.wakeUp()
        idleUntil { vm.state.value.phase == SleepPhase.WaitClaim }
        assertEquals(20, vm.state.value.claimableCoin)

        vm.claimBonus()
        idleUntil { vm.state.value.phase == SleepPhase.Claimed }
        assertEquals(20.0, server.accounts.user(guest.userId)!!.coin, 0.0)
        // A second claim of the same night is refused by the server and pays nothing more.
        vm.claimBonus()
        idleUntil { vm.state.value.errorMessage != null }
        assertEquals(20.0, server.accounts.user(guest.userId)!!.coin, 0.0)
    }
}
