package com.solnoza.xfxsjsb

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.view.children
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import app.di.LaunchIntentParser
import app.settings.AppPreferences
import app.settings.dataStore
import app.support.AppConstants
import com.zq.zqbao.feature.awaitMain
import kotlinx.coroutines.runBlocking
import java.net.ServerSocket
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.runner.RunWith
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import stubs.server.StubServer

/**
 * Tests that run the program as Android starts it: TikuApplication and MainActivity against stubs/server on
 * localhost. [launch] starts MainActivity (with a link's extras) after an earlier consent, answers the
 * teen-mode prompt and waits for the main tabs.
 */
@RunWith(AppTest.Runner::class)
abstract class AppTest {
    /** The Umeng and WeChat SDKs' bytecode only verifies once Robolectric has rewritten it. */
    class Runner(test: Class<*>) : RobolectricTestRunner(test) {
        override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
            InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .addInstrumentedPackage("com.umeng").addInstrumentedPackage("com.tencent.mm.opensdk").build()
    }

    companion object {
        val port = ServerSocket(0).use { it.localPort }

        /** Before the application is created: the graph's clients are built at its start, on these addresses. */
        @JvmStatic @BeforeClass fun pointTheAppAtTheServer() {
            AppConstants.apiBaseUrl = "http://localhost:$port/api/"
            AppConstants.adPlacementBaseUrl = AppConstants.apiBaseUrl
            AppConstants.defaultWsUrl = "ws://localhost:$port/ws"
        }
    }

    /** The server's time; a job that depends on the hour or on time passing (meals, sleep, the walk's exchange) sets it. */
    var serverTime: () -> Long = System::currentTimeMillis

    val server = StubServer { serverTime() }.start(port)

    private val scenarios = mutableMapOf<ActivityScenario<MainActivity>, Intent>()

    /**
     * Closes what the test opened: the settings store's writes run on their caller's dispatcher, so one left
     * queued on this test's main looper would keep the store locked for the tests after it. An activity that
     * took another kind of intent (onNewIntent's setIntent) gets its first one back, or its scenario would
     * no longer know it and wait for it for ever.
     */
    @After fun closeAppAndServer() {
        scenarios.filterKeys { it.state != Lifecycle.State.DESTROYED }.forEach { (scenario, intent) ->
            scenario.onActivity { it.intent = intent }
            scenario.close()
        }
        shadowOf(Looper.getMainLooper()).idle()
        server.close()
        clearTheSettings()
    }

    /**
     * Each test starts and leaves with empty settings: the settings store is one per process (its delegate keeps
     * it), so what a test saved (reading places, search history, cached lists) would otherwise meet later tests.
     */
    @Before fun clearTheSettings() {
        runBlocking { app.dataStore.edit { it.clear() } }
    }

    /**
     * WorkManager is one per process and keeps the Application (and graph) of the test that first asked for it: each
     * test's app gets its own, set up from the app's own configuration (app/di's worker factory), as on a device.
     */
    @Before fun workManagerOfThisApp() {
        // Robolectric's manifest parser leaves the process name unset once <application> holds a meta-data (Play
        // services' version); WorkManager would then take the process for a secondary one and run no work.
        app.applicationInfo.processName = app.applicationInfo.processName ?: app.packageName
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, (app as Configuration.Provider).workManagerConfiguration))
    }

    @get:Rule val compose = createEmptyComposeRule()

    val app: Application get() = ApplicationProvider.getApplicationContext()

    fun awaitText(text: String, timeoutMs: Long = 15_000) =
        awaitMain(text, timeoutMs) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** The signed-in user's id on the server, once the start has kept its session (it may not have yet when a page shows). */
    fun sessionUserId(): Int = server.accounts.check(AppPreferences(app).getToken()).first?.userId
        ?: run { awaitMain("the session") { server.accounts.check(AppPreferences(app).getToken()).first != null }; sessionUserId() }

    /** A later start: consent given before, no session kept; MainActivity opened with [extras] (a link's type/target). */
    fun launch(vararg extras: Pair<String, String>): ActivityScenario<MainActivity> {
        runBlocking {
            app.dataStore.edit { it[AppPreferences.PRIVACY_AGREED] = true }
            AppPreferences(app).clearUserSession()
        }
        val intent = Intent(app, MainActivity::class.java)
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        val scenario = ActivityScenario.launch<MainActivity>(intent).also { scenarios[it] = intent }
        awaitText("我知道了")
        compose.onNodeWithText("我知道了").performClick()
        return scenario
    }

    /**
     * The mine tab, once the server's profile (its ID line) and member levels show: they come in after the tab and push
     * its menu down, so a row tapped before them may have moved from under the tap.
     */
    fun openMineTab() {
        compose.onNodeWithText("我的").performClick()
        awaitText("青铜会员")
        awaitMain("the profile") { compose.onAllNodesWithText("ID: ", substring = true).fetchSemanticsNodes().isNotEmpty() }
    }

    /** The web view this view is or holds (a page's or a page dialog's). */
    fun View.webView(): WebView? = this as? WebView ?: (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.webView() }

    /** A link opened while MainActivity runs on its main tabs, taken as onNewIntent takes it (launchIntent). */
    fun openLink(scenario: ActivityScenario<MainActivity>, vararg extras: Pair<String, String>) {
        awaitText("书架")
        val intent = Intent(app, MainActivity::class.java)
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        scenario.onActivity { it.launchIntent.value = LaunchIntentParser.parse(intent) }
    }
}
