/*
 * Opens the meal page through MainActivity's link, with EatRoutes installed and the server clock
 * pinned through serverTime. It then taps the page and reads the meal state and the coins back
 * from the server. At 12:00, lunch is claimed plainly or doubled through a rewarded placement. At
 * 10:00, breakfast is made up through another placement. Each placement is put into
 * server.placements before launch.
 */
package com.zq.zqbao.feature.eat

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.settings.AppPreferences
import com.zq.zqbao.ad.AdRewardOverlayActivity
import com.solnoza.xfxsjsb.AppTest
import com.zq.zqbao.feature.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.server.EatRoutes
import stubs.server.StubServer
import java.util.Calendar

/** The meals, from the meal route of MainActivity: at noon lunch is claimed and doubled with a video or its doubling given up; at ten the missed breakfast is made up with a video. */
class EatTest : AppTest() {
    private val eat = EatRoutes(server).install()

    @Test
    fun lunchIsClaimedAtNoonAndTheDoublingGivenUp() {
        // 12:00 today in the default time zone; the seconds and milliseconds keep their current
        // values.
        val noon = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 12); set(Calendar.MINUTE, 0) }.timeInMillis
        serverTime = { noon }
        openLink(launch(), "target" to "eat")
        awaitText("立即领取")
        val userId = sessionUserId()
        compose.onAllNodesWithText("立即领取")[0].performClick()
        awaitText("放弃翻倍，立即领取")
        // The claim already pays 30.0 before the doubling dialog is answered.
        assertEquals(30.0, server.accounts.user(userId)!!.coin, 0.0)
        compose.onNodeWithText("放弃翻倍，立即领取").performClick()
        awaitMain("the claimed lunch", 10_000) { eat.state(userId, "lunch") == "CLAIMED" }
        // Giving up the doubling leaves the coins at 30.0 and marks lunch claimed.
        assertEquals(30.0, server.accounts.user(userId)!!.coin, 0.0)
    }

    @Test
    fun lunchIsDoubledWithAVideo() {
        val noon = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 12); set(Calendar.MINUTE, 0) }.timeInMillis
        serverTime = { noon }
        server.placements["eat_meal"] = StubServer.AdPlacement("eat_meal", "rewarded", 35, "eat_meal",
            "eat_multiplier", listOf("eat-double-code"))
        openLink(launch(), "target" to "eat")
        awaitText("立即领取")
        val userId = sessionUserId()
        compose.onAllNodesWithText("立即领取")[0].performClick()
        awaitText("看视频翻倍领金币")
        compose.onNodeWithText("看视频翻倍领金币").performClick()
        awaitMain("the doubled lunch", 20_000) { eat.state(userId, "lunch") == "CLAIMED" }
        // The 30.0 reward doubled is 60.0.
        assertEquals(60.0, server.accounts.user(userId)!!.coin, 0.0)
        // The doubled reward is shown in its overlay.
        awaitMain("the reward overlay") {
            // Drains the started-activity queue looking for an AdRewardOverlayActivity start; each
            // nextStartedActivity call removes one entry, and the sequence ends at null.
            generateSequence { shadowOf(app).nextStartedActivity }.any { it.component?.className == AdRewardOverlayActivity::class.java.name }
        }
    }

    @Test
    fun aMissedBreakfastIsMadeUpWithAVideo() {
        val ten = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 10); set(Calendar.MINUTE, 0) }.timeInMillis
        serverTime = { ten }
        server.placements["eat_makeup_ad"] = StubServer.AdPlacement("eat_makeup_ad", "rewarded", 47, "eat_makeup_ad",
            "eat_makeup_ad", listOf("eat-makeup-code"))
        openLink(launch(), "target" to "eat")
        awaitText("看视频补领")
        val userId = sessionUserId()
        compose.onAllNodesWithText("看视频补领")[0].performClick()
        awaitMain("the made-up breakfast", 20_000) { eat.state(userId, "breakfast") == "CLAIMED" }
        // The made-up breakfast pays 20.0.
        assertEquals(20.0, server.accounts.user(userId)!!.coin, 0.0)
    }
}
