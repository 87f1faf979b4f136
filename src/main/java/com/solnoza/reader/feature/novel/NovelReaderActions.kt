package com.solnoza.reader.feature.novel

import android.app.Activity
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import feedad.FeedAdItem
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// The reader content's (NovelReaderContent's) actions. Its names for the reader's states: pageIndex is the chapter
// read, chapterIndex the page in it and chapters the chapter's pages; pageJumpState and chapterIndexState are the
// chapter and page a turn opens (the branch's target and page), scrollPosition the turn's direction, jumpTarget the
// slider's seeking flag; dialogVisible and sheetVisible are the catalog and the settings panel, settingsOpen the catalog;
// lineSpacingState is the chapter whose end ad page shows.

/** Follows a drag on the reader's header: [dragging] while it lasts, [position] moved along x ([axis] 1) or y (0). */
class DragPointerHandler(val dragging: MutableState<Boolean>, val position: MutableState<Offset>, val axis: Int) :
    suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) = scope.detectDragGestures(
        onDragStart = { dragging.value = true; position.value = it },
        onDragEnd = { dragging.value = false },
        onDragCancel = { dragging.value = false },
    ) { _, amount -> position.value = if (axis == 1) position.value.copy(x = position.value.x + amount.x) else position.value.copy(y = position.value.y + amount.y) }
}

/** The header's back ([kind] 1): tracked for [book], then [callback] (the reader is left). */
class BookCallbackAction(val viewModel: NovelViewModel, val book: BookItem, val callback: () -> Unit, val kind: Int) : () -> Unit {
    override fun invoke() {
        viewModel.trackEvent("返回", "小说阅读", book)
        callback()
    }
}

/** The header's auto page switch ([kind] 1): auto page turns off if on ([autoPage]), on if off, then [onDone]; not while a popup shows ([popupShown]). */
class PageAdvanceAction(
    val viewModel: NovelViewModel, val book: BookItem, val chapterIndex: Int, val verticalScroll: Boolean, val pageIndex: Int,
    val autoPage: Boolean, val onDone: () -> Unit, val popupShown: MutableState<Boolean>, val kind: Int,
) : () -> Unit {
    override fun invoke() {
        if (popupShown.value) return
        viewModel.updateReaderSettings { it.copy(autoPage = !autoPage) }
        onDone()
    }
}

/** The header's 设置: the menu and the catalog close ([catalogOpen] is the catalog too), the settings panel opens. */
class HeaderPageAction(
    val viewModel: NovelViewModel, val book: BookItem, val chapterIndex: Int, val verticalScroll: Boolean, val pageIndex: Int,
    val catalogOpen: MutableState<Boolean>, val menuVisible: MutableState<Boolean>, val settingsVisible: MutableState<Boolean>,
    val catalogVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        resetDialogStates(menuVisible, catalogOpen, catalogVisible)
        settingsVisible.value = true
    }
}

/** The chapter-end ad page's binder: [NativeAdBinder] under the name the reader content builds it by. */
internal typealias FeedAdRenderer = NativeAdBinder

/**
 * The chapter-end ad page's 继续阅读: [NovelAdPreloadAction] over the same states (the ad shown, the next one asked for,
 * then the chapter's end opens the next chapter of [book] at its start).
 */
class FeedAdContinueAction(
    val feed: FeedAdUiState, val viewModel: NovelViewModel, val activity: Activity, val feedPageChapter: MutableIntState,
    val shownToken: MutableState<Long>, val shownAd: MutableState<FeedAdItem?>, val seeking: MutableState<Boolean>,
    val adPage: Boolean, val book: BookItem, val chapterIndex: Int, val verticalScroll: Boolean, val pages: List<*>,
    val chapterTarget: MutableIntState, val pageTarget: MutableIntState, val pageIndex: Int, val autoPage: Boolean,
    val onDone: () -> Unit, val popupShown: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() = NovelAdPreloadAction(feed, viewModel, activity, feedPageChapter, shownToken, shownAd, seeking, adPage, book,
        chapterIndex, verticalScroll, book.chapters, chapterTarget, pageTarget, book.chapters.size, autoPage, onDone, mutableStateOf(onDone))()
}

