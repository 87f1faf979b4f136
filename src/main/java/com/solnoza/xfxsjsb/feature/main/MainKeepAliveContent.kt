package com.solnoza.xfxsjsb.feature.main

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.ui.callbacks.ActionFunction
import com.solnoza.reader.feature.novel.BookItem
import com.solnoza.reader.feature.novel.BookPageState
import com.solnoza.reader.feature.novel.BookPageRequest
import com.solnoza.reader.feature.novel.BookSource
import com.solnoza.reader.feature.novel.BookshelfEmptyState
import com.solnoza.reader.feature.novel.HistoryBookRow
import com.solnoza.reader.feature.novel.NovelColors
import com.solnoza.reader.feature.novel.NovelGoodBooksFeedAdUiState
import com.solnoza.reader.feature.novel.NovelDetailScreen
import com.solnoza.reader.feature.novel.NovelHomeContent
import com.solnoza.reader.feature.novel.NovelPage
import com.solnoza.reader.feature.novel.NovelReadingProgress
import com.solnoza.reader.feature.novel.ReaderExitEffect
import com.solnoza.reader.feature.novel.ReaderStaticPage
import com.solnoza.reader.feature.novel.RewardPopupConfig
import com.solnoza.reader.feature.novel.bookshelfBookListRow
import com.solnoza.reader.feature.novel.enterReading
import com.solnoza.xfxsjsb.feature.novel.NovelViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The novel tabs of the main screen (AppNavHost keeps it alive for tabs 0 and 1): the home list
 * on tab 0, the bookshelf and the reading history on tab 1, both from the graph's NovelViewModel.
 * A book opened from either shows its detail (J18) over the tabs, and reading starts there (J19): the
 * chapter's text as the reader's still page, its place kept (J20), its reading time a session on the socket (J22,
 * paused while the app is in the background, ended when the reader is left). It reports itself ready once composed; the home sections load on
 * first composition.
 */
@Composable
fun MainKeepAliveContent(
    viewModel: MainViewModel,
    selectedTab: Int,
    onOpenFuliPage: () -> Unit,
    onContentReady: () -> Unit,
) {
    val novelViewModel = hiltViewModel<NovelViewModel>()
    val state by novelViewModel.bookPageState.collectAsState()
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    val refreshing = remember { mutableStateOf(false) }
    var detailBookId by remember { mutableStateOf<String?>(null) }
    var readingChapter by remember { mutableStateOf<Int?>(null) }
    val openBook: (BookItem) -> Unit = { book ->
        readingChapter = null
        detailBookId = book.id
        scope.launch { BookPageRequest(book, BookSource.Detail, novelViewModel) }
    }
    LaunchedEffect(Unit) {
        novelViewModel.loadHomeSections(false)
        onContentReady()
    }
    BackHandler(detailBookId != null) { if (readingChapter != null) readingChapter = null else detailBookId = null }
    val detailBook = detailBookId?.let { id -> state.books.firstOrNull { it.id == id } ?: novelViewModel.findBook(id) }
    val chapterIndex = readingChapter
    if (detailBook != null && chapterIndex != null) {
        val settings by novelViewModel.readerSettings.collectAsState()
        val chapter = detailBook.chapters.getOrNull(chapterIndex)
        val bookIdState = rememberUpdatedState(detailBook.id)
        val chapterState = rememberUpdatedState(chapterIndex)
        val pageState = rememberUpdatedState(0)
        DisposableEffect(detailBook.id) { ReaderExitEffect(novelViewModel, bookIdState, chapterState, pageState) }
        // The session pauses while the app is in the background and resumes with it (the novel lifecycle observer).
        val lifecycleOwner = LocalLifecycleOwner.current
        val visibleState = remember { mutableStateOf(true) }
        DisposableEffect(lifecycleOwner) {
            ActionFunction(10, lifecycleOwner, novelViewModel, visibleState)(this) as DisposableEffectResult
        }
        LaunchedEffect(detailBook.id) {
            val params = BookPageState.Params(detailBook.id, detailBook.remoteId, chapterIndex, 0, detailBook.rewardUnit,
                detailBook.rewardCoinsPerChapter, detailBook.rewardCoinsPerMinute)
            novelViewModel.bookPageState.update { it.copy(data = BookPageState.Ready(params)) }
            novelViewModel.enterReading(false, scope)
        }
        LaunchedEffect(detailBook.id, chapterIndex, chapter?.chapterId) {
            BookPageRequest(detailBook, BookSource.Reader, novelViewModel)
            if (novelViewModel.loadChapterContent(detailBook.id, chapterIndex, true, "current")) {
                novelViewModel.saveReadingProgress(chapterIndex, 0, detailBook.id)
            }
        }
        if (chapter != null && chapter.contentLoaded) {
            ReaderStaticPage(NovelPage(chapterIndex, 0, chapter.title, chapter.content, true), settings, Modifier.fillMaxSize())
        }
    } else if (detailBook != null) {
        val shelfIds by novelViewModel.bookshelfIds.collectAsState()
        val inShelf = detailBook.id in shelfIds
        val progress = novelViewModel.getReadingProgress(detailBook.id)
        NovelDetailScreen(
            detailBook, detailBook.chapters, state.rewardConfig, inShelf, detailBook.id in state.chapterLoadingBookIds,
            NovelReadingProgress(progress.chapterIndex, progress.pageIndex), { detailBookId = null },
            { readingChapter = progress.chapterIndex },
            { if (inShelf) novelViewModel.removeFromBookshelf(detailBook.id) else novelViewModel.addToBookshelf(detailBook) },
            { readingChapter = it }, openBook, onOpenFuliPage,
        )
    } else if (selectedTab == 0) {
        NovelHomeContent(
            listState, state, { novelViewModel.loadHomeSections(true) }, state.recommendBooks, state.recommendBooks, openBook,
            { _: Any?, _: Any?, _: Any? -> }, refreshing, state.hotBooks, state.completedBooks, state.homeBooks,
            RewardPopupConfig(false, 0.0, 0.0), NovelGoodBooksFeedAdUiState(emptyMap()),
            { _: Any?, _: Any?, _: Any? -> }, { _: Any?, _: Any?, _: Any? -> },
        )
    } else if (state.bookshelfBooks.isEmpty() && state.historyBooks.isEmpty()) {
        // The empty shelf's button goes to the book store, the home tab.
        BookshelfEmptyState("书架空空如也", NovelColors.accent, 1f) { viewModel.selectTab(0) }
    } else {
        LazyColumn {
            items(state.bookshelfBooks, key = { "shelf_" + it.id }) { book ->
                val progress = novelViewModel.getReadingProgress(book.id)
                bookshelfBookListRow(book, "读到第" + (progress.chapterIndex + 1) + "章", book.score, false, false,
                    { openBook(book) }, {}, {})
            }
            items(state.historyBooks, key = { "history_" + it.id }) { book ->
                val progress = novelViewModel.getReadingProgress(book.id)
                HistoryBookRow(book, "读到第" + (progress.chapterIndex + 1) + "章", false, false, false,
                    { openBook(book) }, {}, {}, {}, { openBook(book) })
            }
        }
    }
}
