package com.solnoza.xfxsjsb

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.edit
import androidx.test.platform.app.InstrumentationRegistry
import app.ad.AdEvent
import app.ad.AdType
import app.ad.RewardShowContext
import app.ad.registerRewardTransId
import com.zq.zqbao.ad.AdRewardOverlayActivity
import app.settings.AppPreferences
import app.settings.dataStore
import com.zq.zqbao.feature.awaitMain
import com.zq.zqbao.feature.fuli.FuliDestination
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/**
 * The main route's shell through MainActivity: bottom tabs from config and the shown tab's exposure event, links, the
 * home tab's interstitial and the start's rewarded-video prefetch, the splash ad and a rewarded video's reward notify.
 */
class MainShellTest : AppTest() {
    private fun splashConfig(group: List<Map<String, Int>> = emptyList(), cpTabs: Map<String, Int> = emptyMap()) {
        server.placements["home_splash"] = StubServer.AdPlacement("home_splash", "splash", 0, "", "home_splash",
            listOf("splash-code"), splashOpen = 0, group = group, cpTabs = cpTabs)
    }

    /** The process keeps one data store: later tests start without this splash config. */
    @After fun forgetTheSplashConfig() {
        runBlocking {
            AppPreferences(app).saveBottomTabVisibility(emptyList())
            app.dataStore.edit { AppPreferences.writeCpTabs(it, emptyMap()) }
        }
    }

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun theTabsFollowTheConfigAndKeepTheirSelectionAcrossRecreation() {
        splashConfig(group = listOf(mapOf("position" to 0, "hiddle" to 0)))
        launch().use { scenario ->
            awaitText("书架")
            awaitMain("the home tab hidden") { !shown("首页") }
            compose.onNodeWithText("我的").performClick()
            scenario.recreate()
            // A new MainActivity asks the first-start prompt again (no teen password kept).
            awaitText("我知道了")
            compose.onNodeWithText("我知道了").performClick()
            awaitText("书架")
            scenario.onActivity { assertEquals(3, it.mainViewModel.selectedTabLive.value) }
        }
    }

    @Test
    fun theHomeTabsExposureReachesTheServer() {
        launch().use {
            awaitText("书架")
            val user = sessionUserId()
            // The home's page id (1004), batched and sent on the tracker's timer.
            awaitMain("the home tab's exposure event", 20_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
                synchronized(server.events) { server.events.any { it["type"].asInt == 1004 && it["userId"].asInt == user } }
            }
        }
    }

    @Test
    fun linksAtLaunchAndLaterOpenTheirPages() {
        launch("target" to "walker").use { scenario ->
            awaitText("今日步数")
            scenario.onActivity {
                InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, Intent(app, MainActivity::class.java).putExtra("target", "fuli_reserve"))
            }
            lateinit var main: MainActivity
            scenario.onActivity { main = it }
            // The earn tab is asked for the reserve page (which its welfare screen opens).
            awaitMain("the earn tab's reserve page") {
                compose.waitForIdle()
                main.mainViewModel.selectedTabLive.value == 2 &&
                    (main.mainViewModel.earnState.value.destination == FuliDestination.Reserve || shown("预约领奖"))
            }
        }
    }

    @Test
    fun theHomeTabTimerShowsTheInterstitial() {
        splashConfig(cpTabs = mapOf("cp0" to 1))
        server.placements["home_interstitial"] = StubServer.AdPlacement("home_interstitial", "interstitial", 113, "",
            "home_interstitial", listOf("inter-code"))
        launch().use {
            awaitText("书架")
            awaitMain("the home tab's interstitial", 20_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
                synchronized(server.adLogs) {
                    server.adLogs.any { it.first == "bidding-log" && it.second["materialId"].asString == "interstitial" &&
                        it.second["adSource"].asInt == AdEvent.SHOW_SUCCESS.ordinal }
                }
            }
        }
    }

    @Test
    fun theStartShowsTheSplashAdAndPrefetchesTheRewardedVideoWhoseRewardReachesTheServer() {
        server.placements["home_splash"] = StubServer.AdPlacement("home_splash", "splash", 0, "", "home_splash",
            listOf("splash-code"), autoLoadAdv = "1")
        server.placements["home_reward"] = StubServer.AdPlacement("home_reward", "rewarded", 7, "redbag_reward", "home_reward",
            listOf("reward-code"), autoLoadAdv = "1")
        // A later start: the earlier one's splash answer let the app prefetch.
        runBlocking { app.dataStore.edit { it[AppPreferences.AUTO_LOAD_ADV] = "1" } }
        fun logs(kind: String) = synchronized(server.adLogs) { server.adLogs.filter { it.first == kind }.map { it.second } }
        launch().use { scenario ->
            awaitText("书架")
            assertTrue(logs("bidding-log").any { it["adPlacement"].asString == "splash_render_success" })
            lateinit var main: MainActivity
            scenario.onActivity { main = it }
            // The start waits for the token in 300 ms steps: the main looper's clock runs.
            awaitMain("the prefetched rewarded video", 20_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
                main.advHelper.isAdReady(AdType.REWARDED, "reward-code")
            }

            var rewarded: Boolean? = null
            scenario.onActivity { it.advHelper.showRewardedVideo(it, null, { r -> rewarded = r }) }
            awaitMain("the reward notify", 15_000) { rewarded != null && logs("reward-notify").isNotEmpty() }
            assertEquals(true, rewarded)
            val notify = logs("reward-notify").single()
            assertEquals(sessionUserId(), notify["userId"].asInt)
            // The same reward notified again (an SDK repeating its callback) is not credited twice.
            runBlocking { registerRewardTransId(main.advHelper, notify["transId"].asString, notify["sessionId"].asString,
                RewardShowContext(notify["sessionId"].asString, "reward-code", null, null, null)) }
            assertEquals(1, logs("reward-notify").size)
            // The shown ad's price brought up the reward estimate popup for this session.
            awaitMain("the estimate popup", 10_000) {
                generateSequence { shadowOf(app).nextStartedActivity }.any { it.component?.className == AdRewardOverlayActivity::class.java.name &&
                    it.getIntExtra("extra_mode", 0) == 4 && it.getStringExtra("extra_ad_session_id") == notify["sessionId"].asString }
            }
        }
    }
}
