/*
 * Builds CaipuHomeViewModel the way the app's provider does, with real repositories, ad managers
 * and an event reporter over a StubServer carrying a Kitchen. It checks what the home exposes: the
 * categories, all three pages of the video feed, the coin text, the rewarded eCPM and the
 * review-mode flag. Each test calls guestWithCoins() first, so the token and the local user with
 * its coin exist before the view model starts. Every view model made is recorded, so that stop()
 * can cancel its scope before the database closes.
 */
package com.zq.zqbao.feature.caipu

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.viewModelScope
import androidx.room.Room
import app.ad.AdFlowManager
import app.ad.AdPlacementRepository
import app.ad.FlowContextCache
import app.ad.GroMoreAdManager
import app.ad.RewardedAdPromptCenter
import app.events.EventReporter
import app.user.UserRepository
import com.zq.zqbao.data.local.db.AppDatabase
import com.zq.zqbao.data.remote.Backend
import com.zq.zqbao.data.remote.api.TrackRequest
import com.zq.zqbao.feature.awaitMain
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.Kitchen
import stubs.server.StubServer

/** The recipe home's categories, the user's coins and every page of the video feed, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class CaipuHomeTest {
    @get:Rule val compose = createComposeRule()
    private val server = StubServer().start()
    private val kitchen = Kitchen(server).install()
    private val backend = Backend(server)
    private val db = Room.inMemoryDatabaseBuilder(backend.context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val users = UserRepository(backend.api, backend.prefs, db.userDao(), backend.context)

    /**
     * homeViewModel() appends to this list, and stop() cancels each scope in it.
     */
    private val viewModels = mutableListOf<CaipuHomeViewModel>()

    /** The view models' user observers stop before the database closes. */
    @After fun stop() { viewModels.forEach { it.viewModelScope.cancel() }; compose.waitForIdle(); db.close(); server.close() }

    /** CaipuHomeViewModel as app/di's SwitchingProvider builds it. */
    private fun homeViewModel(): CaipuHomeViewModel {
        val placements = AdPlacementRepository(backend.api, backend.prefs, FlowContextCache())
        val prompts = RewardedAdPromptCenter(backend.api, backend.socketHelper)
        val ads = GroMoreAdManager(backend.api, backend.prefs, backend.socketHelper, FlowContextCache(), prompts, backend.context)
        return CaipuHomeViewModel(CaipuRepository(backend.api), users, db.userDao(), backend.prefs, placements, ads,
            AdFlowManager(backend.prefs, placements, ads), prompts, backend.socketHelper, EventReporter(backend.api, backend.prefs), backend.context)
            .also { viewModels += it }
    }

    /**
     * Registers a guest through track and saves its token, then sets the coin on the server. It
     * stores the session and refreshes the user info, so the local user carries that coin; it
     * returns the user id.
     */
    private fun guestWithCoins(coin: Double) = runBlocking {
        val session = backend.api.track(TrackRequest("Pixel", "android", "", "device-caipu", "1.0.0")).data!!
        backend.prefs.saveAccessToken(session.accessToken)
        server.accounts.user(session.user.id)!!.coin = coin
        users.saveTrackResponse(session)
        users.refreshUserInfo()
        session.user.id
    }

    @Test
    fun theHomeListsTheCategoriesAndEveryPageOfTheFeed() {
        guestWithCoins(66.0)
        val vm = homeViewModel()
        var category: Long? = null
        var video: Long? = null
        compose.setContent { CaipuHomeScreen({}, { category = it.id }, { video = it.id }, vm) }
        // Waits until every one of the kitchen's videos is loaded, which takes the feed through
        // all of its pages.
        awaitMain("the whole feed") { vm.uiState.value.videos.size == kitchen.videos.size }
        // Ids 1 to 45 arrive in order over loaded pages 1, 2 and 3.
        assertEquals((1..45L).toList(), vm.uiState.value.videos.map { it.id })
        assertEquals(listOf(1, 2, 3), vm.loadedPages.toList())
        assertEquals(listOf("家常菜", "汤羹", "烘焙"), vm.uiState.value.categories.map { it.name })
        // The coin is shown as text without decimals: 66.0 becomes "66".
        awaitMain("the coins") { vm.coinFlow.value == "66" }
        compose.onNodeWithText("金币 66").assertExists()
        compose.onNodeWithText("汤羹").performClick()
        // Tapping a category passes its id to the category callback, and tapping a video passes
        // its id to the video callback.
        assertEquals(2L, category)
        compose.onNodeWithText("菜谱视频1").performClick()
        assertEquals(1L, video)
    }

    @Test
    fun reviewModeIsOnOnlyForFkOneAndANegativeBalanceShowsAsZero() {
        val user = guestWithCoins(8.0)
        // fk 2 does not turn review mode on, and the saved eCPM of 12.5 reaches rewardEcpmFlow.
        runBlocking { backend.prefs.updateFk(2, "test", null); backend.prefs.saveRewardedEcpmYuan(12.5) }
        val vm = homeViewModel()
        awaitMain("the eCPM") { vm.rewardEcpmFlow.value == 12.5 }
        assertEquals(false, vm.reviewModeFlow.value)
        awaitMain("the coins") { vm.coinFlow.value == "8" }
        server.accounts.user(user)!!.coin = -5.0
        runBlocking { users.refreshUserInfo() }
        // After the server's coin becomes −5.0 and the user info is refreshed, the text shows "0":
        // negative balances are not shown.
        awaitMain("no negative coins") { vm.coinFlow.value == "0" }
        runBlocking { backend.prefs.updateFk(1, "test", null) }
        // Changing fk to 1 turns review mode on while the view model runs.
        awaitMain("review mode") { vm.reviewModeFlow.value }
    }
}
