/*
 * Drives MainActivity under Robolectric and the Compose test rule against the test server,
 * covering the mine tab's login, menu pages and the update offer at start. Each test launches the
 * activity and acts through Compose nodes. It then checks either the server's records (accounts,
 * teen modes), stored settings, or the intents Robolectric recorded as started. AppPreferences
 * persist across tests in one process, so the teen-mode test resets them before and after its run.
 */
package com.solnoza.xfxsjsb

import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import app.settings.AppPreferences
import app.theme.ThemeController
import com.meiqia.meiqiasdk.activity.MQConversationActivity
import com.meiqia.meiqiasdk.util.MQIntentBuilder
import com.solnoza.xfxsjsb.wxapi.WXEntryActivity
import com.solnoza.xfxsjsb.wxapi.answerFromWechat
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.zq.zqbao.feature.awaitMain
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * From MainActivity: the update offered at the start; the mine tab's login (SMS code,
 * WeChat), its menu's teen mode, theme settings, user agreement page and customer service.
 */
class MinePagesTest : AppTest() {
    /**
     * Waits for the shelf tab's text so the tab bar is drawn before the mine tab is opened.
     */
    private fun openMine(): ActivityScenario<MainActivity> = launch().also {
        awaitText("书架")
        openMineTab()
    }

    /**
     * Scrolls first because a menu entry may lie below the visible part of the list.
     */
    private fun menu(title: String) = compose.onNodeWithText(title).performScrollTo().performClick()

    /** The mine tab's login button (a guest's) opens the login page; the agreement is ticked. */
    private fun openLogin() {
        openMine()
        compose.onNodeWithTag("mine_login").performClick()
        awaitText("获取验证码")
        // onNode needs exactly one toggleable node, which here is the agreement box; it fails if
        // there are none or several.
        compose.onNode(isToggleable()).performClick()
    }

    /**
     * The !! fails the test if the server has no account for the stored user id.
     */
    private fun signedIn() = server.accounts.user(AppPreferences(app).getUserId())!!

    @Test
    fun smsCodeLogsInFromTheMineTab() {
        openLogin()
        val phone = "13800003333"
        compose.onNodeWithText("手机号").performTextInput(phone)
        compose.onNodeWithText("获取验证码").performClick()
        // Polls until the server has sent a code to this phone; the next line takes the last one,
        // so a resent code uses the newest.
        awaitMain("the code") { server.accounts.smsOutbox.any { it.first == phone } }
        compose.onNodeWithText("验证码").performTextInput(server.accounts.smsOutbox.last { it.first == phone }.second)
        compose.onNodeWithText("登录").performClick()
        awaitText("书架")
        assertEquals(phone, signedIn().phone)
    }

    @Test
    fun wechatAnswerLogsInFromTheLoginPage() {
        openLogin()
        compose.onNodeWithText("微信登录").performClick()
        // Lets the tap's work settle before the answer arrives.
        compose.waitForIdle()
        // The code comes from the server for this openid, so the assertion below ties the login to
        // it; errCode 0 is the SDK's success value.
        val resp = SendAuth.Resp().apply { code = server.accounts.issueWechatCode("openid-app"); state = "wechat_login_1"; errCode = 0 }
        // Delivers the answer the way WeChat would, through WXEntryActivity's onCreate.
        Robolectric.buildActivity(WXEntryActivity::class.java, answerFromWechat(app, resp)).create()
        awaitText("书架")
        assertEquals("openid-app", signedIn().wechatOpenId)
    }

    @Test
    fun aNewerVersionIsOfferedAndItsApkHandedToTheInstaller() {
        server.latestVersion = "1.2.0"
        launch()
        awaitText("发现新版本 1.2.0")
        compose.onNodeWithText("立即更新").performClick()
        awaitMain("the installer", 15_000) {
            // Drains Robolectric's queue of started intents until one carries the APK MIME type,
            // waiting up to 15 s for the download.
            generateSequence { shadowOf(app).nextStartedActivity }.any { it.type == "application/vnd.android.package-archive" }
        }
    }

    @Test
    fun teenModeIsTurnedOnFromTheMineTab() {
        // No password kept by an earlier test of this process: the button would open the mode without the dialog
        // whenever the page's server state came after the tap.
        runBlocking { AppPreferences(app).saveTeenModeState(false, false, 0) }
        openMine()
        menu("青少年模式")
        awaitText("青少年模式未开启")
        compose.onNode(isToggleable()).performClick()
        compose.onNodeWithText("开启青少年模式").performClick()
        awaitText("请输入4-16位密码")
        compose.onNodeWithText("请输入4-16位密码").performTextInput("1234")
        compose.onNodeWithText("请再次输入密码").performTextInput("1234")
        compose.onNodeWithText("确定").performClick()
        awaitText("青少年模式已开启")
        // The !! fails if the server stored no mode for this user.
        assertTrue(server.teen.modes[AppPreferences(app).getUserId()]!!.enabled)
        // Off again for the later starts of this process (the preferences outlive the test).
        runBlocking { AppPreferences(app).saveTeenModeState(false, false, 0) }
    }

    @Test
    fun themeSettingsKeepTheChosenTheme() {
        openMine()
        menu("主题设置")
        awaitText("深色模式")
        compose.onNodeWithText("深色模式").performClick()
        // Polls a new ThemeController on app until it reads dark mode.
        awaitMain("the theme saved") { ThemeController(app).themeMode.value == ThemeController.MODE_DARK }
    }

    @Test
    fun theUserAgreementOpensAsAWebPage() {
        val scenario = openMine()
        menu("用户协议")
        awaitText("返回")
        scenario.onActivity {
            // The page's WebView must have loaded the agreement URL that AppPreferences gives.
            assertEquals(AppPreferences.getUserAgreementUrl(), shadowOf(it.window.decorView.webView()!!).lastLoadedUrl)
        }
    }

    @Test
    fun customerServiceOpensTheChatForTheGuest() {
        openMine()
        menu("联系客服")
        // first throws if no started intent targets the chat activity.
        val chat = generateSequence { shadowOf(app).nextStartedActivity }
            .first { it.component?.className == MQConversationActivity::class.java.name }
        // The chat is opened with the guest account's uid as its customized id.
        assertEquals(signedIn().uid, chat.getStringExtra(MQIntentBuilder.CUSTOMIZED_ID))
    }
}
