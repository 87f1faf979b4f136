/*
 * These tests run QuestionRepository and QuestionTypeHomeViewModel straight against a StubServer.
 * Before each test a guest is signed in, its token is saved in prefs, and its user row is stored
 * in an in-memory Room database that load() reads. The tests steer the server through server.quiz,
 * by blocking a user or changing the type list. They check the repository's results as well as the
 * server's account for the guest. The view model tests poll with awaitMain until categories
 * appear, because the view model loads them on its own.
 */
package com.zq.zqbao.feature.question

import androidx.room.Room
import com.zq.zqbao.data.local.db.AppDatabase
import com.zq.zqbao.data.remote.Backend
import com.zq.zqbao.data.remote.api.TrackRequest
import com.zq.zqbao.data.remote.model.TrackResponse
import app.events.EventReporter
import app.user.UserRepository
import com.zq.zqbao.feature.awaitMain
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/** Quiz rounds, answer coins and the red packet, the real-name gate, through QuestionRepository against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class QuizTest {
    private val server = StubServer().start()
    private val backend = Backend(server)
    private val db = Room.inMemoryDatabaseBuilder(backend.context, AppDatabase::class.java).allowMainThreadQueries().build()
    /**
     * The repository shares db.userDao() with the UserRepository in signIn, so load() returns the
     * guest saved there.
     */
    private val repository = QuestionRepository(backend.api, db.userDao(), backend.prefs)
    /**
     * This field is set in signIn before each test, and guest.user.id reaches the server's account
     * and quiz state.
     */
    private lateinit var guest: TrackResponse

    @Before fun signIn() = runBlocking {
        guest = backend.api.track(TrackRequest("Pixel", "android", "", "device-quiz", "1.0.0")).data!!
        backend.prefs.saveAccessToken(guest.accessToken)
        UserRepository(backend.api, backend.prefs, db.userDao(), backend.context).saveTrackResponse(guest)
    }

    @After fun stop() { db.close(); server.close() }

    @Test
    fun aRightAnswerEarnsCoinsOncePerRoundAndFillsTheRedPacket() = runBlocking {
        val round = repository.getQuestions().getOrThrow()
        assertEquals(1, round.round)
        val question = round.list!!.first()

        // The same question is recorded twice with its right answer. The first call earns 10 coins
        // and the repeat earns 0.
        val right = repository.recordAnswer(question.id, question.answer, true, 0).getOrThrow()
        val again = repository.recordAnswer(question.id, question.answer, true, 0).getOrThrow()
        // The second question is answered with its error option, so the result has correct set to
        // false.
        val wrong = repository.recordAnswer(round.list!![1].id, round.list!![1].error, true, 0).getOrThrow()

        assertEquals(10.0, right.coin, 0.0)
        assertEquals(0.0, again.coin, 0.0)
        assertFalse(wrong.correct)
        // The local row from load() and the server account both show the 10 coins, so the coin
        // total is written back to Room.
        assertEquals(10.0, repository.load()!!.coin, 0.0)
        assertEquals(10.0, server.accounts.user(guest.user.id)!!.coin, 0.0)
        // One right answer puts 0.05 into the red packet, compared with a small tolerance because
        // the balance is a Double.
        assertEquals(0.05, repository.getRedBagBalance(), 1e-9)
        // The next list is the next round, with other questions.
        val next = repository.fetchQuestionList().getOrThrow()
        // currentCount 2 means the next fetch moved on to round 2.
        assertEquals(2, next.currentCount)
        assertTrue(next.questions.none { it.id == question.id })
    }

    @Test
    fun realNameGateKeepsTheMaskedIdOnlyForAValidNumber() = runBlocking {
        // A last character of Y is refused, and cardNo stays null in Room.
        val bad = repository.verifyTwoauth("11010519491231002Y", "张三", "answer").getOrThrow()
        assertFalse(bad.success)
        assertEquals(null, repository.load()!!.cardNo)

        val ok = repository.verifyTwoauth("11010519491231002X", "张三", "answer").getOrThrow()
        // ok.message is the assertion message, so a refusal reports the server's reason.
        assertTrue(ok.message, ok.success)
        assertEquals("110***********002X", repository.load()!!.cardNo)
        assertEquals("张三", repository.load()!!.realName)
    }

    @Test
    fun aBlockedUserGetsTheTipInsteadOfQuestions() = runBlocking {
        // The blocked map is keyed by user id and holds the tip that the server returns in place
        // of questions.
        server.quiz.blocked[guest.user.id] = "当前答题功能暂无资格，请返回首页再进入"
        val data = repository.getQuestions().getOrThrow()
        // getQuestions still succeeds but reports accessible as false with the tip, while
        // fetchQuestionList fails with the tip as its exception message.
        assertFalse(data.accessible)
        assertEquals("当前答题功能暂无资格，请返回首页再进入", data.accessTip)
        assertEquals("当前答题功能暂无资格，请返回首页再进入", repository.fetchQuestionList().exceptionOrNull()!!.message)
    }

    @Test
    fun categoriesShowTheEnabledNamedOnesInTheirSortOrder() {
        // The added type has a name of a single space, and the expected list leaves it out.
        server.quiz.types += stubs.server.QuizDesk.Type("blank", " ", 5)
        val vm = QuestionTypeHomeViewModel(repository, EventReporter(backend.api, backend.prefs))
        awaitMain("categories") { vm.categoryState.value.categories.isNotEmpty() }
        assertEquals(listOf("古诗", "成语", "字谜", "历史百科"), vm.categoryState.value.categories.map { it.name })
        assertEquals(null, vm.categoryState.value.message)
    }

    @Test
    fun withoutUsableCategoriesOrOnAFailureTheFixedListShows() {
        // Setting every status to 0 leaves no enabled type, so the fixed
        // QuestionTypes.questionTypes list shows with no message.
        server.quiz.types.replaceAll { it.copy(status = 0) }
        val empty = QuestionTypeHomeViewModel(repository, EventReporter(backend.api, backend.prefs))
        awaitMain("fallback") { empty.categoryState.value.categories.isNotEmpty() }
        assertEquals(QuestionTypes.questionTypes, empty.categoryState.value.categories)
        assertEquals(null, empty.categoryState.value.message)

        // An empty token makes the category request fail. The view model then falls back to the
        // same fixed list, stops loading and sets a message.
        runBlocking { backend.prefs.saveAccessToken("") }
        val failed = QuestionTypeHomeViewModel(repository, EventReporter(backend.api, backend.prefs))
        awaitMain("failure") { failed.categoryState.value.categories.isNotEmpty() }
        assertEquals(QuestionTypes.questionTypes, failed.categoryState.value.categories)
        assertTrue(!failed.categoryState.value.loading && failed.categoryState.value.message != null)
    }
}
