package com.zq.zqbao.feature.eat

import com.zq.zqbao.feature.awaitMain
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.robolectric.annotation.Config
import app.ad.AdFlowManager
import app.ad.AdPlacementRepository
import app.ad.AdSdkState
import app.ad.FlowContextCache
import app.ad.GroMoreAdManager
import app.ad.RewardedAdPromptCenter
import app.events.EventReporter
import com.zq.zqbao.data.remote.Backend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.EatRoutes
import stubs.server.StubServer
import java.util.Calendar

/** J53's doubling branch through the meal page and its ViewModel as app/di builds it (EatTest claims from the route). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class EatScreenTest {
    @get:Rule val compose = createComposeRule()
    private val noon = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 12); set(Calendar.MINUTE, 0) }.timeInMillis
    private val server = StubServer { noon }.start()
    private val eat = EatRoutes(server).install()
    private val backend = Backend(server)

    @After fun stop() = server.close()

    private fun screen(device: String): Pair<EatViewModel, Int> {
        val guest = server.accounts.track(device, null, null).first
        runBlocking { backend.prefs.saveAccessToken(guest.accessToken) }
        val prompts = RewardedAdPromptCenter(backend.api, backend.socketHelper)
        val cache = FlowContextCache()
        val ads = GroMoreAdManager(backend.api, backend.prefs, backend.socketHelper, cache, prompts, backend.context)
        val placements = AdPlacementRepository(backend.api, backend.prefs, cache)
        val vm = EatViewModel(EatRepository(backend.api), EventReporter(backend.api, backend.prefs), placements, ads,
            AdFlowManager(backend.prefs, placements, ads), prompts, backend.socketHelper, backend.context)
        assertTrue(runBlocking { ads.initWithContext() }.success)
        AdSdkState.initTimeMillis = System.currentTimeMillis() - 60_000
        compose.setContent { EatScreen(onBack = {}, viewModel = vm) }
        awaitMain("the meal page", 10_000) { vm.state.value.page.meals.size == 4 }
        return vm to guest.userId
    }

    /** The claimed lunch is doubled with a rewarded video of the multiplier flow: the reward notify pays the second half. */
    @Test
    fun claimedLunchIsDoubledWithAVideo() {
        server.placements["eat_meal"] = StubServer.AdPlacement("eat_meal", "rewarded", 35, "eat_meal",
            "eat_multiplier", listOf("eat-double-code"))
        val (vm, userId) = screen("device-eat-double")
        compose.onAllNodesWithText("立即领取")[0].performClick()
        awaitMain("the meal page", 10_000) { vm.state.value.page.mealKey == "lunch" && !vm.state.value.busy }
        compose.onNodeWithText("看视频翻倍领金币").performClick()
        awaitMain("the meal page", 10_000) { vm.state.value.page.meals.single { it.mealKey == "lunch" }.visualState == EatVisualState.Claimed }
        assertEquals("CLAIMED", eat.state(userId, "lunch"))
        assertEquals(60.0, server.accounts.user(userId)!!.coin, 0.0)
    }
}
