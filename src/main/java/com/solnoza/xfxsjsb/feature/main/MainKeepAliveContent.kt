package com.solnoza.xfxsjsb.feature.main

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.ui.callbacks.ActionFunction
import com.solnoza.reader.feature.novel.BookItem
import com.solnoza.reader.feature.novel.BookPageState
import com.solnoza.reader.feature.novel.BookPageRequest
import com.solnoza.reader.feature.novel.BookSource
import com.solnoza.reader.feature.novel.BookRankList
import com.solnoza.reader.feature.novel.BookshelfEditActionBar
import com.solnoza.reader.feature.novel.BookshelfEmptyState
import com.solnoza.reader.feature.novel.HistoryBookRow
import com.solnoza.reader.feature.novel.NovelColors
import com.solnoza.reader.feature.novel.NovelGoodBooksFeedAdUiState
import com.solnoza.reader.feature.novel.NovelDetailScreen
import com.solnoza.reader.feature.novel.NovelHomeContent
import com.solnoza.reader.feature.novel.LoadRankingsAction
import com.solnoza.reader.feature.novel.NovelCategory
import com.solnoza.reader.feature.novel.EnumValue
import com.solnoza.reader.feature.novel.NovelPage
import com.solnoza.reader.feature.novel.NovelPageFetchCoroutine
import com.solnoza.reader.feature.novel.BookStatus
import com.solnoza.reader.feature.novel.NovelSearchLoader
import com.solnoza.reader.feature.novel.NovelSearchPage
import com.solnoza.reader.feature.novel.RankingCategoryChip
import com.solnoza.reader.feature.novel.RankingFilterChip
import com.solnoza.reader.feature.novel.ReaderSettingsPanel
import com.solnoza.reader.feature.novel.NovelReadingProgress
import com.solnoza.reader.feature.novel.ReaderExitEffect
import com.solnoza.reader.feature.novel.ReaderStaticPage
import com.solnoza.reader.feature.novel.RewardPopupConfig
import com.solnoza.reader.feature.novel.bookshelfBookListRow
import com.solnoza.reader.feature.novel.enterReading
import com.solnoza.reader.feature.novel.toggleReaderMenu
import com.solnoza.xfxsjsb.feature.novel.NovelViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.platform.LocalContext
import com.solnoza.reader.feature.novel.NextChapterClickAction
import com.solnoza.reader.feature.novel.PrefetchPagesCoroutine
import com.solnoza.reader.feature.novel.PreviousChapterAction
import com.solnoza.reader.feature.novel.ReadProgressSliderHandler
import com.solnoza.reader.feature.novel.ReaderCatalogDrawer
import com.solnoza.reader.feature.novel.ReaderProgressBarContent
import com.solnoza.reader.feature.novel.chapterTitle
import com.solnoza.reader.feature.novel.findActivity
import com.solnoza.reader.feature.novel.readerTapZones
import com.solnoza.reader.feature.novel.resetDialogStates
import com.solnoza.reader.feature.novel.OrientationBrightnessEffect
import com.solnoza.reader.feature.novel.TapGuideOverlayContent
import com.solnoza.reader.feature.novel.NovelBannerAdCard
import com.solnoza.reader.feature.novel.NovelBannerCloseAction
import com.solnoza.reader.feature.novel.ReaderBannerRequest
import com.solnoza.reader.feature.novel.ReaderViewUpdater
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import com.solnoza.reader.feature.novel.DragReleaseAction
import com.solnoza.reader.feature.novel.FlipMode
import kotlin.jvm.internal.Ref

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
    val tabBarVisible by novelViewModel.tabBarVisible.collectAsState()
    var searched by remember { mutableStateOf(false) }
    var rankingOpen by remember { mutableStateOf(false) }
    var editing by remember { mutableStateOf(false) }
    var selected by remember { mutableStateOf(emptySet<String>()) }
    // The reader's chapter jumps (the tap zones, 上一章/下一章, the slider, the catalog) set target, its direction and page.
    val target = remember { mutableIntStateOf(-1) }
    val direction = remember { mutableIntStateOf(0) }
    val pageOffset = remember { mutableIntStateOf(0) }
    val loadingChapter = remember { mutableIntStateOf(-1) }
    val loadState = remember { mutableIntStateOf(0) }
    val nextClicks = remember { mutableIntStateOf(0) }
    val seeking = remember { mutableStateOf(false) }
    val busy = remember { mutableStateOf(false) }
    val adShowing = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf("") }
    val bannerVisible = remember { mutableStateOf(false) }
    val bannerClosed = remember { mutableStateOf(false) }
    val bannerClosedChapter = remember { mutableIntStateOf(-1) }
    LaunchedEffect(target.intValue) {
        if (target.intValue >= 0) {
            readingChapter = target.intValue
            target.intValue = -1
        }
    }
    val openBook: (BookItem) -> Unit = { book ->
        readingChapter = null
        detailBookId = book.id
        scope.launch { BookPageRequest(book, BookSource.Detail, novelViewModel) }
    }
    LaunchedEffect(Unit) {
        novelViewModel.loadHomeSections(false)
        onContentReady()
        NovelPageFetchCoroutine(novelViewModel, state.selectedGender, state.selectedRankingKind).invoke()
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
                launch(block = PrefetchPagesCoroutine(novelViewModel, detailBook, chapterIndex, null) as suspend CoroutineScope.() -> Unit)
            }
        }
        // The page's tap zones turn to the previous or next chapter, its middle shows the menu: the progress slider,
        // 上一章/下一章, 目录 (the catalog drawer) and 设置 (the settings panel, J21). A chapter jump goes through [target].
        val menu = remember { mutableStateOf(false) }
        val catalog = remember { mutableStateOf(false) }
        val panel = remember { mutableStateOf(false) }
        val chapters = detailBook.chapters
        val activity = findActivity(LocalContext.current)!!
        // The brightness set in the panel holds on the window while reading (the system's when it follows the system).
        DisposableEffect(settings.brightnessFollowSystem, settings.brightness) { OrientationBrightnessEffect(activity, settings, 1)(this) }
        val tapGuide by novelViewModel.tapGuideShown.collectAsState()
        // The reader banner (J23): ReaderBannerRequest asks for it as a chapter opens, the card at the bottom shows it
        // until it is closed (then it waits five chapters).
        val bannerState = novelViewModel.bannerState.collectAsState()
        LaunchedEffect(detailBook.id, chapterIndex) {
            launch(block = ReaderBannerRequest(novelViewModel.appPreferences.reviewMode() != 1, detailBook, chapterIndex, novelViewModel,
                activity, bannerState.value.ready, bannerClosed.value && chapterIndex - bannerClosedChapter.intValue >= 5,
                bannerState.value.ready, 50f, bannerVisible, bannerClosed, bannerClosedChapter, bannerState, null) as suspend CoroutineScope.() -> Unit)
        }
        val previous = PreviousChapterAction(chapterIndex, novelViewModel, busy, pageOffset, menu, catalog, panel, seeking, direction, target, pageOffset)
        val next = { countClicks: Boolean ->
            NextChapterClickAction(false, chapterIndex + 1 < chapters.size, false, countClicks, novelViewModel, adShowing, busy,
                menu, catalog, panel, loadState, settings.autoPage, false, false, emptySet(), chapterIndex, chapters.size, chapters,
                detailBook, nextClicks, seeking, target, pageOffset, false, {}, errorMessage, loadState, loadState, false, activity)
        }
        val progress = remember(chapterIndex) { mutableStateOf(chapterIndex.toFloat() / (chapters.size - 1).coerceAtLeast(1)) }
        val pointed = (progress.value * chapters.size).toInt().coerceIn(0, (chapters.size - 1).coerceAtLeast(0))
        // A drag on the page turns it when released past the threshold (DragReleaseAction): leftwards (upwards under 上下)
        // to the next chapter, rightwards (downwards) to the previous one; under 覆盖/平移/上下 the page follows the finger.
        val drag = remember { Ref.FloatRef() }
        val dragOffset = remember { mutableStateOf(0f) }
        val pageSize = remember { mutableStateOf(IntSize.Zero) }
        val swipe: suspend PointerInputScope.() -> Unit = {
            val release = DragReleaseAction(this, drag, menu, busy, adShowing, pageSize, settings.autoPage, false, false, false,
                emptySet(), chapterIndex, chapters.size, chapters, novelViewModel, detailBook, nextClicks, catalog, panel, direction,
                seeking, target, pageOffset, false, {}, chapterIndex + 1 < chapters.size, loadState, loadState, dragOffset)
            val onDrag = { change: PointerInputChange, delta: Float -> change.consume(); drag.element += delta; dragOffset.value = drag.element }
            if (settings.flipMode == FlipMode.Vertical) detectVerticalDragGestures(onDragEnd = release, onVerticalDrag = onDrag)
            else detectHorizontalDragGestures(onDragEnd = release, onHorizontalDrag = onDrag)
        }
        Box(Modifier.fillMaxSize().onSizeChanged { pageSize.value = it }) {
            if (chapter != null && chapter.contentLoaded) {
                ReaderStaticPage(NovelPage(chapterIndex, 0, chapter.title, chapter.content, true), settings, Modifier.fillMaxSize().graphicsLayer {
                    when (settings.flipMode) { FlipMode.None -> Unit; FlipMode.Vertical -> translationY = dragOffset.value; else -> translationX = dragOffset.value }
                })
            }
            BoxWithConstraints(Modifier.fillMaxSize().pointerInput(detailBook.id, chapterIndex, chapters.size, settings.flipMode, settings.autoPage, block = swipe)) {
                readerTapZones(maxWidth * 0.28f, maxWidth * 0.28f, { previous() },
                    { toggleReaderMenu(novelViewModel, detailBook, 0, false, chapterIndex, menu, catalog, panel) }, next(false))
            }
            NovelBannerAdCard(bannerState.value.showToken, bannerVisible.value && bannerState.value.visible,
                ReaderViewUpdater(novelViewModel, bannerState, detailBook, chapterState, bannerClosed, bannerClosedChapter, bannerVisible, 0),
                NovelBannerCloseAction(detailBook, chapterState, bannerClosed, bannerClosedChapter, bannerVisible),
                Modifier.align(Alignment.BottomCenter), 50.dp)
            if (menu.value && chapter != null) {
                Column(Modifier.align(Alignment.BottomCenter).fillMaxWidth().background(settings.theme.backgroundColor)) {
                    ReaderProgressBarContent(false, chapterIndex, progress.value, progress, { progress.value = it; seeking.value = true },
                        ReadProgressSliderHandler(detailBook, novelViewModel, chapterIndex, chapters.size, direction, seeking, target, pageOffset, loadingChapter)::invoke,
                        (progress.value * 100).toInt(), settings.theme.accent, settings, SliderDefaults.colors(), chapterTitle(chapterIndex, chapter),
                        seeking, chapters.getOrNull(pointed)?.let { chapterTitle(pointed, it) }.orEmpty(),
                        "${chapterIndex + 1}/${chapters.size}", { previous() }, next(true))
                    Row {
                        Text("目录", Modifier.weight(1f).clickable { menu.value = false; catalog.value = true }.padding(16.dp))
                        Text("设置", Modifier.weight(1f).clickable { menu.value = false; panel.value = true }.padding(16.dp))
                    }
                }
            }
            ReaderCatalogDrawer(detailBook, chapterIndex, loadingChapter.intValue, catalog.value, { catalog.value = false }) {
                resetDialogStates(menu, catalog, panel)
                target.intValue = it
            }
            ReaderSettingsPanel(settings, novelViewModel::updateReaderSettings, { panel.value = it }, panel.value)
            // The tap guide, until its 我知道了 (then kept as shown in novel_reader_prefs).
            if (tapGuide) {
                BoxWithConstraints(Modifier.fillMaxSize()) {
                    TapGuideOverlayContent {
                        novelViewModel.readerTapGuideVisible.value = false
                        novelViewModel.preferences.edit().putBoolean("reader_tap_guide_shown", true).apply()
                    }
                }
            }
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
    } else if (selectedTab == 0 && !tabBarVisible) {
        // The search page (J15), opened from the home's search line: a search is kept in the history (at most ten).
        val history by novelViewModel.recentSearches.collectAsState()
        val search: (String) -> Unit = { keyword ->
            searched = true
            novelViewModel.recentSearches.value = (history.filterNot { it.equals(keyword, true) } + keyword).takeLast(10)
            novelViewModel.saveSearchHistory(novelViewModel.recentSearches.value)
            novelViewModel.bookPageState.update { it.copy(searchedBooks = it.searchResults, isSearching = true) }
            scope.launch { NovelSearchLoader(novelViewModel, keyword).load() }
        }
        val close = { searched = false; novelViewModel.setTabBarVisible(true) }
        val loadHotWords: () -> Unit = { scope.launch { LoadRankingsAction(novelViewModel)(this) } }
        LaunchedEffect(Unit) { loadHotWords() }
        BackHandler(onBack = close)
        NovelSearchPage(Modifier.fillMaxSize().statusBarsPadding(), state, history, searched, close, search, openBook,
            { novelViewModel.recentSearches.value = emptyList(); novelViewModel.saveSearchHistory(emptyList()) }, loadHotWords, search)
    } else if (selectedTab == 0 && rankingOpen) {
        // The ranking page (J14), opened from a home section's more: audience, ranking kind and category filters.
        BackHandler { rankingOpen = false }
        LaunchedEffect(Unit) { novelViewModel.loadRankingPage(state.selectedGender, state.selectedRankingKind, null) }
        val categories = state.categories.filterIsInstance<NovelCategory>()
        val category = categories.firstOrNull { it.id == state.selectedCategoryId }
        Column(Modifier.fillMaxSize().statusBarsPadding().verticalScroll(rememberScrollState())) {
            Row { EnumValue.entries.forEach { g ->
                RankingFilterChip(g.value, g == state.selectedGender, NovelColors.accent, 15.sp, 10.dp) { novelViewModel.loadRankingPage(g, state.selectedRankingKind, null) }
            } }
            Row(Modifier.horizontalScroll(rememberScrollState())) { BookStatus.entries.forEach { k ->
                RankingCategoryChip(k.value, k == state.selectedRankingKind, NovelColors.accent) { novelViewModel.loadRankingPage(state.selectedGender, k, category) }
            } }
            Row(Modifier.horizontalScroll(rememberScrollState())) { categories.forEach { c ->
                RankingCategoryChip(c.name, c == category, NovelColors.accent) { novelViewModel.loadRankingPage(state.selectedGender, state.selectedRankingKind, c) }
            } }
            BookRankList(state.categoryBooks, NovelColors.accent, openBook)
        }
    } else if (selectedTab == 0) {
        NovelHomeContent(
            listState, state, { novelViewModel.loadHomeSections(true) }, state.recommendBooks, state.recommendBooks, openBook,
            { _: Any?, _: Any?, _: Any? -> rankingOpen = true }, refreshing, state.hotBooks, state.completedBooks, state.homeBooks,
            RewardPopupConfig(false, 0.0, 0.0), NovelGoodBooksFeedAdUiState(emptyMap()),
            { _: Any?, _: Any?, _: Any? -> }, { _: Any?, _: Any?, _: Any? -> },
        )
    } else if (state.bookshelfBooks.isEmpty() && state.historyBooks.isEmpty()) {
        // The empty shelf's button goes to the book store, the home tab.
        BookshelfEmptyState("书架空空如也", NovelColors.accent, 1f) { viewModel.selectTab(0) }
    } else {
        // 编辑 selects shelf books (J16): one by one or all, then they leave the shelf together.
        val toggle = { book: BookItem -> selected = if (book.id in selected) selected - book.id else selected + book.id }
        val shelfIds = state.bookshelfBooks.map { it.id }.toSet()
        Column(Modifier.fillMaxSize()) {
            Text(if (editing) "完成" else "编辑", Modifier.align(Alignment.End).clickable { editing = !editing; selected = emptySet() }.padding(16.dp))
            LazyColumn(Modifier.weight(1f)) {
            items(state.bookshelfBooks, key = { "shelf_" + it.id }) { book ->
                val progress = novelViewModel.getReadingProgress(book.id)
                bookshelfBookListRow(book, "读到第" + (progress.chapterIndex + 1) + "章", book.score, editing, book.id in selected,
                    { if (editing) toggle(book) else openBook(book) }, { toggle(book) }, {})
            }
            items(state.historyBooks, key = { "history_" + it.id }) { book ->
                val progress = novelViewModel.getReadingProgress(book.id)
                HistoryBookRow(book, "读到第" + (progress.chapterIndex + 1) + "章", false, false, false,
                    { openBook(book) }, {}, {}, {}, { openBook(book) })
            }
            }
            if (editing) {
                BookshelfEditActionBar(selected.size, shelfIds.size, { selected = if (selected == shelfIds) emptySet() else shelfIds },
                    { selected.forEach(novelViewModel::removeFromBookshelf); selected = emptySet(); editing = false }, false)
            }
        }
    }
}
