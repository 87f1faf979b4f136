package com.zq.zqbao.feature.walker

import android.Manifest
import com.zq.zqbao.feature.awaitMain
import android.app.Application
import app.ad.AdFlowManager
import app.ad.AdPlacementRepository
import app.ad.FlowContextCache
import app.ad.GroMoreAdManager
import app.ad.RewardedAdPromptCenter
import app.events.EventReporter
import app.wechat.WechatManager
import com.zq.zqbao.data.remote.Backend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import stubs.server.WalkerRoutes
import java.util.Calendar

/** J50 through the ViewModel as app/di builds it: start walking, the steps show, exchange after 19:00. */
@RunWith(RobolectricTestRunner::class)
class WalkerViewModelTest {
    private val now = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 20); set(Calendar.MINUTE, 0) }.timeInMillis
    private val server = StubServer { now }.start()
    private val walker = WalkerRoutes(server).install()
    private val backend = Backend(server)
    private val app = backend.context as Application

    @After fun stop() = server.close()

    @Test
    fun startedWalkShowsTheDetectedStepsAndExchangesThemForCoins() {
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
        val guest = server.accounts.track("device-vm", null, null).first
        runBlocking { backend.prefs.saveAccessToken(guest.accessToken) }
        val prompts = RewardedAdPromptCenter(backend.api, backend.socketHelper)
        val cache = FlowContextCache()
        val ads = GroMoreAdManager(backend.api, backend.prefs, backend.socketHelper, cache, prompts, app)
        val placements = AdPlacementRepository(backend.api, backend.prefs, cache)
        val records = StepRecordStore(app)
        val vm = WalkerViewModel(
            WalkerRepository(backend.api, backend.prefs, backend.socketHelper, app),
            EventReporter(backend.api, backend.prefs),
            WalkerDataSource(app, StepSensorSource(app), records, StepNotifier(app), StepScheduler(app), StepPermissionProvider(app)),
            WechatManager(app, backend.prefs), placements, ads, AdFlowManager(backend.prefs, placements, ads), prompts,
            backend.socketHelper, app
        )
        awaitMain("the walk page", 10_000) { !vm.pageState.value.isLoading }
        assertEquals(ExchangePageState.NotExchangeable, vm.pageState.value.pageState)

        vm.startWalking()
        awaitMain("the walk page", 10_000) { WalkerStartStateStore.hasStartedToday(app, "sensor") && !vm.pageState.value.isLoading }
        // 3,000 detected steps reach the page through the step bus, as the service emits them.
        WalkerStepBus.emitStep(WalkerStepEvent("sensor", 3_000L, "stepDetector", WalkerRepository.todayDate()))
        awaitMain("the walk page", 10_000) { vm.pageState.value.todayStepsText == "3,000" }
        runBlocking { WalkerRepository(backend.api, backend.prefs, backend.socketHelper, app)
            .syncSteps(StepReading("stepDetector", 3_000L, WalkerRepository.todayDate(), "sensor"), false) }
        vm.refreshPage()
        awaitMain("the walk page", 10_000) { vm.pageState.value.pageState == ExchangePageState.Exchangeable }
        assertEquals(30L, vm.pageState.value.exchangeableCoins)

        vm.exchange()
        awaitMain("the walk page", 10_000) { vm.pageState.value.pageState == ExchangePageState.Exchanged }
        assertEquals(30.0, server.accounts.user(guest.userId)!!.coin, 0.0)
    }
}