/** A tap on the page in scroll mode: the menu shows or hides ([toggleReaderMenu]). */
class ScrollTapHandler(
    val viewModel: NovelViewModel, val book: BookItem, val chapterIndex: Int, val verticalScroll: Boolean, val pageIndex: Int,
    val menuVisible: MutableState<Boolean>, val catalogVisible: MutableState<Boolean>, val settingsVisible: MutableState<Boolean>,
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) = scope.detectTapGestures {
        toggleReaderMenu(viewModel, book, chapterIndex, verticalScroll, pageIndex, menuVisible, catalogVisible, settingsVisible)
    }
}

/** The reader content's mappers by [kind]: 6 a page's key (chapter and page) for the page transition, 5 the slider's value as a whole percent. */
class StatelessMapper(val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        6 -> (value as ReaderPageData).let { "${it.chapterIndex}:${it.pageIndex}:${it.isAdPage}" }
        else -> ((value as Float) * 100).toInt().coerceIn(0, 100)
    }
}

/** The menu's scrim tap ([kind] 22): it does nothing, so the tap stays off the tap zones. */
class StatelessAction(val kind: Int) : () -> Unit {
    override fun invoke() = Unit
}

/**
 * The page's left tap zone (the first of [ReaderControls]): with the menu or a panel open it only closes them; else the
 * page turns back one ([direction] -1), and on a chapter's first page the previous chapter opens ([PreviousChapterAction]).
 */
class CenterTapAction(
    val settings: ReaderSettings, val menuVisible: MutableState<Boolean>, val catalogVisible: MutableState<Boolean>,
    val settingsVisible: MutableState<Boolean>, val tapZones: Boolean, val adPage: Boolean, val verticalScroll: Boolean,
    val chapterIndex: Int, val pageIndex: Int, val viewModel: NovelViewModel, val book: BookItem, val page: MutableIntState,
    val direction: MutableIntState, val seeking: MutableState<Boolean>, val chapterTarget: MutableIntState, val pageTarget: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        if (menuVisible.value || catalogVisible.value || settingsVisible.value) {
            resetDialogStates(menuVisible, catalogVisible, settingsVisible)
            return
        }
        if (pageIndex > 0) {
            direction.intValue = -1
            page.intValue = pageIndex - 1
        } else {
            PreviousChapterAction(chapterIndex, viewModel, mutableStateOf(false), page, menuVisible, catalogVisible, settingsVisible,
                seeking, direction, chapterTarget, pageTarget).invoke()
        }
    }
}

/** The page's middle tap zone: the menu shows or hides ([toggleReaderMenu]). */
class PreviousPageAction(
    val viewModel: NovelViewModel, val book: BookItem, val chapterIndex: Int, val verticalScroll: Boolean, val pageIndex: Int,
    val menuVisible: MutableState<Boolean>, val catalogVisible: MutableState<Boolean>, val settingsVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() =
        toggleReaderMenu(viewModel, book, chapterIndex, verticalScroll, pageIndex, menuVisible, catalogVisible, settingsVisible)
}

/**
 * The page's right tap zone: with the menu or a panel open it only closes them; else the page turns on one ([direction] 1)
 * through the chapter's [pages] (the chapter-end ad page among them), and past the last one the chapter ends
 * ([onChapterEnd]: the next chapter at its start, the 下一章 click streak [clickCount] cleared). Not while a popup shows.
 */
