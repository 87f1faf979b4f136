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
import androidx.compose.runtime.snapshotFlow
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
import androidx.compose.ui.platform.LocalContext
import com.solnoza.reader.feature.novel.ChapterRewardSender
import com.solnoza.reader.feature.novel.ReadingTimeIntervalTrigger
import com.solnoza.reader.feature.novel.RedBagConfigFetchJob
import com.solnoza.reader.feature.novel.NovelRefreshLoop
import com.solnoza.reader.feature.novel.ChestPopupAction
import com.solnoza.reader.feature.novel.ChapterCoinReward
import com.solnoza.reader.feature.novel.ChapterCoinRewardEffectOverlay
import com.solnoza.reader.feature.novel.CollectEventsJob
import androidx.compose.ui.geometry.Offset
import com.solnoza.reader.feature.novel.EntryClickAction
import com.solnoza.reader.feature.novel.NovelPageEventTracker
import com.solnoza.reader.feature.novel.QueryChestStatusCoroutine
import com.solnoza.reader.feature.novel.RewardPopupAction
import com.solnoza.reader.feature.novel.LoadMoreRecommendationsCoroutine
import com.solnoza.reader.feature.novel.NovelRewardPopup
import com.solnoza.reader.feature.novel.findActivity
import com.solnoza.reader.feature.novel.novelHomeRewardEntries
import com.solnoza.reader.feature.novel.BookItem
import com.solnoza.reader.feature.novel.BookCategory
import com.solnoza.reader.feature.novel.BookLongPressHandler
import com.solnoza.reader.feature.novel.BookMenuState
import com.solnoza.reader.feature.novel.BookshelfGridContent
import com.solnoza.reader.feature.novel.LayoutMode
import com.solnoza.reader.feature.novel.NovelReadingProgress
import com.solnoza.reader.feature.novel.RefreshBookShelfJob
import com.solnoza.reader.feature.novel.showBookshelfMoreBottomSheet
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
import com.solnoza.reader.feature.novel.RankingKind
import com.solnoza.reader.feature.novel.BookStatus
import com.solnoza.reader.feature.novel.NovelSearchLoader
import com.solnoza.reader.feature.novel.NovelSearchPage
import com.solnoza.reader.feature.novel.RankingCategoryChip
import com.solnoza.reader.feature.novel.RankingFilterChip
import com.solnoza.reader.feature.novel.ReaderSettingsPanel
import com.solnoza.reader.feature.novel.ReaderExitEffect
import com.solnoza.reader.feature.novel.RewardPopupConfig
import com.solnoza.reader.feature.novel.bookshelfBookListRow
import com.solnoza.reader.feature.novel.enterReading
import com.solnoza.xfxsjsb.feature.novel.NovelViewModel
import com.solnoza.xfxsjsb.feature.teen.ToastCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.platform.LocalContext
import com.solnoza.reader.feature.novel.PrefetchPagesCoroutine
import com.solnoza.reader.feature.novel.findActivity
import com.solnoza.reader.feature.novel.OrientationBrightnessEffect
import com.solnoza.reader.feature.novel.ReaderBannerRequest
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntSize
import com.solnoza.reader.feature.novel.DragReleaseAction
import com.solnoza.reader.feature.novel.ChapterAdPreloadTask
import app.ad.SelfRenderFeedAdData
import com.solnoza.reader.feature.novel.FlipMode
import com.solnoza.reader.feature.novel.ComposableWrapper
import com.solnoza.reader.feature.novel.DelegatingAction
import androidx.compose.foundation.focusable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import kotlin.jvm.internal.Ref
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.rememberTextMeasurer
import com.solnoza.reader.feature.novel.CenterTapAction
import com.solnoza.reader.feature.novel.NextPageAction
import com.solnoza.reader.feature.novel.NovelChapter
import com.solnoza.reader.feature.novel.NovelReaderContent
import com.solnoza.reader.feature.novel.paginateChapter
import com.solnoza.reader.feature.novel.readerTextStyle

