package com.zq.zqbao.feature.caipu

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.core.view.children
import app.settings.AppPreferences
import com.solnoza.xfxsjsb.AppTest
import com.zq.zqbao.feature.awaitMain
import com.zq.zqbao.data.remote.model.Game
import com.zq.zqbao.feature.game.GameWebView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.server.Arcade
import stubs.server.FuliDesk
import stubs.server.Kitchen
import java.io.File

/**
 * Recipe search, the game page and the WeChat group dialog as the app opens them: a route link to caipu_search, the
 * earn tab's game task (game_webview), the mine tab's 微信群 (wechat_group). The about-us page (caipu_about_us) is
 * BackgroundAndPushTest's; the recipe home (CaipuHomeScreen), a category's list (caipu_category_list) and
 * GameViewModel's list have no entry in the app and keep their screen-level tests, as does the game's JS bridge
 * (GameWebViewScreenTest: a task's game has none).
 */
@Config(qualifiers = "w360dp-h800dp")
class CaipuRoutesTest : AppTest() {
    private val kitchen = Kitchen(server).install()
    private val arcade = Arcade(server).install()

    @Test
    fun aSearchLinkFindsRecipesByIngredientAndOpensOne() {
        openLink(launch(), "type" to "route", "target" to "caipu_search")
        awaitText("菜名或食材")
        compose.onNode(hasSetTextAction()).performTextReplacement(" 鸡蛋 ")
        compose.onNodeWithText("搜索").performClick()
        awaitText("紫菜蛋花汤")
        kitchen.recipes.filter { r -> r.materials.any { it.first == "鸡蛋" } }.forEach { compose.onNodeWithText(it.name).assertExists() }
        compose.onNodeWithText("紫菜蛋花汤").performClick()
        awaitMain("its steps") { compose.onAllNodesWithText("淋入蛋液", substring = true).fetchSemanticsNodes().isNotEmpty() }
    }

    /** The earn tab's game task opens the game page at the task's address. */
    @Test
    fun aGameTaskOpensTheGamePageAtItsAddress() {
        server.fuli.tasks += FuliDesk.TaskDef(14, "play_game", "玩消消乐", 0, "gameUrl", "https://game.invalid/xxl/", 0, "去玩")
        val scenario = launch()
        awaitText("赚钱")
        compose.onNodeWithText("赚钱").performClick()
        awaitText("每日签到")
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("去玩"))
        compose.onNodeWithText("去玩").performClick()
        fun View.game(): Game? = (this as? GameWebView)?.game ?: (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.game() }
        var game: Game? = null
        awaitMain("the game page") { compose.waitForIdle(); scenario.onActivity { game = it.window.decorView.game() }; game != null }
        assertEquals("玩消消乐" to "https://game.invalid/xxl/", game!!.name to game!!.url)
    }

    @Test
    fun theMineTabsGroupEntryJoinsTheGroupAndSavesItsQrImage() {
        val qr = File.createTempFile("group-qr", ".png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        arcade.wechatGroup["qrCodeUrl"] = qr.toURI().toString()
        launch()
        awaitText("我的")
        openMineTab()
        compose.onNodeWithText("微信群").performScrollTo().performClick()
        awaitText("加入微信群")
        compose.onNodeWithTag("wechat_group_join").performClick()
        awaitMain("the saved image") { ShadowToast.showedToast("二维码已保存到相册") }
        assertEquals(setOf(sessionUserId()), arcade.members)
        // The dialog shows the group the server answered with; 关闭 takes it off the back stack.
        awaitText("福利交流群")
        compose.onNodeWithText("关闭").performClick()
        awaitMain("the dialog closed") { compose.onAllNodesWithText("福利交流群").fetchSemanticsNodes().isEmpty() }
    }
}
