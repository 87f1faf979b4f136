package com.solnoza.xfxsjsb

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.settings.AppPreferences
import app.settings.dataStore
import app.support.AppConstants
import com.zq.zqbao.feature.awaitMain
import com.zq.zqbao.service.WebSocketService
import kotlinx.coroutines.runBlocking
import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/**
 * J01, J02, J05 from the program's start: the manifest's TikuApplication builds the Hilt graph and
 * MainActivity is injected through it; the first-start prompt and the privacy consent (which starts
 * the socket service, J63), then the splash's guest token and the main route's bottom tabs.
 */
@RunWith(StartTest.Runner::class)
class StartTest {
    /** The Umeng and WeChat SDKs' bytecode only verifies once Robolectric has rewritten it. */
    class Runner(test: Class<*>) : RobolectricTestRunner(test) {
        override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
            InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .addInstrumentedPackage("com.umeng").addInstrumentedPackage("com.tencent.mm.opensdk").build()
    }

    companion object {
        private val port = ServerSocket(0).use { it.localPort }

        /** Before the application is created: the graph's clients are built at its start, on these addresses. */
        @JvmStatic @BeforeClass fun pointTheAppAtTheServer() {
            AppConstants.apiBaseUrl = "http://localhost:$port/api/"
            AppConstants.adPlacementBaseUrl = AppConstants.apiBaseUrl
            AppConstants.defaultWsUrl = "ws://localhost:$port/ws"
        }
    }

    private val server = StubServer().start(port)

    @After fun stop() = server.close()

    @get:Rule val compose = createEmptyComposeRule()

    private fun awaitText(text: String) =
        awaitMain(text, 15_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theFirstStartGoesThroughThePromptAndTheConsentToTheMainTabs() {
        val app = ApplicationProvider.getApplicationContext<Application>()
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
