package com.zq.zqbao.feature.agent

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.settings.AppPreferences
import com.solnoza.xfxsjsb.AppTest
import com.zq.zqbao.feature.awaitMain
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import stubs.server.AgentDesk

/** From MainActivity: the mine tab's invite entry opens the agent home with the signed-in guest; invite opens the share dialog, whose poster is saved. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AgentHomeTest : AppTest() {
    @Test
    fun theMineTabsInviteEntryOpensTheAgentHome() {
        val desk = AgentDesk(server).install()
        launch()
        awaitText("书架")
        awaitMain("the guest session") { server.accounts.check(AppPreferences(app).getToken()).first != null }
        val me = server.accounts.user(sessionUserId())!!
        desk.invite(me.id, 701)
        desk.invite(me.id, 702)
        openMineTab()
        compose.onNodeWithText("邀请好友").performScrollTo().performClick()
        awaitText("2人")

        compose.onNodeWithText("立即邀请").performClick()
        awaitText("邀请码 " + me.code)
        // Draws the dialog (Robolectric draws a window only when asked), which records the poster's layer.
        compose.onNodeWithText("邀请码 " + me.code).captureToImage()
        compose.onNodeWithText("保存海报").performClick()
        // The novel tabs toast their own load errors meanwhile, so the poster's is not always the latest.
        compose.waitUntil(15_000) { ShadowToast.showedToast("海报已保存到相册") }
        compose.onNodeWithText("保存海报").assertDoesNotExist()
    }
}
