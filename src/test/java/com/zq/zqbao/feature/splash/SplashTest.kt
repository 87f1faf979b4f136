/*
 * These tests drive SplashViewModel through the SplashImage composable against a StubServer, with
 * the session and the device-report flag cleared so each run is a first start. runSplash records
 * each route that SplashImage passes to its first callback. It alternates compose idling with
 * main-looper work until a route arrives. The tests then check the ad outcome in vm.adState, the
 * saved guest token and user id, the fk value taken from the splash placement, and the device
 * report stored on the server.
 */
package com.zq.zqbao.feature.splash

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.datastore.preferences.core.edit
import androidx.room.Room
import app.ad.FlowContextCache
import app.ad.AdPlacementRepository
import app.ad.GroMoreAdManager
import app.ad.RewardedAdPromptCenter
import app.device.DeviceInfoCollector
import app.events.EventReporter
import app.settings.AppPreferences
import app.settings.dataStore
import app.support.AppConstants
import app.user.UserRepository
import com.zq.zqbao.data.local.db.AppDatabase
import com.zq.zqbao.data.remote.Backend
import com.zq.zqbao.feature.awaitMain
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/** The start through the splash screen: guest token, splash config, splash ad, device report, then the main route. */
@RunWith(RobolectricTestRunner::class)
class SplashTest {
    @get:Rule val compose = createComposeRule()
    private val server = StubServer().start()
    // A first start: no session kept from an earlier test of this process.
    private val backend = Backend(server).also { AppConstants.adPlacementBaseUrl = server.apiBaseUrl; runBlocking { it.prefs.clearUserSession(); it.context.dataStore.edit { p -> p.remove(AppPreferences.DEVICE_INFO_UPLOADED) } } }
    private val db = Room.inMemoryDatabaseBuilder(backend.context, AppDatabase::class.java).allowMainThreadQueries().build()
    /**
     * One FlowContextCache is shared by the ad manager and the placement repository.
     */
    private val cache = FlowContextCache()
    private val adManager = GroMoreAdManager(backend.api, backend.prefs, backend.socketHelper, cache,
        RewardedAdPromptCenter(backend.api, backend.socketHelper), backend.context)

    /** The view model as SwitchingProvider builds it (case 36). */
    private val vm = SplashViewModel(backend.context as android.app.Application, backend.prefs,
        UserRepository(backend.api, backend.prefs, db.userDao(), backend.context),
        DeviceInfoCollector(backend.context, backend.api, backend.prefs), EventReporter(backend.api, backend.prefs),
        AdPlacementRepository(backend.api, backend.prefs, cache), adManager)

    @After fun stop() { db.close(); server.close() }

    private fun runSplash(): List<String> {
        val routes = mutableListOf<String>()
        // The route callback collects routes and the second callback does nothing.
        compose.setContent { SplashImage({ routes += it }, {}, vm) }
        // The splash ad stand-in answers on the main looper, the screen recomposes on compose's clock: run both.
        awaitMain("the main route") { compose.waitForIdle(); routes.isNotEmpty() }
        return routes
    }

    @Test
    fun firstStartGetsAGuestTokenShowsTheSplashAdAndGoesToMain() {
        // This placement leaves fk at its default, so the splash ad runs and the state ends as
        // Closed.
        server.placements["home_splash"] = StubServer.AdPlacement("home_splash", "splash", 0, "", "", listOf("splash-code"))
        assertEquals(listOf("main"), runSplash())
        assertEquals(SplashState.Closed, vm.adState)
        assertTrue(backend.prefs.getToken().isNotEmpty())
        val userId = backend.prefs.getUserId()
        assertTrue(userId > 0)
        // An fk of 0 in prefs reflects the placement's default.
        assertEquals(0, backend.prefs.getFk())
        // The device report arrives after the route, so the test waits for it. The map is read
        // under its own lock because server threads write to it.
        awaitMain("the device report") { synchronized(server.deviceInfo) { server.deviceInfo.containsKey(userId) } }
    }

    @Test
    fun reviewModeSkipsTheSplashAd() {
        // With fk set to 1 on the placement, the ad is skipped and 1 is stored in prefs.
        server.placements["home_splash"] = StubServer.AdPlacement("home_splash", "splash", 0, "", "", listOf("splash-code"), fk = 1)
        assertEquals(listOf("main"), runSplash())
        assertEquals(SplashState.Skipped, vm.adState)
        assertEquals(1, backend.prefs.getFk())
    }
}
