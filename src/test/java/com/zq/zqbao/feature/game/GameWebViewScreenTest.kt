/*
 * Opens the game page as its route builds it and talks to the game through the JS bridge that the
 * page registers. openGame() signs in and saves the login, builds a GroMore-backed
 * GameAdController, and initialises the ad SDK, which must succeed. It then passes the first
 * Arcade game to GameWebViewViewModel as Gson JSON in a SavedStateHandle and composes
 * GameWebViewScreen. It returns the WebView and a caller that invokes bridge methods by name by
 * reflection. Answers that the page sends back as evaluated JavaScript are caught by awaitScript,
 * which steps the main looper until the WebView's last evaluated script matches.
 */
package com.zq.zqbao.feature.game

import ad.interstitial.GameAdController
import android.os.Looper
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.SavedStateHandle
import app.ad.AdPlacementRepository
import app.ad.AdSdkState
import app.ad.FlowContextCache
import app.ad.GroMoreAdManager
import app.ad.RewardedAdPromptCenter
import com.google.gson.Gson
import com.solnoza.xfxsjsb.feature.auth.AuthRepository
import com.zq.zqbao.data.remote.Backend
import com.zq.zqbao.feature.signInAsGuest
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import placement.TakuAdManager
import placement.TakudPlacementRepository
import stubs.server.Arcade
import stubs.server.StubServer

/**
 * The game's JS bridge through the game page as its route builds it: the game's JS calls the bridge the page adds
 * (storage, user info, a rewarded video) and the answers come back as the page's JS.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class GameWebViewScreenTest {
    /**
     * The compose rule hosts GameWebViewScreen, so the WebView is created the way the screen
     * creates it.
     */
    @get:Rule val compose = createComposeRule()
    private val server = StubServer().start()
    private val arcade = Arcade(server).install()
    private val backend = Backend(server)

    @After fun stop() = server.close()

    @Test
    fun theGameStoresDataReadsTheUserAndIsRewardedForAVideo() {
        // Registers the game_rewarded placement with one code; the second test leaves it out to
        // reach the no-placement error.
        server.placements["game_rewarded"] = StubServer.AdPlacement("game_rewarded", "rewarded", 130, "game_reward",
            "game_rewarded", listOf("game-reward-code"))
        val (page, js) = openGame()
        js("saveData", "level", "7")
        assertEquals("7", js("getData", "level"))
        // getUserInfo returns a JSON string; its userId must match the id saved in prefs by
        // openGame's sign-in.
        val user = JSONObject(js("getUserInfo") as String)
        assertEquals(backend.prefs.getUserId(), user.getInt("userId"))
        assertTrue(user.getString("uid").isNotBlank())

        // The V2 request carries requestId, itemId and the callback name in one JSON argument; the
        // answer arrives as a script that calls window["onReward"].
        js("requestRewardAdV2", """{"requestId":"r1","itemId":"revive","callback":"onReward"}""")
        val answer = awaitScript(page) { "window[\"onReward\"]" in it }
        assertTrue(answer, "\"rewarded\":true" in answer && "\"requestId\":\"r1\"" in answer && "\"itemId\":\"revive\"" in answer)
    }

    /** The legacy request's failure (no rewarded placement) answers its callback with its own request and item. */
    @Test
    fun aLegacyRequestWithoutPlacementIsAnsweredWithTheError() {
        val (page, js) = openGame()
        js("requestRewardAd", "revive", "onLegacy")
        // The answer's JSON sits between "{f(" and the last ");}})", so both cuts leave just the
        // argument object.
        val answer = JSONObject(awaitScript(page) { "window[\"onLegacy\"]" in it }.substringAfter("{f(").substringBeforeLast(");}})"))
        assertEquals(false, answer.getBoolean("rewarded"))
        // The legacy call has no request id of its own, so the callback name "onLegacy" comes back
        // as the requestId, and "revive" comes back as the itemId.
        assertEquals("onLegacy" to "revive", answer.getString("requestId") to answer.getString("itemId"))
        assertEquals("获取广告位失败", answer.getString("error"))
    }

    /** Signs in, opens the first game's page with the app's ad session, and returns the page and its JS bridge caller. */
    private fun openGame(): Pair<WebView, (String, Array<out String>) -> Any?> {
        // saveLoginInfo stores the guest login for "device-game" in prefs, where the page's user
        // info is read from.
        runBlocking { AuthRepository(backend.api, backend.prefs).saveLoginInfo(backend.signInAsGuest("device-game")) }
        val prompts = RewardedAdPromptCenter(backend.api, backend.socketHelper)
        val cache = FlowContextCache()
        val ads = GroMoreAdManager(backend.api, backend.prefs, backend.socketHelper, cache, prompts, backend.context)
        val session = GameAdController(ads, AdPlacementRepository(backend.api, backend.prefs, cache),
            TakuAdManager(backend.api, TakudPlacementRepository(backend.api, backend.prefs), backend.prefs, backend.context), prompts)
        // The ad SDK's init must report success before the page is built.
        assertTrue(runBlocking { ads.initWithContext() }.success)
        // Puts the recorded SDK init time one minute in the past.
        AdSdkState.initTimeMillis = System.currentTimeMillis() - 60_000
        // The game goes in as Gson JSON under "gameJson", the same argument the page's route
        // passes.
        val vm = GameWebViewViewModel(SavedStateHandle(mapOf("gameJson" to Gson().toJson(arcade.games.first()))),
            backend.prefs, session, backend.socketHelper, backend.context)
        compose.setContent { GameWebViewScreen(onBack = {}, onItemClick = {}, viewModel = vm) }
        // The game's name shown on screen confirms that the page composed and built its WebView.
        compose.onNodeWithText("消消乐").assertExists()
        // The bridge object is taken from the WebView's shadow under "GameBridge", the name the
        // page registered it with.
        val bridge = shadowOf(vm.webView!!).getJavascriptInterface("GameBridge")
        // single() finds the one public method with that name and fails if there are none or
        // several; the string arguments are spread into the reflective call.
        return vm.webView!! to { name, args -> bridge.javaClass.methods.single { it.name == name }.invoke(bridge, *args) }
    }

    /**
     * Lets tests write js("name", "a", "b"), packing the varargs into the array that the caller
     * takes.
     */
    private operator fun ((String, Array<out String>) -> Any?).invoke(name: String, vararg args: String) = this(name, args)

    /** Runs the main looper a task at a time until [page] evaluates a script that [matches]. */
    private fun awaitScript(page: WebView, matches: (String) -> Boolean): String {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        var last: String? = null
        while (System.currentTimeMillis() < end) {
            // The loop runs one task at a time so that no script is skipped; when the looper is
            // idle it sleeps 10 ms so background work can post new tasks.
            if (looper.isIdle) Thread.sleep(10) else looper.runOneTask()
            val script = shadowOf(page).lastEvaluatedJavascript
            // The identity check means each new evaluation is tested once, even if its text equals
            // the previous script.
            if (script != null && script !== last) {
                last = script
                if (matches(script)) return script
            }
        }
        // On timeout the error shows the last script seen, which helps tell a wrong answer from no
        // answer at all.
        error("the page got no matching answer; last script: $last")
    }
}