class NextPageAction(
    val chapterIndex: Int, val pageIndex: Int, val page: MutableIntState, val direction: MutableIntState,
    val chapterTarget: MutableIntState, val pageTarget: MutableIntState, val feedPageChapter: MutableIntState,
    val clickCount: MutableIntState, val menuVisible: MutableState<Boolean>, val catalogVisible: MutableState<Boolean>,
    val settingsVisible: MutableState<Boolean>, val seeking: MutableState<Boolean>, val popupShown: MutableState<Boolean>,
    val book: BookItem, val viewModel: NovelViewModel, val settings: ReaderSettings, val pages: List<*>,
    val unlockedChapters: Set<String>, val onDone: () -> Unit, val tapZones: Boolean, val adPage: Boolean,
    val verticalScroll: Boolean, val showRewardHint: Boolean, val autoPage: Boolean, val hasNextChapter: Boolean,
) : () -> Unit {
    override fun invoke() {
        if (popupShown.value) return
        if (menuVisible.value || catalogVisible.value || settingsVisible.value) {
            resetDialogStates(menuVisible, catalogVisible, settingsVisible)
            return
        }
        direction.intValue = 1
        if (pageIndex + 1 < pages.size) {
            page.intValue = pageIndex + 1
        } else {
            clickCount.intValue = 0
            onChapterEnd(adPage, viewModel, book, chapterIndex, showRewardHint, book.chapters, settingsVisible, chapterTarget,
                pageTarget, book.chapters.size, autoPage, onDone, popupShown)
        }
    }
}

/** The menu's 目录 (catalog form: [catalogOpen] opens) or its 夜间/日间 (theme form: the night theme on [settings], or back to the day one). */
class ChapterMenuAction private constructor(
    val viewModel: NovelViewModel, val settings: ReaderSettings?, val book: BookItem, val chapterIndex: Int,
    val catalogOpen: MutableState<Boolean>?,
) : () -> Unit {
    constructor(viewModel: NovelViewModel, book: BookItem, chapterIndex: Int, catalogOpen: MutableState<Boolean>) :
        this(viewModel, null, book, chapterIndex, catalogOpen)
    constructor(viewModel: NovelViewModel, settings: ReaderSettings, book: BookItem, chapterIndex: Int) :
        this(viewModel, settings, book, chapterIndex, null)

    override fun invoke() {
        if (catalogOpen != null) {
            catalogOpen.value = true
            return
        }
        val night = settings!!.theme != ReaderTheme.Dark
        viewModel.updateReaderSettings { it.copy(theme = if (night) ReaderTheme.Dark else ReaderTheme.Light, themeFollowSystem = false) }
    }
}

/** The menu's 上一章 under the reader content's name. */
typealias MenuPageAction = PreviousChapterAction

/**
 * The menu's 下一章: with the chapter-end ad page last among the chapter's [pages] and not shown yet, it turns to that
 * page first; else it is [NextChapterClickAction] (every fifth in a row shows the interstitial), whose ad-page turn
 * ([handlePageAdvance]) reads the page ([page]) against the last one.
 */
class MenuAutoFlipAction(
    val adPage: Boolean, val hasNextChapter: Boolean, val skipAdOnce: Boolean, val countClicks: Boolean, val viewModel: NovelViewModel,
    val busy: MutableState<*>, val popupShown: MutableState<Boolean>, val menuVisible: MutableState<Boolean>,
    val catalogVisible: MutableState<Boolean>, val settingsVisible: MutableState<Boolean>, val direction: MutableIntState,
    val tapZones: Boolean, val verticalScroll: Boolean, val isVipReader: Boolean, val unlockedChapters: Set<String>,
    val chapterIndex: Int, val pageIndex: Int, val pages: List<*>, val book: BookItem, val page: MutableIntState,
    val seeking: MutableState<Boolean>, val chapterTarget: MutableIntState, val pageTarget: MutableIntState, val autoPage: Boolean,
    val onDone: () -> Unit, val pending: MutableState<Boolean>, val feedPageChapter: MutableIntState, val clickCount: MutableIntState,
    val reviewMode: Boolean, val activity: Activity,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        if (!adPage && (pages.lastOrNull() as? ReaderPageData)?.isAdPage == true && !popupShown.value && busy.value != true) {
            resetDialogStates(menuVisible, catalogVisible, settingsVisible)
            direction.intValue = 1
            page.intValue = pages.lastIndex
            return
        }
        NextChapterClickAction(adPage, hasNextChapter, skipAdOnce, countClicks, viewModel, popupShown, busy as MutableState<Boolean>,
            menuVisible, catalogVisible, settingsVisible, direction, tapZones, verticalScroll, isVipReader, unlockedChapters, chapterIndex,
            book.chapters.size, book.chapters, book, clickCount, seeking, chapterTarget, pageTarget, autoPage, onDone, mutableStateOf(""),
            page, mutableIntStateOf(pages.lastIndex), reviewMode, activity).invoke()
    }
}

