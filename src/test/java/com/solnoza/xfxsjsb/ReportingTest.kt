package com.solnoza.xfxsjsb

import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.analytics.UmengAnalytics
import app.settings.AppPreferences
import com.zq.zqbao.feature.awaitMain
import org.junit.Assert.assertEquals
import java.time.Duration
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * From the program's start: the device's info, its OAID and the app's event batches, the graph's
 * HTTP stack refreshing an expired token and Umeng's page reports.
 */
class ReportingTest : AppTest() {
    private val prefs get() = AppPreferences(app)

    private fun userOf(token: String) = server.accounts.check(token).first?.userId

    /** Waits with the main looper's clock running (the start waits for the token in 300 ms steps). */
    private fun awaitRunning(what: String, done: () -> Boolean) =
        awaitMain(what, 20_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); done() }

    @Test
    fun theStartReportsTheDeviceItsOaidAndTheAppsEvents() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4")
        launch("target" to "walker").use {
            awaitText("今日步数")
            val user = userOf(prefs.getToken())!!
            awaitRunning("the device info") { synchronized(server.deviceInfo) { server.deviceInfo.containsKey(user) } }
            // No OAID service on this device: the start keeps the ANDROID_ID-based id, sent with each request.
            awaitRunning("the OAID") { prefs.oaid == "aid_a1b2c3d4" }
            // The walk page's entry (event 1003), batched and sent on the timer.
            awaitRunning("the page-entry event") {
                synchronized(server.events) { server.events.any { it["type"].asInt == 1003 && it["userId"].asInt == user } }
            }
        }
    }

    @Test
    fun anExpiredTokenIsReplacedAndThePageLoads() {
        launch().use {
            awaitText("赚钱")
            val token = prefs.getToken()
            val user = userOf(token)
            val later = System.currentTimeMillis() + server.accounts.accessTokenTtlMs + 1
            serverTime = { later }
            compose.onNodeWithText("赚钱").performClick()
            awaitText("每日签到")
            awaitMain("the new token", 15_000) { prefs.getToken() != token }
            assertEquals(user, userOf(prefs.getToken()))
        }
    }

    @Test
    fun aPageIsReportedWhileItsRouteShows() {
        // Umeng is set up by this start, not by an earlier test of this process.
        UmengAnalytics.initialized = false
        UmengAnalytics.trackedPages.clear()
        launch("target" to "walker").use { scenario ->
            awaitText("今日步数")
            awaitRunning("Umeng set up") { UmengAnalytics.initialized }
            assertEquals(setOf("walker"), UmengAnalytics.trackedPages.toSet())
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            awaitMain("the page ended") { compose.waitForIdle(); UmengAnalytics.trackedPages.isEmpty() }
        }
    }
}
