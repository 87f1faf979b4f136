package com.solnoza.xfxsjsb.feature.novel

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.room.Room
import android.app.Activity
import app.ad.AdFlowManager
import app.ad.AdCallback
import app.ad.AdSdkState
import app.ad.AdPlacementRepository
import app.ad.FlowContextCache
import app.ad.GroMoreAdManager
import app.ad.RewardedAdPromptCenter
import app.events.EventReporter
import app.support.AppConstants
import app.user.UserRepository
import com.solnoza.reader.feature.novel.BookItem
import com.solnoza.reader.feature.novel.BookPageRequest
import com.solnoza.reader.feature.novel.BookSource
import com.solnoza.reader.feature.novel.ChapterRewardSender
import com.solnoza.reader.feature.novel.FlipMode
import com.solnoza.reader.feature.novel.NovelChapter
import com.solnoza.reader.feature.novel.NovelRepository
import com.solnoza.reader.feature.novel.NovelSearchLoader
import com.solnoza.reader.feature.novel.PriceUnit
import com.solnoza.reader.feature.novel.ReadProgressSliderHandler
import com.solnoza.reader.feature.novel.ReaderTheme
import com.zq.zqbao.data.local.db.AppDatabase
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
import stubs.server.NovelCatalogue
import stubs.server.StubServer

/** The reader's jobs through the novel ViewModel, built as the graph builds it, against the stand-in server's catalogue. */
@RunWith(RobolectricTestRunner::class)
class NovelViewModelTest {
    private val server = StubServer().start()
    private val catalogue = NovelCatalogue(server).install()
    private val backend = Backend(server)
    private val db = Room.inMemoryDatabaseBuilder(backend.context, AppDatabase::class.java).allowMainThreadQueries().build()

    // The in-memory database stays open: the view model's user lookups may still be running on IO when the test ends.
    @After fun stop() { server.close() }

    private fun viewModel(manager: GroMoreAdManager? = null): NovelViewModel {
        val flows = FlowContextCache()
        val manager = manager ?: GroMoreAdManager(backend.api, backend.prefs, backend.socketHelper, flows,
            RewardedAdPromptCenter(backend.api, backend.socketHelper), backend.context)
        val placements = AdPlacementRepository(backend.api, backend.prefs, flows)
        return NovelViewModel(backend.context, placements, manager, AdFlowManager(backend.prefs, placements, manager), backend.prefs,
            NovelRepository(backend.api), UserRepository(backend.api, backend.prefs, db.userDao(), backend.context),
            EventReporter(backend.api, backend.prefs), backend.socketHelper)
    }

    /** The ad SDK as the app starts it (a minute ago, so the start-up load delays are over). */
    private fun startedAdManager() = GroMoreAdManager(backend.api, backend.prefs, backend.socketHelper, FlowContextCache(),
        RewardedAdPromptCenter(backend.api, backend.socketHelper), backend.context).also {
        runBlocking { it.initWithContext() }
        AdSdkState.initTimeMillis = System.currentTimeMillis() - 60_000
    }

    /** A home book's detail fetches its whole catalog (the home list carries only the latest chapter),
     *  the progress slider opens the second chapter with its text, and the place read is kept here and on the server. */
    @Test
    fun chapterReadAndItsPlaceKept() {
        backend.signInAsGuest()
        val vm = viewModel()
        val remoteId = catalogue.books.keys.first()
        awaitMain("home books") { vm.bookPageState.value.books.any { it.remoteId == remoteId } }
        val book = vm.bookPageState.value.books.first { it.remoteId == remoteId }
        assertEquals(1, book.chapters.size)
        vm.ensureBookChapters(book)
        awaitMain("the whole catalog") { vm.findBook(book.id)!!.chapters.size == 4 }
        // The progress slider let go at 30% of four chapters jumps to the second one.
        val target = mutableIntStateOf(0)
        ReadProgressSliderHandler(vm.findBook(book.id)!!, vm, 0, 4, mutableIntStateOf(0), mutableStateOf(true), target,
            mutableIntStateOf(0), mutableIntStateOf(-1))(0.3f)
        assertEquals(1, target.intValue)
        awaitMain("chapter 2's text") { vm.findBook(book.id)!!.chapters[1].contentLoaded }
        assertTrue(vm.findBook(book.id)!!.chapters[1].content.contains("第2章"))

        vm.saveReadingProgress(1, 3, book.id)
        assertEquals(ChapterProgress(1, 3), vm.getReadingProgress(book.id))
        awaitMain("progress on the server") { runBlocking { NovelRepository(backend.api).getReadingProgress(remoteId) } != null }
        assertEquals(1, runBlocking { NovelRepository(backend.api).getReadingProgress(remoteId) }!!.chapterIndex)
    }

    /** A book's detail page continues where the server says it was left; the reader then has its whole catalog. */
    @Test
    fun detailContinuesWhereTheServerLeftIt() {
        backend.signInAsGuest()
        val remoteId = catalogue.books.keys.last()
        runBlocking { NovelRepository(backend.api).saveReadingProgress(remoteId, remoteId * 100 + 3, 3, 10, 10f, "page:2", null) }
        val vm = viewModel()
        awaitMain("home books") { vm.bookPageState.value.books.any { it.remoteId == remoteId } }
        val book = vm.bookPageState.value.books.first { it.remoteId == remoteId }
        runBlocking { BookPageRequest(book, BookSource.Detail, vm) }
        awaitMain("the detail's progress") { vm.getReadingProgress(book.id).chapterIndex == 2 }
        // Continue reading: the reader asks again for the catalog the detail (its latest chapter only) may have cut short.
        runBlocking { BookPageRequest(vm.findBook(book.id), BookSource.Reader, vm) }
        awaitMain("the whole catalog") { vm.findBook(book.id)!!.chapters.size == 4 }
    }

