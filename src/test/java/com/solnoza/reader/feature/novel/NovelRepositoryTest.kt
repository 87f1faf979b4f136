package com.solnoza.reader.feature.novel

import com.zq.zqbao.data.remote.Backend
import com.zq.zqbao.data.remote.api.TrackRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.NovelCatalogue
import stubs.server.StubServer

/** Novel jobs through NovelRepository and ApiService against the stand-in server's catalogue. */
@RunWith(RobolectricTestRunner::class)
class NovelRepositoryTest {
    private val server = StubServer().start()
    private val catalogue = NovelCatalogue(server).install()
    private val backend = Backend(server)
    private val repository = NovelRepository(backend.api)

    @Before fun signIn() = runBlocking {
        val guest = backend.api.track(TrackRequest("Pixel", "android", "", "device-1", "1.0.0")).data!!
        backend.prefs.saveAccessToken(guest.accessToken)
    }

    @After fun stop() = server.close()

    /** The home feed pages through the "good books" until the server has no more. */
    @Test
    fun homeFeedPagesThroughTheGoodBooks() = runBlocking {
        val first = repository.getHome(EnumValue.Recommend, RankingKind.Hot, 1, 4)
        val second = repository.getHome(EnumValue.Recommend, RankingKind.Hot, 2, 4)
        assertEquals(3, first.rankingPreviewBooks.size)
        assertEquals(catalogue.books.values.maxBy { it.readCount }.title, (first.rankingPreviewBooks[0] as BookItem).title)
        assertTrue(first.goodBooksHasMore)
        assertFalse(second.goodBooksHasMore)
        val titles = (first.homeBooks + second.homeBooks).map { (it as BookItem).title }
        assertEquals(catalogue.books.values.map { it.title }.sorted(), titles.sorted())
    }

    /** A book added to the shelf is a favourite there and in its detail; removing it twice is an error. */
    @Test
    fun bookAddedToTheShelfAndRemoved() = runBlocking {
        val book = repository.getBookshelfBooks("星海", EnumValue.Recommend).single()
        assertFalse(book.isFavorite)
        repository.addToBookshelf(book.remoteId!!)
        assertTrue(repository.getBookshelf().single().isFavorite)
        assertTrue(repository.getBookDetail(book.remoteId!!).isFavorite)

        repository.removeFromBookshelf(book.remoteId!!)
        // Removing it again is an error the server names.
        assertEquals("书籍不在书架中", runCatching { repository.removeFromBookshelf(book.remoteId!!) }.exceptionOrNull()?.message)
    }

    /** A book's chapters open with their text, a VIP chapter stays locked, and the progress saved comes back. */
    @Test
    fun chaptersReadAndProgressResumes() = runBlocking {
        val bookId = catalogue.books.keys.first()
        val chapters = repository.getChapterList(bookId).chapters.map { it as NovelChapter }
        assertEquals(listOf(1, 2, 3, 4), chapters.map { it.chapterNo })
        val second = repository.getChapterContent(chapters[1].remoteId!!)
        assertTrue(second.isContentLoaded && second.content.contains("第2章"))
        val vip = repository.getChapterContent(chapters[3].remoteId!!)
        assertFalse(vip.canRead)
        assertEquals("本章暂不可读，请购买或开通会员后继续阅读。", vip.content)

        assertEquals(null, repository.getReadingProgress(bookId))
        repository.saveReadingProgress(bookId, second.remoteId!!, 2, 30, 40f, "page:3", null)
        assertEquals(NovelReadingProgressResult(chapterIndex = 1, pageIndex = 0), repository.getReadingProgress(bookId))
        assertEquals(listOf(bookId), repository.getHistory().map { it.remoteId })
    }

    /** The ranking meta lists the kinds and the audience's categories; a category narrows the list the server ranks. */
    @Test
    fun rankingsFollowTheFilters() = runBlocking {
        val meta = repository.getRankingMeta(EnumValue.Male)
        assertEquals(RankingKind.values().toSet(), meta.rankingTypes.map { (it as NovelRankingTypeItem).kind }.toSet())
        val male = catalogue.books.values.filter { it.audience != "FEMALE" }
        assertEquals(male.map { it.categoryName }, meta.categories.map { (it as NovelCategoryItem).name })

        val history = male.first { it.categoryName == "历史" }
        val inCategory = repository.getRankings(EnumValue.Male, RankingKind.Hot, history.categoryId)
        assertEquals(listOf(history.title), inCategory.books.map { (it as BookItem).title })
    }

    /** A keyword finds books by title, author or category, within the audience; a blank one lists them all. */
    @Test
    fun searchMatchesTheKeywordWithinTheAudience() = runBlocking {
        assertEquals(listOf("山河旧梦"), repository.getBookshelfBooks(" 历史 ", EnumValue.Recommend).map { it.title })
        assertEquals(listOf("长街灯火"), repository.getBookshelfBooks("作者4", EnumValue.Recommend).map { it.title })
        assertTrue(repository.getBookshelfBooks("长街", EnumValue.Male).isEmpty())
        assertEquals(catalogue.books.size, repository.getBookshelfBooks("", EnumValue.Recommend).size)
    }

    /** Books leave the shelf and the reading history in one batch; the others stay. */
    @Test
    fun shelfAndHistoryRemoveInBatches() = runBlocking {
        val ids = catalogue.books.keys.take(3)
        ids.forEach { repository.addToBookshelf(it) }
        repository.removeBooksFromBookshelf(listOf(ids[0], ids[2], ids[0]))
        assertEquals(listOf(ids[1]), repository.getBookshelf().map { it.remoteId })

        ids.forEach { id -> repository.saveReadingProgress(id, id * 100 + 1, 1, 10, 10f, "page:1", null) }
        repository.removeBooksFromHistory(listOf(ids[1]))
        assertEquals(setOf(ids[0], ids[2]), repository.getHistory().map { it.remoteId }.toSet())
    }
}
