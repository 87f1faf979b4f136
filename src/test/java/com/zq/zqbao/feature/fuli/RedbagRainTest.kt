package com.zq.zqbao.feature.fuli

import android.os.Looper
import app.ad.AdPlacementRepository
import app.ad.FlowContextCache
import app.ad.GroMoreAdManager
import app.ad.RewardedAdPromptCenter
import app.events.EventReporter
import com.zq.zqbao.data.remote.Backend
import org.junit.After
import com.zq.zqbao.feature.awaitMain
import com.zq.zqbao.feature.signInAsGuest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowToast
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import java.time.Duration

/** A red-packet rain round counts 3-2-1, rains for 30 s (stopped while the user thinks about leaving), then ends; its result is claimed once. */
@RunWith(RobolectricTestRunner::class)
class RedbagRainTest {
    private val server = StubServer().start()
    private val backend = Backend(server)
    private val prompts = RewardedAdPromptCenter(backend.api, backend.socketHelper)
    private val vm = FuliRedbagRainViewModel(FuliRepository2(backend.context, backend.api, backend.prefs),
        GroMoreAdManager(backend.api, backend.prefs, backend.socketHelper, FlowContextCache(), prompts, backend.context),
        AdPlacementRepository(backend.api, backend.prefs, FlowContextCache()), backend.prefs, prompts,
        EventReporter(backend.api, backend.prefs))

    @After fun stop() = server.close()

    private fun pass(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun roundCountsDownPausesAndEnds() {
        vm.startGame(backend.context)
        pass(0)
        assertEquals(AdPhase.Countdown to 3, vm.stateFlow.value.let { it.phase to it.count })
        pass(2_000)
        assertEquals(1, vm.stateFlow.value.count)
        pass(1_000)
        assertEquals(AdPhase.Playing, vm.stateFlow.value.phase)

        assertEquals(30, vm.stateFlow.value.remainingSeconds)
        vm.requestExitConfirm()
        pass(60_000)
        assertEquals(AdPhase.ExitConfirm to 30, vm.stateFlow.value.let { it.phase to it.remainingSeconds })

        vm.continueRound()
        // The round measures its time on the wall clock: move its start 29.5 s back.
        vm.lastTickMillis -= 29_500
        pass(100)
        // 500 ms left still shows as a whole second.
        assertEquals(AdPhase.Playing to 1, vm.stateFlow.value.let { it.phase to it.remainingSeconds })
        vm.lastTickMillis -= 600
        pass(100)
        assertEquals(AdPhase.Result to 0, vm.stateFlow.value.let { it.phase to it.remainingSeconds })
        assertEquals(0, vm.stateFlow.value.finalScore)
    }

    @Test
    fun resultClaimPaysThePacketsOnce() {
        val guest = backend.signInAsGuest()
        // The game layer that counts caught packets is not in the build: a finished round with 12.
        vm.stateFlow.value = RewardAdState(phase = AdPhase.Result, score = 12, finalScore = 12, remainingMs = 0L)
        vm.claimReward(backend.context, vm.stateFlow.value)
        assertTrue(vm.stateFlow.value.claimInProgress)
        awaitMain("the claim") { vm.stateFlow.value.rewardClaimed }
        assertEquals(120.0, server.fuli.coins(guest.user.id), 0.0)
        assertEquals("恭喜获得120金币", ShadowToast.getTextOfLatestToast())

        // A claimed result sends nothing; another round the same day is turned away.
        vm.claimReward(backend.context, vm.stateFlow.value)
        vm.stateFlow.value = RewardAdState(phase = AdPhase.Result, score = 5, finalScore = 5)
        vm.claimReward(backend.context, vm.stateFlow.value)
        awaitMain("the second claim") { !vm.stateFlow.value.claimInProgress }
        assertEquals("今日红包雨奖励已领取", ShadowToast.getTextOfLatestToast())
        assertEquals(false, vm.stateFlow.value.rewardClaimed)
        assertEquals(120.0, server.fuli.coins(guest.user.id), 0.0)
    }
}
