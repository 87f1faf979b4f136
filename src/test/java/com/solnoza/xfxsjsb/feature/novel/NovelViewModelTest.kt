package com.solnoza.xfxsjsb.feature.novel

import androidx.room.Room
import app.ad.AdFlowManager
import app.ad.AdPlacementRepository
import app.ad.FlowContextCache
import app.ad.GroMoreAdManager
import app.ad.RewardedAdPromptCenter
import app.events.EventReporter
import app.user.UserRepository
import com.solnoza.reader.feature.novel.FlipMode
import com.solnoza.reader.feature.novel.NovelRepository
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

    @After fun stop() { db.close(); server.close() }

    private fun viewModel(): NovelViewModel {
        val flows = FlowContextCache()
        val manager = GroMoreAdManager(backend.api, backend.prefs, backend.socketHelper, flows,
            RewardedAdPromptCenter(backend.api, backend.socketHelper), backend.context)
        val placements = AdPlacementRepository(backend.api, backend.prefs, flows)
        return NovelViewModel(backend.context, placements, manager, AdFlowManager(backend.prefs, placements, manager), backend.prefs,
            NovelRepository(backend.api), UserRepository(backend.api, backend.prefs, db.userDao(), backend.context),
            EventReporter(backend.api, backend.prefs), backend.socketHelper)
    }

    /** J19 + J20: with a book's chapter list known, the second chapter opens with its text, and the place read is kept here and on the server. */
    @Test
    fun chapterReadAndItsPlaceKept() {
        backend.signInAsGuest()
        val vm = viewModel()
        val remoteId = catalogue.books.keys.first()
        awaitMain("home books") { vm.bookPageState.value.books.any { it.remoteId == remoteId } }
        val book = vm.bookPageState.value.books.first { it.remoteId == remoteId }
        // The home list carries only the latest chapter; the detail page hands the ViewModel the whole list.
        val chapters = runBlocking { NovelRepository(backend.api).loadChapters(remoteId) }
        vm.updateBook(book.copy(chapters = chapters))
        assertEquals(4, vm.findBook(book.id)!!.chapters.size)
        vm.loadChapter(1, book.id)
        awaitMain("chapter 2's text") { vm.findBook(book.id)!!.chapters[1].contentLoaded }
        assertTrue(vm.findBook(book.id)!!.chapters[1].content.contains("第2章"))

        vm.saveReadingProgress(1, 3, book.id)
        assertEquals(ChapterProgress(1, 3), vm.getReadingProgress(book.id))
        awaitMain("progress on the server") { runBlocking { NovelRepository(backend.api).getReadingProgress(remoteId) } != null }
        assertEquals(1, runBlocking { NovelRepository(backend.api).getReadingProgress(remoteId) }!!.chapterIndex)
    }

    /** J21: settings are kept in novel_reader_prefs, so the next reader opens with them; a size past the largest is held at it. */
    @Test
    fun readerSettingsKeptForTheNextReader() {
        backend.signInAsGuest()
        viewModel().updateReaderSettings { it.copy(fontSize = 40, theme = ReaderTheme.Dark, flipMode = FlipMode.Cover) }
        val next = viewModel().readerSettings.value
        assertEquals(36, next.fontSize)
        assertEquals(ReaderTheme.Dark, next.theme)
        assertEquals(FlipMode.Cover, next.flipMode)
    }
}
