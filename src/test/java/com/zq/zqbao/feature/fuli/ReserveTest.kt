package com.zq.zqbao.feature.fuli

import android.app.Activity
import app.ad.AdFlowManager
import app.ad.AdPlacementRepository
import app.ad.FlowContextCache
import app.ad.GroMoreAdManager
import app.ad.RewardedAdPromptCenter
import app.events.EventReporter
import com.zq.zqbao.data.remote.Backend
import com.zq.zqbao.feature.awaitMain
import com.zq.zqbao.feature.signInAsGuest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/** J35: fuli_reserve — reserve today (the reserve needs its ad flow), claim the coins tomorrow. */
@RunWith(RobolectricTestRunner::class)
class ReserveTest {
    private var now = System.currentTimeMillis()
    private val server = StubServer { now }.start()
    private val backend = Backend(server)

    @After fun stop() = server.close()

    @Test
    fun reserveTodayClaimTomorrow() {
        val guest = backend.signInAsGuest()
        // The next day the access token has run out: the client renews it.
        runBlocking { backend.prefs.saveRefreshToken(guest.refreshToken!!) }
        val flows = FlowContextCache()
        val prompts = RewardedAdPromptCenter(backend.api, backend.socketHelper)
        val ads = GroMoreAdManager(backend.api, backend.prefs, backend.socketHelper, flows, prompts, backend.context)
        assertTrue(runBlocking { ads.initWithContext() }.success)
        server.placements["reserve_task"] = StubServer.AdPlacement("reserve_task", "rewarded", 12, "reserve_task",
            "reserve_task", listOf("reserve-code"))
        val placements = AdPlacementRepository(backend.api, backend.prefs, flows)
        val vm = FuliReserveViewModel(FuliRepository2(backend.context, backend.api, backend.prefs), placements, ads,
            AdFlowManager(backend.prefs, placements, ads), prompts, backend.prefs, backend.socketHelper,
            EventReporter(backend.api, backend.prefs), backend.context)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        vm.loadPage(true)
        awaitMain("the page") { !vm.uiState.value.isLoading }
        assertEquals("reserve", vm.uiState.value.page.actionType)
        vm.onActionClick(activity)
        awaitMain("the reserve", 10_000) { vm.uiState.value.page.stateCode == "RESERVED" }
        assertEquals("预约成功，明日可领取", vm.toastMessage.value)
        assertEquals(false, vm.uiState.value.page.clickable)

        now += 24 * 3600_000L
        vm.loadPage(false)
        awaitMain("the next day") { vm.uiState.value.page.actionType == "claim" }
        vm.onActionClick(activity)
        awaitMain("the claim") { vm.uiState.value.showRewardPopup }
        assertEquals("恭喜你获得预约奖励" to "您本次获得500金币", vm.uiState.value.let { it.popupTitle to it.popupContent })
        // Claimed, the next reserve can be made.
        assertEquals("reserve", vm.uiState.value.page.actionType)
        assertEquals(500.0, server.fuli.coins(guest.user.id), 0.0)
    }
}