    /** Settings are kept in novel_reader_prefs, so the next reader opens with them; a size past the largest is held at it. */
    @Test
    fun readerSettingsKeptForTheNextReader() {
        backend.signInAsGuest()
        viewModel().updateReaderSettings { it.copy(fontSize = 40, theme = ReaderTheme.Dark, flipMode = FlipMode.Cover) }
        val next = viewModel().readerSettings.value
        assertEquals(36, next.fontSize)
        assertEquals(ReaderTheme.Dark, next.theme)
        assertEquals(FlipMode.Cover, next.flipMode)
    }

    /** A chapter read in a per-chapter book is rewarded over the WebSocket (novel.chapter.reward): the server credits
     *  the book's coins to the reader. */
    @Test
    fun chapterReadIsRewardedOverTheSocket() {
        val guest = backend.signInAsGuest()
        AppConstants.defaultWsUrl = server.wsUrl
        val vm = viewModel()
        val remoteId = catalogue.books.keys.first()
        awaitMain("home books") { vm.bookPageState.value.books.any { it.remoteId == remoteId } }
        val book = vm.bookPageState.value.books.first { it.remoteId == remoteId }
        vm.ensureBookChapters(book)
        awaitMain("the whole catalog") { vm.findBook(book.id)!!.chapters.size == 4 }
        val before = server.accounts.user(guest.user.id)!!.coin
        runBlocking { ChapterRewardSender(vm, book.id, 0)() }
        awaitMain("the chapter's coins", 10_000) { server.accounts.user(guest.user.id)!!.coin == before + catalogue.books[remoteId]!!.coins }
        backend.socketHelper.disconnect()
    }

    /** The reader's banner is loaded from its placement (novel_reader_banner); its state turns ready for the page. */
    @Test
    fun readerBannerLoadedFromItsPlacement() {
        backend.signInAsGuest()
        AppConstants.adPlacementBaseUrl = server.apiBaseUrl
        server.placements["novel_reader_banner"] = StubServer.AdPlacement("novel_reader_banner", "BANNER", 72, "novel_banner",
            "novel_reader_banner", listOf("banner-code"))
        val vm = viewModel(startedAdManager())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        vm.requestBannerAd(activity, "novel_reader_banner", 360f, false)
        awaitMain("the reader banner", 15_000) { vm.bannerState.value.ready }
    }

    /** A keyword search lists the matching books (by title, author or category), marked with the shelf's books. */
    @Test
    fun searchListsTheMatchingBooks() {
        backend.signInAsGuest()
        val vm = viewModel()
        val remoteId = catalogue.books.keys.first()
        awaitMain("home books") { vm.bookPageState.value.books.any { it.remoteId == remoteId } }
        vm.addToBookshelf(vm.bookPageState.value.books.first { it.remoteId == remoteId })
        runBlocking { NovelSearchLoader(vm, catalogue.books[remoteId]!!.title.take(2)).load() }
        val found = vm.bookPageState.value.searchResults
        assertEquals(listOf(remoteId), found.map { it.remoteId })
        assertTrue(found[0].isFavorite)
    }

    /** The chest opens with a rewarded video (flow 21): its placement is fetched, the video the app preloaded shows
     *  and its reward reaches the server; the chest is free again afterwards. */
    @Test
    fun chestOpensWithARewardedVideo() {
        val guest = backend.signInAsGuest()
        AppConstants.adPlacementBaseUrl = server.apiBaseUrl
        server.placements["chest"] = StubServer.AdPlacement("chest", "REWARDED", 21, "chest", "chest", listOf("reward-code"))
        val manager = startedAdManager()
        var preloaded = false
        manager.loadRewardedVideo("reward-code", guest.user.id, object : AdCallback {
            override fun onSuccess() { preloaded = true }
            override fun onFail(code: Int, msg: String) {}
            override fun onComplete() {}
        })
        awaitMain("the preloaded video", 10_000) { preloaded }
        val vm = viewModel(manager)
        vm.showRewardAd(Robolectric.buildActivity(Activity::class.java).setup().get(), "novel_reader", 21, 0)
        awaitMain("the chest's reward", 15_000) {
            !vm.chestEnabled.value && synchronized(server.adLogs) { server.adLogs.any { it.first == "reward-notify" } }
        }
    }
    /** A book's copies merge chapter by chapter: a chapter without a server id takes the text loaded at its own place only. */
    @Test
    fun mergedChaptersWithoutIdsKeepTheirOwnText() {
        fun book(vararg chapters: NovelChapter) = BookItem("local_1", null, "书", "", "", "", "", "", "", "", emptyList(), "",
            PriceUnit.Chapter, null, null, null, null, null, false, null, emptyList(), chapters.toList(), null, chapters.size, 0, false)
        val loaded = book(NovelChapter("第1章", "第一章正文", "c1", null, 1, true, false, 0, true), NovelChapter("第2章", "c2", null, 2))
        val listed = book(NovelChapter("第1章", "c1", null, 1), NovelChapter("第2章", "c2", null, 2), NovelChapter("第3章", "c3", null, 3))
        val merged = NovelViewModel.mergeAllBooks(listOf(loaded), listOf(listed)).single().chapters
        assertEquals(listOf(true, false, false), merged.map { it.isContentLoaded })
        assertEquals("第一章正文", merged[0].content)
    }
}
