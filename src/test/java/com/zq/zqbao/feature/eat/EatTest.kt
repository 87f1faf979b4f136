package com.zq.zqbao.feature.eat

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.settings.AppPreferences
import com.solnoza.xfxsjsb.AppTest
import com.zq.zqbao.feature.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Test
import stubs.server.EatRoutes
import java.util.Calendar

/** J53 from the meal route of MainActivity: at noon lunch is claimed and its doubling given up. */
class EatTest : AppTest() {
    private val eat = EatRoutes(server).install()

    @Test
    fun lunchIsClaimedAtNoonAndTheDoublingGivenUp() {
        val noon = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 12); set(Calendar.MINUTE, 0) }.timeInMillis
        serverTime = { noon }
        openLink(launch(), "target" to "eat")
        awaitText("立即领取")
        val userId = server.accounts.check(AppPreferences(app).getToken()).first!!.userId
        compose.onAllNodesWithText("立即领取")[0].performClick()
        awaitText("放弃翻倍，立即领取")
        assertEquals(30.0, server.accounts.user(userId)!!.coin, 0.0)
        compose.onNodeWithText("放弃翻倍，立即领取").performClick()
        awaitMain("the claimed lunch", 10_000) { eat.state(userId, "lunch") == "CLAIMED" }
        assertEquals(30.0, server.accounts.user(userId)!!.coin, 0.0)
    }
}
