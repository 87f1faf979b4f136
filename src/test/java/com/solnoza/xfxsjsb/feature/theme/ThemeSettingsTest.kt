/*
 * Composes ThemeSettingsScreen over a MineViewModel built from real repositories and
 * collaborators, all wired to the StubServer through one Backend. The guest session is stored
 * through the repository before the view model exists, so sign-out has a session to end. The
 * cancel path is checked only by the confirmation dialog appearing and disappearing. The sign-out
 * path is checked on the server side, by an authenticated call that no longer succeeds.
 */
package com.solnoza.xfxsjsb.feature.theme

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.room.Room
import app.ad.AdPlacementRepository
import app.ad.FlowContextCache
import app.ad.GroMoreAdManager
import app.ad.RewardedAdPromptCenter
import app.events.EventReporter
import app.music.BgMusicManager
import app.user.UserRepository
import com.zq.zqbao.data.local.db.AppDatabase
import com.zq.zqbao.data.remote.Backend
import com.zq.zqbao.feature.awaitMain
import com.zq.zqbao.feature.caipumine.MineViewModel
import com.zq.zqbao.feature.signInAsGuest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/** The theme_settings page (the theme choice runs from MainActivity in MinePagesTest): cancelling asks first; signing out ends the server session. */
@RunWith(RobolectricTestRunner::class)
class ThemeSettingsTest {
    @get:Rule val compose = createComposeRule()
    private val server = StubServer().start()
    private val backend = Backend(server)
    private val db = Room.inMemoryDatabaseBuilder(backend.context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val repository = UserRepository(backend.api, backend.prefs, db.userDao(), backend.context)

    @After fun stop() { db.close(); server.close() }

    @Test
    fun cancellingAsksFirstAndSigningOutEndsTheSession() {
        // Stores the whole guest sign-in through the repository, whereas signInAsGuest alone only
        // saves the access token.
        runBlocking { repository.saveTrackResponse(backend.signInAsGuest("device-theme")) }
        // Each ad collaborator gets its own FlowContextCache instance, so none is shared between
        // them here.
        val vm = MineViewModel(db.userDao(), backend.prefs, repository, BgMusicManager(backend.context),
            AdPlacementRepository(backend.api, backend.prefs, FlowContextCache()),
            GroMoreAdManager(backend.api, backend.prefs, backend.socketHelper, FlowContextCache(),
                RewardedAdPromptCenter(backend.api, backend.socketHelper), backend.context),
            EventReporter(backend.api, backend.prefs))
        compose.setContent { ThemeSettingsScreen({}, vm) }

        compose.onNodeWithText("注销账户").performClick()
        // The 确认注销 text appearing and then vanishing after 取消 is how the dialog's open and closed
        // states are observed.
        compose.onNodeWithText("确认注销").assertExists()
        compose.onNodeWithText("取消").performClick()
        compose.onNodeWithText("确认注销").assertDoesNotExist()

        compose.onNodeWithText("退出登录").performClick()
        // Pumps the main looper until the view model posts its sign-out message.
        awaitMain("signed out") { vm.message.value == "已退出登录" }
        // A failing getUserInfo shows that the session ended on the server as well.
        assertFalse(runBlocking { backend.api.getUserInfo() }.isSuccess)
    }
}