/** The menu's 目录 ([kind] 0) or 设置 (1): [shown] opens or closes, [other] closes. */
class MenuToggleAction(
    val viewModel: NovelViewModel, val book: BookItem, val chapterIndex: Int, val shown: MutableState<Boolean>,
    val other: MutableState<Boolean>, val kind: Int,
) : () -> Unit {
    override fun invoke() {
        other.value = false
        shown.value = !shown.value
    }
}

/** The slider dragged to [progress] in [book] (from chapter [chapterIndex]): logged; the jump waits for the release ([ChapterJumpAction]). */
class ChapterProgressAction(val viewModel: NovelViewModel, val book: BookItem, val chapterIndex: Int) : (Float) -> Unit {
    override fun invoke(progress: Float) {
        Logx.i("阅读进度拖动: bookId=${book.id}, chapterIndex=$chapterIndex, progress=$progress")
    }
}

/** The slider released: [ReadProgressSliderHandler] under the reader content's name. */
typealias ChapterJumpAction = ReadProgressSliderHandler

/** The catalog's close ([kind] 0): [catalogOpen] closes. */
class SettingsCloseAction(val catalogOpen: MutableState<Boolean>, val kind: Int) : () -> Unit {
    override fun invoke() {
        catalogOpen.value = false
    }
}

/** A chapter chosen in the catalog: the catalog closes and the chapter opens at its start, turning forward or back from [chapterIndex]. */
class ChapterSelectAction(
    val viewModel: NovelViewModel, val book: BookItem, val chapterIndex: Int, val direction: MutableIntState,
    val seeking: MutableState<Boolean>, val chapterTarget: MutableIntState, val pageTarget: MutableIntState,
    val catalogOpen: MutableState<Boolean>,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        catalogOpen.value = false
        seeking.value = false
        direction.intValue = if (index > chapterIndex) 1 else -1
        pageTarget.intValue = 0
        chapterTarget.intValue = index
    }
}

/**
 * The portrait banner's effect, restarted with each banner request: it logs when the menu, the catalog or the tap guide
 * covers the page under the banner of [banner], and when it is clear again.
 */
class BannerAutoHideEffect(
    val banner: State<BannerAdState>, val menuVisible: MutableState<Boolean>, val catalogOpen: MutableState<Boolean>,
    val guideVisible: State<Boolean>, val continuation: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        snapshotFlow { menuVisible.value || catalogOpen.value || guideVisible.value }.collect { covered ->
            Logx.i("阅读页Banner: token=${banner.value.refreshKey}, covered=$covered")
        }
    }
}

/** The landscape banner's effect, the same as the portrait one. */
typealias WideBannerAutoHideEffect = BannerAutoHideEffect

/** The banner's frame: [ReaderViewUpdater] (the ad shown in it, its own close kept for five chapters) under the reader content's name. */
typealias BannerClickAction = ReaderViewUpdater

/** The banner's × ([kind] 1 portrait, 2 landscape): the banner shown is marked not ready, so its card hides. */
class BannerCloseAction(val viewModel: NovelViewModel, val banner: State<BannerAdState>, val kind: Int) : () -> Unit {
    override fun invoke() {
        Logx.i("阅读页Banner关闭: token=${banner.value.refreshKey}, kind=$kind")
        viewModel.bannerState.value = banner.value.copy(ready = false)
    }
}
