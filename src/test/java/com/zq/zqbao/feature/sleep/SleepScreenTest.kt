package com.zq.zqbao.feature.sleep

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.ad.AdFlowManager
import app.ad.AdPlacementRepository
import app.ad.FlowContextCache
import app.ad.GroMoreAdManager
import app.ad.RewardedAdPromptCenter
import app.events.EventReporter
import com.zq.zqbao.data.remote.Backend
import com.zq.zqbao.feature.awaitMain
import com.zq.zqbao.feature.signInAsGuest
import org.junit.After
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.SleepRoutes
import stubs.server.StubServer

/** J52 through the sleep route and its ViewModel as app/di builds it: sleep, wake up two hours later, claim, double with a video. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class SleepScreenTest {
    @get:Rule val compose = createComposeRule()
    private var now = System.currentTimeMillis() - 60_000L // the server a minute behind, so the timer reads 00:01:xx
    private val server = StubServer { now }.start().apply { accounts.accessTokenTtlMs = 24 * 60 * 60_000L }
    private val sleep = SleepRoutes(server).install()
    private val backend = Backend(server)

    @After fun stop() = server.close()

    @Test
    fun aSleepOfTwoHoursEarnsItsBonusDoubledByAVideo() {
        server.placements["sleep_reward"] = StubServer.AdPlacement("sleep_reward", "rewarded", 34, "sleep_reward",
            "sleep_reward", listOf("sleep-double-code"))
        val guest = backend.signInAsGuest("device-sleep")
        val prompts = RewardedAdPromptCenter(backend.api, backend.socketHelper)
        val cache = FlowContextCache()
        val ads = GroMoreAdManager(backend.api, backend.prefs, backend.socketHelper, cache, prompts, backend.context)
        val placements = AdPlacementRepository(backend.api, backend.prefs, cache)
        val vm = SleepViewModel(SleepRepository(backend.api), EventReporter(backend.api, backend.prefs), placements, ads,
            AdFlowManager(backend.prefs, placements, ads), prompts, backend.socketHelper, backend.prefs, backend.context)
        assertTrue(runBlocking { ads.initWithContext() }.success)
        compose.setContent { SleepScreen(onBack = {}, viewModel = vm) }
        awaitMain("the page") { vm.state.value.phase == SleepPhase.Idle }

        compose.onNodeWithText("开始睡觉").performClick()
        awaitMain("sleeping") { vm.state.value.phase == SleepPhase.Sleeping }
        compose.onNodeWithText("00:01:", substring = true).assertExists()
        now += 2 * 60 * 60_000L + 5 * 60_000L
        compose.onNodeWithText("我睡醒了").performClick()
        awaitMain("the bonus") { vm.state.value.phase == SleepPhase.WaitClaim }
        compose.onNodeWithText("领取20金币").performClick()
        awaitMain("the claim") { vm.state.value.phase == SleepPhase.Claimed }
        compose.waitForIdle()
        compose.onNodeWithText("+20金币").assertExists()
        assertEquals(20.0, server.accounts.user(guest.user.id)!!.coin, 0.0)

        compose.onNodeWithText("看视频翻倍领金币").performClick()
        awaitMain("the double", 10_000) { sleep.records.single().doubled && vm.state.value.phase == SleepPhase.Idle }
        assertEquals(40.0, server.accounts.user(guest.user.id)!!.coin, 0.0)
    }
}
