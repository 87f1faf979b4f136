package com.solnoza.xfxsjsb

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import app.settings.AppPreferences
import app.settings.dataStore
import com.zq.zqbao.feature.awaitMain
import com.zq.zqbao.service.WebSocketService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * From the program's start: the manifest's TikuApplication builds the Hilt graph and
 * MainActivity is injected through it; the first-start prompt and the privacy consent (which starts
 * the socket service; its links open their pages), then the splash's guest token and the main
 * route's bottom tabs.
 */
class StartTest : AppTest() {
    /** A first start up to the consent: no consent and no session kept from an earlier test of this process. */
    private fun firstStart(): ActivityScenario<MainActivity> {
        runBlocking { app.dataStore.edit { it.remove(AppPreferences.PRIVACY_AGREED) }; AppPreferences(app).clearUserSession() }
        return ActivityScenario.launch(MainActivity::class.java).also {
            awaitText("我知道了")
            compose.onNodeWithText("我知道了").performClick()
            awaitText("同意")
        }
    }

    @Test
    fun theFirstStartGoesThroughThePromptAndTheConsentToTheMainTabs() {
        assertTrue(app is TikuApplication)
        firstStart().use {
            compose.onNodeWithText("同意").performClick()
            awaitMain("the consent") { AppPreferences(app).isPrivacyAgreed() }
            awaitMain("the socket service") {
                generateSequence { shadowOf(app).nextStartedService }.any { it.component?.className == WebSocketService::class.java.name }
            }
            awaitText("书架")
            assertTrue(AppPreferences(app).getToken().isNotEmpty())
            compose.onNodeWithText("我的").performClick()
            lateinit var main: MainActivity
            it.onActivity { activity -> main = activity }
            // Back on the main tabs asks before leaving; cancel keeps the app, exit finishes it.
            it.onActivity { activity -> activity.onBackPressedDispatcher.onBackPressed() }
            awaitText("确定要退出应用吗？")
            compose.onNodeWithText("取消").performClick()
            compose.onNodeWithText("确定要退出应用吗？").assertDoesNotExist()
            it.onActivity { activity -> activity.onBackPressedDispatcher.onBackPressed() }
            awaitText("退出")
            compose.onNodeWithText("退出").performClick()
            assertTrue(main.isFinishing || main.isDestroyed)
        }
    }

    /** The consent's 《隐私政策》 opens the policy page in the page dialog, over the consent. */
    @Test
    fun theConsentsPolicyLinkOpensThePolicyPage() {
        firstStart().use {
            // The consent's text has its two links as its children, 《用户协议》 then 《隐私政策》 (their click, as the
            // test's graphics lay the text out without glyph boxes to tap).
            compose.onNode(hasText("《隐私政策》", substring = true)).onChildren()[1].performSemanticsAction(SemanticsActions.OnClick)
            awaitText("隐私协议")
            assertEquals(AppPreferences.getPrivacyPolicyUrl(), shadowOf(ShadowDialog.getLatestDialog().window!!.decorView.webView()!!).lastLoadedUrl)
        }
    }
}
