package com.zq.zqbao.feature.sleep

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.solnoza.xfxsjsb.AppTest
import com.zq.zqbao.feature.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Test
import stubs.server.SleepRoutes
import stubs.server.StubServer

/** The sleep page from the sleep route of MainActivity: sleep, wake up two hours later (listed in the records), claim, double the bonus with a rewarded video. */
class SleepTest : AppTest() {
    private val sleep = SleepRoutes(server).install()
    private var slept = 0L

    @Test
    fun aSleepOfTwoHoursEarnsItsBonusDoubledByAVideo() {
        serverTime = { System.currentTimeMillis() + slept }
        server.accounts.accessTokenTtlMs = 24 * 60 * 60_000L
        server.placements["sleep_reward"] = StubServer.AdPlacement("sleep_reward", "rewarded", 34, "sleep_reward",
            "sleep_reward", listOf("sleep-double-code"))
        openLink(launch(), "target" to "sleep")
        awaitText("开始睡觉")
        compose.onNodeWithText("开始睡觉").performClick()
        awaitText("我睡醒了")
        slept = 2 * 60 * 60_000L + 5 * 60_000L
        compose.onNodeWithText("我睡醒了").performClick()
        awaitText("领取20金币")
        awaitText("125分钟") // the sleep records list the ended sleep
        compose.onNodeWithText("领取20金币").performClick()
        awaitText("看视频翻倍领金币")
        val user = server.accounts.user(sleep.records.single().userId)!!
        assertEquals(20.0, user.coin, 0.0)

        // The video goes through the ad stand-in; its reward has the server double the claimed bonus.
        compose.onNodeWithText("看视频翻倍领金币").performClick()
        awaitMain("the doubled bonus", 20_000) { sleep.records.single().doubled }
        assertEquals(40.0, user.coin, 0.0)
    }
}
