/*
 * Each test builds a HomeViewModel from the Backend over a StubServer, an in-memory Room database
 * and the shared prefs. Before that, signIn registers a guest, saves its token and user row, and
 * switches on the privacy agreement and the real-name gate. The gate's scene list is written by
 * scope before a view model is made, so each view model works under the scope stored when it was
 * built. show puts HomeScreen on the compose rule and waits on the main looper until the first
 * question exists. Every view model built is kept so stop can cancel its scope before the database
 * and server close.
 */
package com.zq.zqbao.feature.question

import android.app.Activity
import android.os.Looper
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.datastore.preferences.core.edit
import androidx.room.Room
import app.ad.AdFlowManager
import app.ad.AdPlacementRepository
import app.ad.FlowContextCache
import app.ad.GroMoreAdManager
import app.ad.RewardedAdPromptCenter
import app.audio.SoundEffectManager
import app.events.EventReporter
import app.music.BgMusicManager
import app.settings.AppPreferences
import app.settings.dataStore
import app.user.UserRepository
import com.zq.zqbao.data.local.db.AppDatabase
import com.zq.zqbao.data.remote.Backend
import com.zq.zqbao.data.remote.api.TrackRequest
import com.zq.zqbao.feature.awaitMain
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import java.time.Duration

/** The quiz through HomeScreen over HomeViewModel (as app/di builds it): a round, the real-name gate, an answer, the red packet without a placement (the music and the red packet's video run through MainActivity in MineMenuTest). */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    @get:Rule val compose = createComposeRule()
    private val server = StubServer().start()
    private val backend = Backend(server)
    /**
     * Main-thread queries are allowed so the tests can read the current user with runBlocking on
     * the test thread when they check cardNo.
     */
    private val db = Room.inMemoryDatabaseBuilder(backend.context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val prefs = backend.prefs

    @Before fun signIn() = runBlocking {
        // A device id of its own gives this class its own guest, and data!! stops the setup at
        // once if the track answer carries no data.
        val guest = backend.api.track(TrackRequest("Pixel", "android", "", "device-home-quiz", "1.0.0")).data!!
        prefs.saveAccessToken(guest.accessToken)
        // The guest row saved here is the current user that the view model collects from Room, and
        // its cardNo is what the gate tests read back.
        UserRepository(backend.api, prefs, db.userDao(), backend.context).saveTrackResponse(guest)
        // SAVE_TWOAUTH_ENABLED set to "1" turns the gate on, while the scene list that scope
        // writes decides whether answering falls under it.
        backend.context.dataStore.edit { it[AppPreferences.PRIVACY_AGREED] = true; it[AppPreferences.SAVE_TWOAUTH_ENABLED] = "1" }
        // runBlocking yields the value of its last expression, and Unit keeps this @Before
        // method's return type void, as JUnit requires.
        Unit
    }

    /**
     * Every view model built by homeViewModel is added here, so stop can cancel them all.
     */
    private val viewModels = mutableListOf<HomeViewModel>()

    /** The view models' collectors (the current user from Room) end before the database closes. */
    @After fun stop() { viewModels.forEach { it.viewModelScope.cancel() }; compose.waitForIdle(); db.close(); server.close() }

    /**
     * runBlocking makes the edit finish before the next view model is created. The values used are
     * "answer", "mine|withdraw" and "all".
     */
    private fun scope(value: String) = runBlocking { backend.context.dataStore.edit { it[AppPreferences.SAVE_TWOAUTH_SCENES] = value } }

    /**
     * Each call builds a fresh graph. One FlowContextCache is shared by the ad manager and the
     * placement repository, and the same placements and ads objects go into AdFlowManager.
     */
    private fun homeViewModel(): HomeViewModel {
        val flows = FlowContextCache()
        val ads = GroMoreAdManager(backend.api, prefs, backend.socketHelper, flows, RewardedAdPromptCenter(backend.api, backend.socketHelper), backend.context)
        val placements = AdPlacementRepository(backend.api, prefs, flows)
        return HomeViewModel(QuestionRepository(backend.api, db.userDao(), prefs), prefs, BgMusicManager(backend.context),
            EventReporter(backend.api, prefs), placements, ads, AdFlowManager(prefs, placements, ads), backend.api,
            SoundEffectManager(backend.context), backend.socketHelper, backend.context).also { viewModels += it }
    }

    private fun show(vm: HomeViewModel) {
        compose.setContent { HomeScreen(onBack = {}, onWithdraw = {}, viewModel = vm) }
        // awaitMain drives the main looper until a question has loaded, and waitForIdle then lets
        // the screen recompose before any node is looked up.
        awaitMain("the round") { vm.currentQuestion.value != null }
        compose.waitForIdle()
    }

    @Test
    fun aRoundLoadsTheGateVerifiesAndTheHeldAnswerCounts() {
        // With "answer" in the scope, tapping an option opens the real-name dialog instead of
        // answering, so answerState stays Idle until the check passes.
        scope("answer")
        val vm = homeViewModel()
        show(vm)
        compose.onNodeWithTag("question_text").assertTextContains("画蛇添足", substring = true)
        compose.onNodeWithText("多此一举").performClick()
        compose.onNodeWithText("实名认证").assertExists()
        assertTrue(vm.answerState.value is AnswerState.Idle)
        compose.onNodeWithTag("realname_name").performTextInput("张三")
        // The number is typed ending in a lower-case x, and the stored mask ends in X, so this
        // form is accepted.
        compose.onNodeWithTag("realname_id").performTextInput("11010519491231002x")
        compose.onNodeWithText("认证").performClick()

        // A successful check submits the answer that was held back, which comes out as Answered
        // with the tapped option and correct set to true.
        awaitMain("the held answer") { vm.answerState.value is AnswerState.Answered }
        assertEquals(AnswerState.Answered("多此一举", true), vm.answerState.value)
        assertFalse(vm.showRealNameDialog.value)
        // Only the masked number reaches Room, with the first three and last four characters kept
        // and the middle starred.
        assertEquals("110***********002X", runBlocking { db.userDao().getCurrentUser() }!!.cardNo)
        compose.waitForIdle()
        // The progress label shows the round and the count answered over vm.totalRounds, here one
        // answer in round 1.
        compose.onNodeWithTag("question_progress").assertTextContains("第1轮  1/${vm.totalRounds.value}", substring = true)
        // After the pause the next question of the round shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        // Id 102 is the round's second question in the server's data, so reaching it shows the
        // round moved on after one answer.
        awaitMain("the next question") { vm.currentQuestion.value?.id == 102 }
    }

    @Test
    fun withoutAPlacementTheRedPacketStartsTheNextRound() {
        val vm = homeViewModel()
        // This test shows no screen, because the view model loads its round without one.
        awaitMain("the round") { vm.currentQuestion.value != null }
        // RankingBook.run takes an Activity, and a plain one built and set up by Robolectric
        // serves for this.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        fun openRedPacket() {
            var done = false
            // The run goes on Dispatchers.Default so the test thread stays free to pump the main
            // looper in awaitMain. done is set only after run returns.
            CoroutineScope(Dispatchers.Default).launch { RankingBook(FeedState(vm), vm, "question_reward_1_1", activity).run(null); done = true }
            awaitMain("the red packet", 20_000) { done }
        }
        // Without a placement for the scene the loading dialog closes and the next round comes.
        vm.dialogState.value = true
        openRedPacket()
        assertFalse(vm.dialogState.value)
        // Without a placement for "question_reward_1_1", the next round starts, and currentRound
        // moves from 1 to 2.
        awaitMain("round 2") { vm.currentRound.value == 2 }
    }

    @Test
    fun theGateFollowsTheScopeAndAFailedCheckKeepsTheAnswerOpen() {
        // A scope without "answer" lets answers through.
        scope("mine|withdraw")
        // This view model is built while the scope is "mine|withdraw", so answering is not gated
        // for it.
        val open = homeViewModel()
        show(open)
        // onAnswerClick is called directly, as a tap on the option would do.
        open.onAnswerClick("多此一举")
        assertFalse(open.showRealNameDialog.value)
        assertTrue(open.answerState.value is AnswerState.Answered)

        // "all" covers answering; a wrong check character is refused and nothing is submitted.
        scope("all")
        // A view model reads the scope when it is created, so this second one sees "all".
        val gated = homeViewModel()
        awaitMain("the gated round") { gated.currentQuestion.value != null }
        gated.onAnswerClick("锦上添花")
        assertTrue(gated.showRealNameDialog.value)
        // The same number with Y as its last character fails the check.
        gated.verifyRealname("11010519491231002Y", "张三")
        awaitMain("the refusal") { gated.bindYhkError.value != null }
        assertEquals("身份证号码不正确", gated.bindYhkError.value)
        assertTrue(gated.showRealNameDialog.value)
        assertTrue(gated.answerState.value is AnswerState.Idle)
        // The guest's cardNo stays null, which shows that the refused check saved nothing.
        assertNull(runBlocking { db.userDao().getCurrentUser() }!!.cardNo)
    }
}
