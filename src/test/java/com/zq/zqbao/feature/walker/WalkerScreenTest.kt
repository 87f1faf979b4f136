package com.zq.zqbao.feature.walker

import android.Manifest
import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.ad.AdFlowManager
import app.ad.AdPlacementRepository
import app.ad.FlowContextCache
import app.ad.GroMoreAdManager
import app.ad.RewardedAdPromptCenter
import app.events.EventReporter
import app.wechat.WechatManager
import com.zq.zqbao.data.remote.Backend
import com.zq.zqbao.feature.awaitMain
import com.zq.zqbao.feature.signInAsGuest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StubServer
import stubs.server.WalkerRoutes
import java.util.Calendar

/** J50 through the walker route's WalkerScreen and its ViewModel as app/di builds it: start walking, live steps, exchange after 19:00, doubled by a video. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class WalkerScreenTest {
    @get:Rule val compose = createComposeRule()
    private val now = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 20); set(Calendar.MINUTE, 0) }.timeInMillis
    private val server = StubServer { now }.start()
    private val walker = WalkerRoutes(server).install()
    private val backend = Backend(server)
    private val app = backend.context as Application

    @After fun stop() = server.close()

    @Test
    fun walkedStepsShowLiveAndExchangeForCoinsAfter19DoubledByAVideo() {
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
        server.placements["walker_reward"] = StubServer.AdPlacement("walker_reward", "rewarded", 33, "walker_reward",
            "walker_reward", listOf("walker-double-code"))
        val guest = backend.signInAsGuest("device-walker")
        val prompts = RewardedAdPromptCenter(backend.api, backend.socketHelper)
        val cache = FlowContextCache()
        val ads = GroMoreAdManager(backend.api, backend.prefs, backend.socketHelper, cache, prompts, app)
        val placements = AdPlacementRepository(backend.api, backend.prefs, cache)
        val repository = WalkerRepository(backend.api, backend.prefs, backend.socketHelper, app)
        val vm = WalkerViewModel(repository, EventReporter(backend.api, backend.prefs),
            WalkerDataSource(app, StepSensorSource(app), StepRecordStore(app), StepNotifier(app), StepScheduler(app), StepPermissionProvider(app)),
            WechatManager(app, backend.prefs), placements, ads, AdFlowManager(backend.prefs, placements, ads), prompts,
            backend.socketHelper, app)
        assertTrue(runBlocking { ads.initWithContext() }.success)
        compose.setContent { WalkerScreen(onBack = {}, onClose = {}, viewModel = vm) }
        awaitMain("the walk page", 10_000) { !vm.pageState.value.isLoading }

        compose.onNodeWithText("开始走路").performClick()
        awaitMain("the walk started", 10_000) { WalkerStartStateStore.hasStartedToday(app, "sensor") && !vm.pageState.value.isLoading }
        // The step service's reading reaches the page live through the step bus.
        WalkerStepBus.emitStep(WalkerStepEvent("sensor", 3_000L, "stepDetector", WalkerRepository.todayDate()))
        awaitMain("the live steps", 10_000) { vm.pageState.value.todayStepsText == "3,000" }
        compose.onAllNodesWithText("3,000", substring = true).onFirst().assertExists()

        // After 19:00 they can be exchanged, once the step service has synced them (J51's part).
        awaitMain("exchangeable", 10_000) { vm.pageState.value.pageState == ExchangePageState.Exchangeable }
        runBlocking { repository.syncSteps(StepReading("stepDetector", 3_000L, WalkerRepository.todayDate(), "sensor"), false) }
        compose.onNodeWithText("可兑换30金币").performClick()
        // The double-reward popup over the 30 coins: its video claims them doubled.
        awaitMain("the popup") { vm.pageState.value.dialog == DoubleRewardState(30L) }
        compose.onNodeWithText("看视频翻倍领金币").performClick()
        awaitMain("the doubled exchange", 10_000) {
            vm.pageState.value.pageState == ExchangePageState.Exchanged && server.accounts.user(guest.user.id)!!.coin == 60.0
        }
        compose.onNodeWithText("已领取").assertExists()
    }
}
