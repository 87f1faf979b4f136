package com.solnoza.xfxsjsb

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import app.settings.AppPreferences
import app.settings.dataStore
import com.zq.zqbao.feature.awaitMain
import com.zq.zqbao.service.WebSocketService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * J01, J02, J05 from the program's start: the manifest's TikuApplication builds the Hilt graph and
 * MainActivity is injected through it; the first-start prompt and the privacy consent (which starts
 * the socket service, J63), then the splash's guest token and the main route's bottom tabs.
 */
class StartTest : AppTest() {
    @Test
    fun theFirstStartGoesThroughThePromptAndTheConsentToTheMainTabs() {
        assertTrue(app is TikuApplication)
        // A first start: no consent and no session kept from an earlier test of this process.
        runBlocking { app.dataStore.edit { it.remove(AppPreferences.PRIVACY_AGREED) }; AppPreferences(app).clearUserSession() }
        ActivityScenario.launch(MainActivity::class.java).use {
            awaitText("我知道了")
            compose.onNodeWithText("我知道了").performClick()
            awaitText("同意")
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
}
