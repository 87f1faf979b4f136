/*
 * Checks MineViewModel's sign-out, its account cancellation and its refresh throttle, using a real
 * UserRepository, a Room DAO and ad managers over a StubServer. guest() registers a device through
 * track and stores the session locally before the view model is built. The tests then change user
 * fields on the server and compare what the database and the view model's flows show.
 */
package com.zq.zqbao.feature.caipumine

import androidx.room.Room
import app.ad.AdPlacementRepository
import app.ad.FlowContextCache
import app.ad.GroMoreAdManager
import app.ad.RewardedAdPromptCenter
import app.events.EventReporter
import app.music.BgMusicManager
import app.user.UserRepository
import com.zq.zqbao.feature.awaitMain
import com.zq.zqbao.data.local.db.AppDatabase
import com.zq.zqbao.data.remote.Backend
import com.zq.zqbao.data.remote.api.TrackRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import androidx.compose.ui.test.junit4.createComposeRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/** The mine tab's rules against the stand-in server: sign-out, a refused cancellation, the refresh throttle (through MineViewModel and UserRepository; the tab itself runs through MainActivity in MineMenuTest). */
@RunWith(RobolectricTestRunner::class)
class MineTabTest {
    @get:Rule val compose = createComposeRule()
    private val server = StubServer().start()
    private val backend = Backend(server)
    private val db = Room.inMemoryDatabaseBuilder(backend.context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val repository = UserRepository(backend.api, backend.prefs, db.userDao(), backend.context)

    @After fun stop() { db.close(); server.close() }

    /**
     * Saves the track session's token and lets the repository store the user, so getCurrentUser()
     * finds it; returns the session.
     */
    private fun guest() = runBlocking {
        backend.api.track(TrackRequest("Pixel", "android", "", "device-mine", "1.0.0")).data!!.also {
            backend.prefs.saveAccessToken(it.accessToken)
            repository.saveTrackResponse(it)
        }
    }

    /** MineViewModel as app/di's SwitchingProvider builds it. */
    private fun mineViewModel() = MineViewModel(
        db.userDao(), backend.prefs, repository, BgMusicManager(backend.context),
        AdPlacementRepository(backend.api, backend.prefs, FlowContextCache()),
        GroMoreAdManager(backend.api, backend.prefs, backend.socketHelper, FlowContextCache(),
            RewardedAdPromptCenter(backend.api, backend.socketHelper), backend.context),
        EventReporter(backend.api, backend.prefs),
    )

    @Test
    fun signingOutKeepsTheLocalUserAndAFailedCancellationKeepsEverything() {
        val session = guest()
        val vm = mineViewModel()
        runBlocking { vm.exitLogin() }
        assertEquals("已退出登录", vm.message.value)
        // Signing out sets the message but leaves the local user row in place.
        assertEquals(session.user.id, runBlocking { db.userDao().getCurrentUser() }!!.id)

        // The session is over now, so the server refuses the cancellation: nothing local is wiped.
        runBlocking { vm.logoutAccount(backend.context) }
        // After the refused cancellation there is no success message, the server lists no
        // cancellation, and the local user and the token are both unchanged.
        assertNotEquals("账户已注销，已为您创建新的游客账号", vm.message.value)
        assertTrue(session.user.id !in server.mine.cancelled)
        assertEquals(session.user.id, runBlocking { db.userDao().getCurrentUser() }!!.id)
        assertEquals(session.accessToken, backend.prefs.getToken())
    }

    @Test
    fun anUnforcedRefreshWithinFifteenSecondsKeepsTheProfileAndAForcedOneReloadsIt() {
        val session = guest()
        server.accounts.user(session.user.id)!!.coin = 5.0
        val vm = mineViewModel()
        // Waits for the first load to bring both the 5.0 coin and a non-empty VIP list.
        awaitMain("first load") { vm.userFlow.value?.coin == 5.0 && vm.vipListFlow.value.isNotEmpty() }

        server.accounts.user(session.user.id)!!.coin = 7.0
        vm.refresh()
        // The server now holds 7.0, but an unforced refresh right after the first load does not
        // fetch, so the database still has 5.0. The forced poll below then retries on every check
        // until one refresh runs and brings 7.0.
        assertEquals(5.0, runBlocking { db.userDao().getCurrentUser() }!!.coin, 0.0)

        // At most one refresh runs: a forced one asked for while the first load still fetches its config is skipped.
        awaitMain("forced reload") { vm.refresh(force = true); vm.userFlow.value?.coin == 7.0 }
    }
}