/**
 * The novel tabs of the main screen (AppNavHost keeps it alive for tabs 0 and 1): the home list
 * on tab 0, the bookshelf and the reading history on tab 1, both from the graph's NovelViewModel.
 * A book opened from either shows its detail over the tabs, and reading starts there: the
 * chapter's text cut into pages drawn by NovelReaderContent, its place (chapter and page) kept, its reading time a session on the socket
 * (paused while the app is in the background, ended when the reader is left). It reports itself ready once composed; the home sections load on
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
    val editingState = remember { mutableStateOf(false) }
    var editing by editingState
    val selectedState = remember { mutableStateOf(emptySet<String>()) }
    var selected by selectedState
    var shelfTab by remember { mutableStateOf(BookCategory.Shelf) }
    var layoutMode by remember { mutableStateOf(LayoutMode.List) }
    val shelfPinned = remember { mutableStateOf(emptySet<String>()) }
    val historyPinned = remember { mutableStateOf(emptySet<String>()) }
    var menu by remember { mutableStateOf<BookMenuState?>(null) }
    val overlay = remember { mutableStateOf("None") }
    // The reader's page turns and chapter jumps (the tap zones, swipes, 上一章/下一章, the slider, the catalog) set the
    // direction, the chapter (target) and the page (pageOffset, the page read).
    val target = remember { mutableIntStateOf(-1) }
    val direction = remember { mutableIntStateOf(0) }
    val pageOffset = remember { mutableIntStateOf(0) }
    val loadingChapter = remember { mutableIntStateOf(-1) }
    val nextClicks = remember { mutableIntStateOf(0) }
    val seeking = remember { mutableStateOf(false) }
    val busy = remember { mutableStateOf(false) }
    val adShowing = remember { mutableStateOf(false) }
    val bannerVisible = remember { mutableStateOf(false) }
    val bannerClosed = remember { mutableStateOf(false) }
    val bannerClosedChapter = remember { mutableIntStateOf(-1) }
    // The view model's messages (已经是最后一章, 已删除N条历史, ...) show as toasts; blank ones are dropped.
    val toastContext = LocalContext.current
    LaunchedEffect(novelViewModel) { novelViewModel.messages.collect(ToastCollector(toastContext, 1)) }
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
    // The home's first load, which its 重试 runs again: the red bag/chest config (the home's sync job, "小说首页": the
    // server's config list, then the reward config from it), the home sections, the hot and completed rankings and the
    // home page with its ranking preview.
    val loadHome = {
        scope.launch { RedBagConfigFetchJob(novelViewModel, "小说首页").run() }
        novelViewModel.loadHomeSections(false)
        scope.launch {
            runCatching { novelViewModel.chapterRepository.loadRanking(state.selectedGender, RankingKind.Hot) }
                .onSuccess { books -> novelViewModel.bookPageState.update { it.copy(hotBooks = books) } }
            runCatching { novelViewModel.chapterRepository.loadRanking(state.selectedGender, RankingKind.Finished) }
                .onSuccess { books -> novelViewModel.bookPageState.update { it.copy(completedBooks = books) } }
        }
        scope.launch { NovelPageFetchCoroutine(novelViewModel, state.selectedGender, state.selectedRankingKind).invoke() }
        Unit
    }
    LaunchedEffect(Unit) {
        loadHome()
        onContentReady()
    }
    BackHandler(detailBookId != null && readingChapter == null) { detailBookId = null }
    // The 书架 tab loads the user's shelf and reading history from the server each time it is opened.
    LaunchedEffect(selectedTab) {
        if (selectedTab == 1) {
            RefreshBookShelfJob(this, novelViewModel)
            runCatching { novelViewModel.chapterRepository.getReadingHistory() }
                .onSuccess { list -> novelViewModel.bookPageState.update { it.copy(historyBooks = list) } }
        }
    }
    val detailBook = detailBookId?.let { id -> state.books.firstOrNull { it.id == id } ?: novelViewModel.findBook(id) }
    val chapterIndex = readingChapter
    // The home's and the shelf's red packet and chest open their popup, whose video (flow 7 or 21) is preloaded, then played.
    val activity = findActivity(LocalContext.current)
    val watch = { flowType: Int, source: String ->
        if (activity != null) scope.launch {
            novelViewModel.rewardAdChainManager.preloadRewarded(flowType, source, "", activity) {
                NovelViewModel.fetchRewardedPlacement(novelViewModel, flowType, source, if (flowType == 21) "chest" else "home_reward")
            }
            novelViewModel.showRewardAd(activity, source, flowType, 0)
        }
    }
    if (detailBook != null && chapterIndex != null) {
        val settings by novelViewModel.readerSettings.collectAsState()
        val chapter = detailBook.chapters.getOrNull(chapterIndex)
        val bookIdState = rememberUpdatedState(detailBook.id)
        val chapterState = rememberUpdatedState(chapterIndex)
        DisposableEffect(detailBook.id) { ReaderExitEffect(novelViewModel, bookIdState, chapterState, pageOffset) }
        // A reading reward's coins rise over the page (CollectEventsJob passes the ViewModel's rewards while reading).
        val coinReward = remember { mutableStateOf<ChapterCoinReward?>(null) }
        val readerScreen = remember { mutableStateOf(BookSource.Reader) }
        val context = LocalContext.current
        LaunchedEffect(Unit) { CollectEventsJob(novelViewModel, context, readerScreen, coinReward) }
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
                launch(block = PrefetchPagesCoroutine(novelViewModel, detailBook, chapterIndex, null) as suspend CoroutineScope.() -> Unit)
            }
            // A chapter opened asks for its chapter reward over the socket (once a day); the server pays the books
            // it rewards by the chapter.
            ChapterRewardSender(novelViewModel, detailBook.id, chapterIndex)()
        }
        // The reader's panels: the menu (a tap in the page's middle: the progress slider, 上一章/下一章, 目录, 夜间 and 设置),
        // the catalog drawer and the settings panel. A chapter jump goes through [target], the page it opens at
        // through [pageOffset], which is also the page read.
        val menu = remember { mutableStateOf(false) }
        val catalog = remember { mutableStateOf(false) }
        val panel = remember { mutableStateOf(false) }
        val chapters = detailBook.chapters
        val activity = findActivity(LocalContext.current)!!
        // The brightness set in the panel holds on the window while reading (the system's when it follows the system).
        DisposableEffect(settings.brightnessFollowSystem, settings.brightness) { OrientationBrightnessEffect(activity, settings, 1)(this) }
        // The reading-time interstitial, each novel_ad_time_interval_seconds while the reader shows (when enabled).
        val activityState = rememberUpdatedState<android.app.Activity?>(activity)
        LaunchedEffect(detailBook.id, state.rewardConfig) {
            state.rewardConfig?.let { ReadingTimeIntervalTrigger(it.intervalAdEnabled, it.adTimeIntervalSeconds, detailBook,
                it.adMinTimeIntervalSeconds, novelViewModel, visibleState, activityState).run() }
        }
        val tapGuide = novelViewModel.tapGuideShown.collectAsState()
        // The reader banner: ReaderBannerRequest asks for it as a chapter opens, the card at the bottom shows it
        // until it is closed (the SDK's own close then waits five chapters).
        val bannerState = novelViewModel.bannerState.collectAsState()
        // Ads (the banner, the chapter-end feed ad) are asked for unless the server's review mode is on.
        val adsOn = novelViewModel.appPreferences.reviewMode() != 1
        LaunchedEffect(detailBook.id, chapterIndex) {
            launch(block = ReaderBannerRequest(adsOn, detailBook, chapterIndex, novelViewModel,
                activity, bannerState.value.ready, bannerClosed.value && chapterIndex - bannerClosedChapter.intValue >= 5,
                bannerState.value.ready, 50f, bannerVisible, bannerClosed, bannerClosedChapter, bannerState, null) as suspend CoroutineScope.() -> Unit)
        }
        // The chapter-end feed ad. Each chapter opened asks for it (ChapterAdPreloadTask keeps a ready one); with one
        // ready, the chapter's pages end with an ad page of its own (the menu's 下一章 turns to it first), whose 继续阅读
        // turns the chapter and asks for the next ad (FeedAdContinueAction, NovelAdPreloadAction).
        val feed by novelViewModel.feedState.collectAsState()
        val feedPending = remember { mutableIntStateOf(-1) }
        val feedRequested = remember(detailBook.id) { mutableSetOf<Int>() }
        val feedToken = remember { mutableStateOf(0L) }
        val feedAd = remember { mutableStateOf<SelfRenderFeedAdData?>(null) }
        LaunchedEffect(detailBook.id, chapterIndex) {
            ChapterAdPreloadTask(adsOn, false, emptySet(), chapterIndex, detailBook,
                novelViewModel, novelViewModel.feedState.value, feedRequested, activity, mutableStateOf(false), feedPending)(this)
        }
        // The chapter cut into the pages that fit the page box (pageSize, measured by the reader content) in the
        // reader's text style; the page read is pageOffset, within the pages.
        val titleStyle = readerTextStyle(settings, true)
        val bodyStyle = readerTextStyle(settings, false)
        val measurer = rememberTextMeasurer()
        val density = LocalDensity.current
        val pageSize = remember { mutableStateOf(IntSize.Zero) }
        // Under 上下 the chapter scrolls as one page.
        val vertical = settings.flipMode == FlipMode.Vertical
        val textPages = remember(chapterIndex, chapter?.title, chapter?.content, pageSize.value, titleStyle, bodyStyle, vertical) {
            paginateChapter(measurer, density, chapterIndex, chapter?.title.orEmpty(), chapter?.content.orEmpty(),
                if (vertical) IntSize.Zero else pageSize.value, titleStyle, bodyStyle)
        }
        val hasNext = chapterIndex + 1 < chapters.size
        val pages = if (feed.visible && hasNext) textPages + NovelPage(chapterIndex, textPages.size, chapter?.title.orEmpty(), "", true, true) else textPages
        val page = pageOffset.intValue.coerceIn(0, pages.lastIndex)
        // The chapter whose end ad page shows (-1 while none does): the ad binds only there.
        val feedPageChapter = remember(chapterIndex, pages[page].isAdPage) { mutableIntStateOf(if (pages[page].isAdPage) chapterIndex else -1) }
        val lastPage = remember { mutableIntStateOf(0) }
        SideEffect { lastPage.intValue = pages.lastIndex }
        val loaded = chapter != null && chapter.contentLoaded
        // The place kept is the chapter and the page read, once the chapter's text is in and cut into pages.
        val measured = vertical || pageSize.value.height > 0
        LaunchedEffect(detailBook.id, chapterIndex, page, loaded, measured) {
            if (loaded && measured) novelViewModel.saveReadingProgress(chapterIndex, page, detailBook.id)
        }
        // Auto page: with 自动翻页 on and the menu, catalog and settings closed, the next page (past the last one the
        // next chapter) shows after the set interval (NovelRefreshLoop, as a swipe would).
        LaunchedEffect(chapterIndex, page, pages.size, settings.autoPage, settings.autoPageIntervalSeconds, menu.value, catalog.value, panel.value) {
            NovelRefreshLoop(false, false, settings.autoPage, settings, false, menu, catalog, panel, false, emptySet(), chapterIndex,
                chapters.size, chapters, novelViewModel, detailBook, nextClicks, catalog, panel, direction, panel, target, pageOffset,
                false, {}, hasNext, pageOffset, lastPage)
        }
        val progress = chapterIndex.toFloat() / (chapters.size - 1).coerceAtLeast(1)
        // A drag on the page turns it when released past the threshold (DragReleaseAction): leftwards (upwards under 上下)
        // to the next page, rightwards (downwards) to the previous one, past the chapter's ends to the next or previous
        // chapter; while it lasts the reader content shows the page coming in.
        val drag = remember { Ref.FloatRef() }
        val dragOffset = remember { mutableStateOf(0f) }
        val swipe: suspend PointerInputScope.() -> Unit = {
            val release = DragReleaseAction(this, drag, menu, busy, adShowing, pageSize, settings.autoPage, false, false, false,
                emptySet(), chapterIndex, chapters.size, chapters, novelViewModel, detailBook, nextClicks, catalog, panel, direction,
                seeking, target, pageOffset, false, {}, hasNext, pageOffset, lastPage, dragOffset)
            val onDrag = { change: PointerInputChange, delta: Float -> change.consume(); drag.element += delta; dragOffset.value = drag.element }
            if (vertical) detectVerticalDragGestures(onDragEnd = release, onVerticalDrag = onDrag)
            else detectHorizontalDragGestures(onDragEnd = release, onHorizontalDrag = onDrag)
        }
        // The page turns the tap zones make (the reader content builds the same), as the volume keys call them.
        val previousPage = CenterTapAction(settings, menu, catalog, panel, true, pages[page].isAdPage, vertical,
            chapterIndex, page, novelViewModel, detailBook, pageOffset, direction, seeking, target, pageOffset)
        val nextPage = NextPageAction(chapterIndex, page, pageOffset, direction, target, pageOffset, feedPageChapter, nextClicks, menu, catalog,
            panel, seeking, adShowing, detailBook, novelViewModel, settings, pages, emptySet(), {}, true, pages[page].isAdPage,
            vertical, false, settings.autoPage, hasNext)
        // With 音量键翻页 on, volume down turns forward and volume up back; the keys are then the reader's (taken from
        // the system's volume), otherwise they pass on.
        val volumeKeys = { event: KeyEvent ->
            val forward = event.key == Key.VolumeDown
            if (settings.volumeKeyPageTurn && (forward || event.key == Key.VolumeUp)) {
                if (event.type == KeyEventType.KeyDown) (if (forward) nextPage else previousPage)()
                true
            } else false
        }
        val keyFocus = remember { FocusRequester() }
        LaunchedEffect(Unit) { keyFocus.requestFocus() }
        // Back from the reader goes through onReaderExit (DelegatingAction): the place is saved, and a book not on
        // the shelf first asks through the exit sheet, whose 加入书架 puts it there and whose other button leaves.
        val shelfIds by novelViewModel.bookshelfIds.collectAsState()
        val exitSheet = remember { mutableStateOf(false) }
        val leave = { exitSheet.value = false; readingChapter = null }
        val exit = DelegatingAction(novelViewModel, detailBook, chapterIndex, detailBook.id in shelfIds, page, true, leave, exitSheet, 0)
        BackHandler { exit.invoke() }
        // The header's selection drag and the touch overlay's states (no selection is made on the page).
        val selecting = remember { mutableStateOf(false) }
        val selectionStart = remember { mutableStateOf(Offset.Zero) }
        val selectionEnd = remember { mutableStateOf(Offset.Zero) }
        val touchedAt = remember { mutableStateOf(0L) }
        Box(Modifier.fillMaxSize().pointerInput(detailBook.id, chapterIndex, chapters.size, settings.flipMode, settings.autoPage, block = swipe)
            .onKeyEvent(volumeKeys).focusRequester(keyFocus).focusable()) {
            BoxWithConstraints(Modifier.fillMaxSize().background(settings.theme.backgroundColor)) {
                NovelReaderContent(50f, bannerVisible.value && bannerState.value.visible, adsOn, vertical,
                    pages[page].isAdPage, true, menu, settings, catalog, panel, pageOffset, seeking, chapterIndex, target, pageOffset, page,
                    novelViewModel, detailBook, pages, settings.autoPage, adShowing, {}, false, emptySet(), feedPageChapter, nextClicks, hasNext,
                    bannerState, catalog, tapGuide, null, chapter ?: NovelChapter("", "", null, 0), false, { readingChapter = null },
                    { catalog.value = true }, feed, feedToken, feedAd, activity, loaded, chapters.size, selecting, selectionStart,
                    selectionEnd, titleStyle, bodyStyle, pageSize, true, pages[page], settings, pages.getOrNull(page + 1),
                    pages.getOrNull(page - 1), direction, dragOffset, progress, busy, adShowing, false, true, false, loadingChapter,
                    loadingChapter.intValue, chapterState, bannerClosed, bannerClosedChapter, bannerVisible, { pageOffset.intValue = it },
                    touchedAt)(this)
            }
            ReaderSettingsPanel(settings, novelViewModel::updateReaderSettings, { panel.value = it }, panel.value)
            // The exit sheet (ComposableWrapper's variant 0, ReaderExitSheet), while onReaderExit shows it.
            ComposableWrapper(exitSheet.value, detailBook, { novelViewModel.addToBookshelf(detailBook) }, leave,
                { exitSheet.value = false }, 0).invoke(currentComposer, 0)
            coinReward.value?.let { reward ->
                ChapterCoinRewardEffectOverlay(reward, Color(0xFFFF6A3D), Offset.Zero, Offset(0f, -160f),
                    { token -> if (coinReward.value?.token == token) coinReward.value = null }, Modifier.align(Alignment.Center))
            }
        }
    } else if (detailBook != null) {
        val shelfIds by novelViewModel.bookshelfIds.collectAsState()
        val inShelf = detailBook.id in shelfIds
        // A place the server answers after the detail is drawn (BookDetailLoader) is offered: progressVersion moves with it.
        val progressVersion by novelViewModel.progressVersion.collectAsState()
        val progress = remember(detailBook.id, progressVersion) { novelViewModel.getReadingProgress(detailBook.id) }
        NovelDetailScreen(
            detailBook, detailBook.chapters, state.rewardConfig, inShelf, detailBook.id in state.chapterLoadingBookIds,
            NovelReadingProgress(progress.chapterIndex, progress.pageIndex), { detailBookId = null },
            { pageOffset.intValue = progress.pageIndex; readingChapter = progress.chapterIndex },
            { if (inShelf) novelViewModel.removeFromBookshelf(detailBook.id) else novelViewModel.addToBookshelf(detailBook) },
            { pageOffset.intValue = 0; readingChapter = it }, openBook, onOpenFuliPage,
        )
    } else if (selectedTab == 0 && !tabBarVisible) {
        // The search page, opened from the home's search line: a search is kept in the history (at most ten).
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
        // The ranking page, opened from a home section's more: audience, ranking kind and category filters.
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
        val track = { kind: String, action: String, source: String, extra: String -> novelViewModel.trackPopupEvent("小说首页", kind, action, source, extra) }
        // At the end of the list the good-books feed loads its next page (while none is loading and more remain).
        LaunchedEffect(listState) {
            snapshotFlow { listState.layoutInfo.run { visibleItemsInfo.lastOrNull()?.index == totalItemsCount - 1 } }.collect { atEnd ->
                val home = novelViewModel.bookPageState.value
                if (atEnd && !home.isLoading && !home.isGoodBooksLoadingMore && home.goodBooksHasMore) {
                    novelViewModel.bookPageState.update { it.copy(isGoodBooksLoadingMore = true) }
                    LoadMoreRecommendationsCoroutine(novelViewModel, home.selectedGender, home.selectedRankingKind, home.goodBooksPage + 1)(this)
                }
            }
        }
        Box(Modifier.fillMaxSize()) {
            NovelHomeContent(
                listState, state, loadHome, state.recommendBooks, state.rankingPreviewBooks, openBook,
                { _: Any?, _: Any?, _: Any? -> rankingOpen = true }, refreshing, state.hotBooks, state.completedBooks, state.homeBooks,
                RewardPopupConfig(false, 0.0, 0.0), NovelGoodBooksFeedAdUiState(emptyMap()),
                { _: Any?, _: Any?, _: Any? -> }, { _: Any?, _: Any?, _: Any? -> },
            )
            // The chest's entry first asks the socket for the chest's status, as the shelf's does.
            val queryChest = { scope.launch { QueryChestStatusCoroutine(novelViewModel, "小说首页")(this) }; Unit }
            novelHomeRewardEntries(Modifier.align(Alignment.BottomEnd).padding(16.dp), { overlay.value = "RedBag" },
                { EntryClickAction(track, queryChest, overlay, 1).invoke() })
        }
        NovelRewardPopup(overlay.value, {
            if (overlay.value == "Chest") ChestPopupAction(track, { _: Int -> watch(21, "home_chest_popup") }, overlay).invoke()
            else { overlay.value = "None"; watch(7, "home_redbag_popup") }
        }, { overlay.value = "None" })
    } else if (state.bookshelfBooks.isEmpty() && state.historyBooks.isEmpty()) {
        // The empty shelf's button goes to the book store, the home tab.
        BookshelfEmptyState("书架空空如也", NovelColors.accent, 1f) { viewModel.selectTab(0) }
    } else {
        // 编辑 selects shelf books: one by one or all, then they leave the shelf together; a long press starts
        // it with the pressed book selected. The tabs switch shelf and history, the mode list and grid; a
        // book's ··· opens its more sheet, whose 置顶 puts it first.
        val toggle = { book: BookItem -> selected = if (book.id in selected) selected - book.id else selected + book.id }
        val longPress = BookLongPressHandler(shelfTab, editingState, selectedState) { event, params -> novelViewModel.trackEvent(event, "小说书架", params) }
        val onLongPress = { book: BookItem -> longPress(book.id) }
        val shelfIds = state.bookshelfBooks.map { it.id }.toSet()
        val pinnedIds = if (shelfTab == BookCategory.Shelf) shelfPinned.value else historyPinned.value
        val books = (if (shelfTab == BookCategory.Shelf) state.bookshelfBooks else state.historyBooks).sortedByDescending { it.id in pinnedIds }
        val progressOf = { id: String -> novelViewModel.getReadingProgress(id).let { NovelReadingProgress(it.chapterIndex, it.pageIndex) } }
        Column(Modifier.fillMaxSize()) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                BookCategory.entries.forEach { tab ->
                    Text(tab.label, Modifier.clickable { shelfTab = tab; editing = false; selected = emptySet() }.padding(16.dp),
                        color = if (tab == shelfTab) NovelColors.accent else Color.Unspecified)
                }
                Text(layoutMode.label, Modifier.clickable { layoutMode = LayoutMode.entries[1 - layoutMode.ordinal] }.padding(16.dp))
                if (shelfTab == BookCategory.Shelf) {
                    Text(if (editing) "完成" else "编辑", Modifier.clickable { editing = !editing; selected = emptySet() }.padding(16.dp))
                }
            }
            LazyColumn(Modifier.weight(1f)) {
                if (layoutMode == LayoutMode.Grid) item {
                    BookshelfGridContent(0L, books, selected, progressOf, toggle, openBook, onLongPress,
                        { novelViewModel.removeFromBookshelf(it.id) }, editing)
                } else items(books, key = { it.id }) { book ->
                    val progress = progressOf(book.id)
                    bookshelfBookListRow(book, "读到第" + (progress.chapterIndex + 1) + "章", book.score, editing, book.id in selected,
                        { if (editing) toggle(book) else openBook(book) }, { if (editing) toggle(book) else onLongPress(book) },
                        { menu = BookMenuState(book, shelfTab) })
                }
            }
            if (editing) {
                BookshelfEditActionBar(selected.size, shelfIds.size, { selected = if (selected == shelfIds) emptySet() else shelfIds },
                    { selected.forEach(novelViewModel::removeFromBookshelf); selected = emptySet(); editing = false }, false)
            }
        }
        menu?.let { sheet ->
            val id = sheet.book.id
            val pins = if (sheet.tab == BookCategory.Shelf) shelfPinned else historyPinned
            val pinned = id in pins.value
            val progress = progressOf(id)
            showBookshelfMoreBottomSheet(sheet.book, progress, sheet.tab, pinned, id in shelfIds,
                { menu = null; openBook(sheet.book); pageOffset.intValue = progress.pageIndex; readingChapter = progress.chapterIndex }, { menu = null; openBook(sheet.book) },
                { pins.value = if (pinned) pins.value - id else pins.value + id; menu = null },
                { menu = null; if (sheet.tab == BookCategory.Shelf) novelViewModel.removeFromBookshelf(id) else novelViewModel.batchRemoveHistory(setOf(id)) },
                { menu = null })
        }
    }
    // The shelf tab's red packet and chest (at its bottom right, out of the way while editing) open their popups as
    // the home's do; the chest's entry first asks the socket for the chest's status (QueryChestStatusCoroutine).
    if (selectedTab == 1 && detailBook == null && !editing) {
        val shelfTracker = NovelPageEventTracker(novelViewModel, 1)
        val shelfTrack = { kind: String, action: String, source: String, extra: String -> shelfTracker.invoke(kind, action, source, extra) }
        val queryChest = { scope.launch { QueryChestStatusCoroutine(novelViewModel, "小说书架")(this) }; Unit }
        Box(Modifier.fillMaxSize()) {
            novelHomeRewardEntries(Modifier.align(Alignment.BottomEnd).padding(16.dp), { RewardPopupAction(shelfTrack, overlay, 11).invoke() },
                { EntryClickAction(shelfTrack, queryChest, overlay, 2).invoke() })
        }
        NovelRewardPopup(overlay.value, {
            if (overlay.value == "Chest") ChestPopupAction({ _: Int -> watch(21, "bookshelf_chest_popup") }, shelfTrack, overlay).invoke()
            else EntryClickAction({ watch(7, "bookshelf_redbag_popup") }, shelfTrack, overlay).invoke()
        }, { RewardPopupAction(shelfTrack, overlay, if (overlay.value == "Chest") 10 else 8).invoke() })
    }
}
