/*
 * Lays out a full-screen novel reader inside a BoxWithConstraintsScope. It builds a centred column
 * holding a header and one of three bodies: a feed-ad page while loading, a scrolling chapter
 * text, or a paged view with a drag preview and counters. Layered overlays are stacked on top of
 * that column. The class takes every value and state holder at construction, and invoke reads them
 * during composition, so live changes arrive through the State objects rather than the plain
 * fields. Each callback is created inside remember and keyed on the values it captures. Overlays
 * are layered by zIndex: banners at 4, menu at 12, settings at 14, hint at 16 and the touch
 * overlay at 100.
 */
package com.solnoza.reader.feature.novel

import android.app.Activity
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import callbacks.ViewModelDismissReference
import callbacks.ViewModelSelectReference
import feedad.FeedAdItem
import transitions.PageTransitionSpec

/**
 * Plain fields such as chapterIndex, pageIndex, loading and pages are fixed for one instance. The
 * MutableState and MutableIntState fields are the shared holders that invoke both reads and hands
 * on to the action objects it builds.
 */
class NovelReaderContent(val topInset: Float, val showProgress: Boolean, val hasStatusBar: Boolean, val verticalScroll: Boolean, val loading: Boolean, val showMenu: Boolean, val menuVisible: MutableState<Boolean>, val theme: ReaderSettings, val dialogVisible: MutableState<Boolean>, val sheetVisible: MutableState<Boolean>, val pageIndexState: MutableIntState, val jumpTarget: MutableState<Boolean>, val chapterIndex: Int, val pageJumpState: MutableIntState, val chapterIndexState: MutableIntState, val pageIndex: Int, val pageProvider: NovelViewModel, val chapterHolder: BookItem, val pages: List<*>, val autoFlip: Boolean, val selectionState: MutableState<Boolean>, val onDismiss: () -> Unit, val showBookmarks: Boolean, val bookmarks: Set<String>, val lineSpacingState: MutableIntState, val pageSpacingState: MutableIntState, val keepScreenOn: Boolean, val overlayState: State<BannerAdState>, val settingsOpen: MutableState<Boolean>, val barVisible: State<Boolean>, val dialog: ReaderSelection?, val titleText: NovelChapter, val autoNavigate: Boolean, val onPrev: () -> Unit, val onNext: () -> Unit, val readerPosition: FeedAdUiState, val progressState: MutableState<Long>, val selectedState: MutableState<FeedAdItem?>, val activity: Activity, val scrollable: Boolean, val chapterCount: Int, val dragState: MutableState<Boolean>, val dragOffsetX: MutableState<Offset>, val dragOffsetY: MutableState<Offset>, val titleStyle: TextStyle, val bodyStyle: TextStyle, val sizeState: MutableState<IntSize>, val animatedPages: Boolean, val pageContent: ReaderPageData, val pageTheme: ReaderSettings, val nextPage: ReaderPageData?, val prevPage: ReaderPageData?, val scrollPosition: MutableIntState, val dragAmount: MutableState<Float>, val progress: Float, val menuState: MutableState<*>, val autoFlipState: MutableState<Boolean>, val showTip: Boolean, val showHint: Boolean, val showMore: Boolean, val pageLoadState: MutableIntState, val initialPage: Int, val offsetState: State<Int>, val hintState: MutableState<Boolean>, val scaleState: MutableIntState, val flipState: MutableState<Boolean>, val onPageChanged: (Int) -> Unit, val touchPoint: MutableState<Long>) {
    
    
    // Being an operator, the instance is called like a function with the surrounding constraints
    // scope. It first derives every size from the scope's maxWidth and maxHeight, then emits the
    // column, then the overlays in order. Later siblings in the scope draw above earlier ones
    // unless a zIndex reorders them.
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        val maxWidth = scope.maxWidth
        // The comparison is strict, so a square window takes the portrait branch of every size
        // below.
        val wideLayout = scope.maxWidth > scope.maxHeight
        // The width is capped at 82% of maxWidth but never above 860dp. For example, 1200dp gives
        // 984dp, which is clamped to 860dp, while 900dp gives 738dp. In portrait, Dp.Unspecified
        // leaves the width unbounded.
        val innerWidth = if (wideLayout) minOf(maxWidth * 0.82f, 860.dp) else Dp.Unspecified
        val horizontalInset = if (wideLayout) 16.dp else 26.dp
        val paddingTop = if (wideLayout) 4.dp else 12.dp
        val paddingBottom = if (wideLayout) 8.dp else 24.dp
        // The Float is taken as a dp count, so a topInset of 24f becomes 24.dp.
        val statusInset = topInset.dp
        // The bottom banner is laid out under the page only in portrait with a status bar inset
        val showBottomBanner = !wideLayout && hasStatusBar
        // This becomes the column's bottom padding. With a status bar it grows with the inset, so
        // an inset of 24 gives 32dp. Without one it is 8dp wide and 28dp in portrait.
        val headerSpacing = if (hasStatusBar) {
            8.dp + statusInset
        } else if (wideLayout) {
            8.dp
        } else {
            28.dp
        }
        // This value is used only by ReaderControls. Portrait with a 24dp inset gives 148dp and
        // portrait without a status bar gives 108dp. Wide layout gives 72dp, plus the inset when
        // present.
        val headerHeight = if (wideLayout) {
            if (hasStatusBar) 72.dp + statusInset else 72.dp
        } else {
            if (hasStatusBar) 124.dp + statusInset else 108.dp
        }
        // The width cap is applied before the paddings, so the status-bar padding and the
        // horizontal inset are taken from inside the capped width rather than added to it.
        Column(
            modifier = with(scope) { Modifier.align(Alignment.Center) }
                .fillMaxHeight()
                .widthIn(max = innerWidth)
                .statusBarsPadding()
                .padding(horizontal = horizontalInset)
                .padding(top = paddingTop, bottom = headerSpacing),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // While loading, the header shows an empty title instead of the chapter title.
            val headerTitle = if (loading) "" else titleText.title
            val headerColor = theme.colors.subtle
            // The two drag handlers share dragState but each writes its own offset holder, and
            // they also differ in the trailing argument. Both are remembered without keys, so each
            // is created once per composition slot.
            val onDragOffsetX = remember { DragPointerHandler(dragState, dragOffsetX, 1) }
            val onDragOffsetY = remember { DragPointerHandler(dragState, dragOffsetY, 0) }
            // Keyed on exactly what it captures, so a new onPrev lambda or chapter holder yields a
            // fresh action instead of one that still holds the old reference.
            val onHeaderPrev = remember(pageProvider, chapterHolder, onPrev) {
                BookCallbackAction(pageProvider, chapterHolder, onPrev, 1)
            }
            // Because plain Int keys such as chapterIndex and pageIndex are among the keys, this
            // action is rebuilt on every page or chapter change.
            val onHeaderAdvance = remember(pageProvider, chapterHolder, chapterIndex, verticalScroll, pageIndex, autoFlip, selectionState, onDismiss) {
                PageAdvanceAction(pageProvider, chapterHolder, chapterIndex, verticalScroll, pageIndex, autoFlip, onDismiss, selectionState, 1)
            }
            // The four visibility holders are keys as objects, not as values, so toggling their
            // contents does not rebuild this action.
            val onHeaderPage = remember(pageProvider, chapterHolder, chapterIndex, verticalScroll, pageIndex, settingsOpen, menuVisible, sheetVisible, dialogVisible) {
                HeaderPageAction(pageProvider, chapterHolder, chapterIndex, verticalScroll, pageIndex, settingsOpen, menuVisible, sheetVisible, dialogVisible)
            }
            // onNext is passed through as given. The other three header callbacks are wrapped
            // action objects built above.
            ReaderHeader(headerTitle, headerColor, autoNavigate, onDragOffsetX, onDragOffsetY, onHeaderPrev, onNext, onHeaderAdvance, onHeaderPage)
            // This sets the gap between the header and the body: 8dp in wide layout and 24dp in
            // portrait.
            Spacer(Modifier.height(paddingBottom))
            // The branches are checked in order, so loading wins even when verticalScroll is also
            // true, and the paged view is used only when neither holds.
            if (loading) {
                var feedAd = selectedState.value
                // A loaded ad only belongs to the request it was made for
                if (progressState.value != readerPosition.requestId) {
                    feedAd = null
                }
                // The ad page is treated as current only when lineSpacingState holds the same
                // index as chapterIndex.
                val isCurrentPage = lineSpacingState.intValue == chapterIndex
                // Keyed on the holders themselves, so a newly selected ad or a new request id does
                // not rebuild the renderer.
                val renderFeedAd = remember(pageProvider, readerPosition, progressState, selectedState) {
                    FeedAdRenderer(pageProvider, readerPosition, progressState, selectedState)
                }
                // Captures nearly every position, page and chapter input, so any change to one of
                // them rebuilds the continue action.
                val onFeedAdContinue = remember(readerPosition, lineSpacingState, progressState, selectedState, pageProvider, activity, jumpTarget, loading, chapterHolder, chapterIndex, verticalScroll, pages, pageJumpState, chapterIndexState, pageIndex, autoFlip, selectionState, onDismiss) {
                    FeedAdContinueAction(readerPosition, pageProvider, activity, lineSpacingState, progressState, selectedState, jumpTarget, loading, chapterHolder, chapterIndex, verticalScroll, pages, pageJumpState, chapterIndexState, pageIndex, autoFlip, onDismiss, selectionState)
                }
                // weight(1f) gives the ad page all the height left in the column after the header
                // and any footer text.
                ReaderFeedAdPage(
                    readerPosition,
                    feedAd,
                    isCurrentPage,
                    theme,
                    renderFeedAd,
                    onFeedAdContinue,
                    Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                )
            } else if (verticalScroll) {
                // In scroll mode, scrollable gates the text: when it is false, only a placeholder
                // fills the remaining height.
                if (!scrollable) {
                    ReaderLoadingPlaceholder(
                        theme,
                        Modifier
                            .weight(1f)
                            .fillMaxWidth(),
                    )
                } else {
                    // The scroll state exists only while this branch is composed, so switching to
                    // loading or to paged mode and back starts the text from the top again.
                    val scrollState = rememberScrollState()
                    val scrollModifier = Modifier.weight(1f).verticalScroll(scrollState)
                    val scrollTapHandler = remember(menuVisible, pageProvider, chapterHolder, chapterIndex, verticalScroll, pageIndex, dialogVisible, sheetVisible) {
                        ScrollTapHandler(pageProvider, chapterHolder, chapterIndex, verticalScroll, pageIndex, menuVisible, dialogVisible, sheetVisible)
                    }
                    // The pointer input is restarted whenever menuVisible.value or the tap handler
                    // changes.
                    Column(
                        modifier = scrollModifier.pointerInput(menuVisible.value, scrollTapHandler),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {

                        // The chapter title and body scroll together as one column, separated by a
                        // fixed 24dp gap.
                        Text(text = titleText.title, color = theme.colors.text, style = titleStyle)
                        Spacer(Modifier.height(24.dp))
                        Text(text = titleText.content, color = theme.colors.text, style = bodyStyle)
                    }
                }
            } else {
                // The box takes the remaining height, and clipping keeps transitions and drag
                // previews from drawing outside it. Its measured size is written to sizeState on
                // each change, and the drag preview below reads the width from there.
                Box(
                    modifier = Modifier.weight(1f).clipToBounds()
                        .onSizeChanged { sizeState.value = it },
                ) {
                    if (!scrollable) {
                        ReaderLoadingPlaceholder(
                            theme,
                            Modifier.fillMaxSize(),
                        )
                    } else if (animatedPages) {
                        // The transition spec is rebuilt only when pageTheme changes.
                        // scrollPosition is passed in as a holder and is not a key.
                        val pageTransition = remember(pageTheme) { PageTransitionSpec(12, pageTheme, scrollPosition) }
                        val pageKey = remember { StatelessMapper(6) }
                        // The animation runs when pageContent changes, with pageKey deciding which
                        // two pages count as the same content.
                        AnimatedContent(
                            targetState = pageContent,
                            modifier = Modifier.fillMaxSize(),
                            transitionSpec = pageTransition,
                            label = "readerPage",
                            contentKey = pageKey,
                        ) { page ->
                            ReaderPage(
                                theme = theme,
                                content = page,
                            )
                        }
                    } else {
                        // With animation off, this branch paints only the theme background across
                        // the whole box.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(theme.colors.background)
                        )
                    }
                    // Only shown during an active drag once the box has a width. A negative drag
                    // pairs the current page with nextPage, and a positive drag pairs it with
                    // prevPage.
                    if (dragAmount.value != 0f && sizeState.value.width > 0) {
                        // The preview receives the signed drag amount and the pixel width, for
                        // example -120f on a 1080-wide box. When the matching neighbour is null it
                        // is still composed, with null as the second page.
                        ReaderDragPagePreview(
                            pageContent,
                            if (dragAmount.value < 0f) nextPage else prevPage,
                            theme,
                            dragAmount.value,
                            sizeState.value.width,
                            Modifier.fillMaxSize(),
                        )
                    }
                    // Dragging past either end shows a boundary notice instead of a page
                    if (dragAmount.value != 0f && (if (dragAmount.value < 0f) nextPage else prevPage) == null) {
                        TextPreview(
                            if (dragAmount.value < 0f) "已经是最后一页" else "已经是第一页",
                            theme,
                            Modifier.align(Alignment.Center),
                        )
                    }

                }
                // Both counters are shown 1-based. For example, chapterIndex 0 of 12 and pageIndex
                // 2 of 30 reads "1/12 · 3/30". An empty page list shows "/0".
                Text(
                    text = "${chapterIndex + 1}/$chapterCount  ·  ${pageIndex + 1}/${pages.size}",
                    modifier = Modifier.fillMaxWidth(),
                    color = theme.colors.subtle,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
            }
            // This footer sits outside the body chain, so it also shows under the feed-ad page
            // when loading and verticalScroll are both true.
            if (verticalScroll) {
                Text(
                    text = "${chapterIndex + 1}/$chapterCount  ·  上下滑动阅读",
                    modifier = Modifier.fillMaxWidth(),
                    color = theme.colors.subtle,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
        // Tap controls exist only in paged mode, and only while settings are closed, nothing is
        // loading and barVisible is false. showMenu must also hold.
        if (!settingsOpen.value && !verticalScroll && !loading && !barVisible.value) {
            if (showMenu) {
                // Along with headerHeight, this gives ReaderControls the heights it receives, 64dp
                // wide or 84dp portrait.
                val reservedHeight = if (wideLayout) 64.dp else 84.dp
                // The centre-tap action receives both the shared page and chapter holders and the
                // visibility holders, so one tap can reach menu state and position state.
                val onCenterTap = remember(menuVisible, theme, dialogVisible, sheetVisible, showMenu, pageIndexState, loading, jumpTarget, verticalScroll, chapterIndex, pageJumpState, chapterIndexState, pageIndex, pageProvider, chapterHolder) {
                    CenterTapAction(theme, menuVisible, dialogVisible, sheetVisible, showMenu, loading, verticalScroll, chapterIndex, pageIndex, pageProvider, chapterHolder, pageIndexState, scrollPosition, jumpTarget, pageJumpState, chapterIndexState)
                }
                val onPreviousPage = remember(menuVisible, pageProvider, chapterHolder, chapterIndex, verticalScroll, pageIndex, dialogVisible, sheetVisible) {
                    PreviousPageAction(pageProvider, chapterHolder, chapterIndex, verticalScroll, pageIndex, menuVisible, dialogVisible, sheetVisible)
                }
                // This has the longest key list in the file, so a change in any setting such as
                // bookmarks, spacing or keepScreenOn also rebuilds the next-page action.
                val onNextPage = remember(menuVisible, theme, dialogVisible, sheetVisible, showMenu, pageIndexState, loading, jumpTarget, pageProvider, chapterHolder, chapterIndex, verticalScroll, pages, pageJumpState, chapterIndexState, pageIndex, autoFlip, selectionState, onDismiss, showBookmarks, bookmarks, lineSpacingState, pageSpacingState, keepScreenOn) {
                    NextPageAction(chapterIndex, pageIndex, pageIndexState, scrollPosition, pageJumpState, chapterIndexState, lineSpacingState, pageSpacingState, menuVisible, dialogVisible, sheetVisible, jumpTarget, selectionState, chapterHolder, pageProvider, theme, pages, bookmarks, onDismiss, showMenu, loading, verticalScroll, showBookmarks, autoFlip, keepScreenOn)
                }
                ReaderControls(
                    reservedHeight,
                    headerHeight,
                    onCenterTap,
                    onPreviousPage,
                    onNextPage,
                )
            }
        }
        // The menu overlay is pinned to the bottom centre of the constraints box at zIndex 12,
        // above the banners.
        if (menuVisible.value) {
            Box(modifier = with(scope) { Modifier.align(Alignment.BottomCenter) }
                .fillMaxWidth()
                .zIndex(12f)) {
                // The scrim is composed first and matches the parent, so taps outside the menu
                // land on it. A null indication means it shows no ripple.
                val interactionSource = remember { MutableInteractionSource() }
                val onScrimClick = remember { StatelessAction(22) }
                Box(modifier = Modifier
                    .matchParentSize()
                    .clickable(interactionSource, null, onClick = onScrimClick))
                // The percent is truncated, then clamped. For example, 0.456 gives 45, 1.2 gives
                // 100 and -0.1 gives 0.
                val progressPercent = (100 * progress).toInt().coerceIn(0, 100)
                // For example, 45%, chapterIndex 2 of 10 and pageIndex 4 of 20 pages read "45% ·
                // 第3/10 章 · 5/20页".
                val pageInfoText = "$progressPercent% · 第${chapterIndex + 1}/$chapterCount 章 · ${pageIndex + 1}/${pages.size}页"
                // This list is rebuilt on every recomposition, with one title per chapter in
                // chapterHolder order.
                val chapterTitles = chapterHolder.chapters.map { it.title }
                val onChapterMenu = remember(pageProvider, chapterHolder, chapterIndex, settingsOpen) {
                    ChapterMenuAction(pageProvider, chapterHolder, chapterIndex, settingsOpen)
                }
                val onMenuPage = remember(menuState, pageIndexState, menuVisible, dialogVisible, sheetVisible, jumpTarget, chapterIndex, pageJumpState, chapterIndexState, pageProvider) {
                    MenuPageAction(chapterIndex, pageProvider, menuState, pageIndexState, menuVisible, dialogVisible, sheetVisible, jumpTarget, scrollPosition, pageJumpState, chapterIndexState)
                }
                val onAutoFlip = remember(menuState, autoFlipState, menuVisible, dialogVisible, sheetVisible, loading, showMenu, pageIndexState, jumpTarget, pageProvider, chapterHolder, chapterIndex, verticalScroll, pages, pageJumpState, chapterIndexState, pageIndex, autoFlip, selectionState, onDismiss, showBookmarks, bookmarks, lineSpacingState, pageSpacingState, keepScreenOn, showTip, showHint, showMore, activity) {
                    MenuAutoFlipAction(loading, keepScreenOn, showTip, showHint, pageProvider, menuState, autoFlipState, menuVisible, dialogVisible, sheetVisible, scrollPosition, showMenu, verticalScroll, showBookmarks, bookmarks, chapterIndex, pageIndex, pages, chapterHolder, pageIndexState, jumpTarget, pageJumpState, chapterIndexState, autoFlip, onDismiss, selectionState, lineSpacingState, pageSpacingState, showMore, activity)
                }
                val onToggleDialog = remember(pageProvider, dialogVisible, chapterHolder, chapterIndex, sheetVisible) {
                    // Both toggle actions take dialogVisible and sheetVisible, but in swapped
                    // order and with different trailing arguments.
                    MenuToggleAction(pageProvider, chapterHolder, chapterIndex, dialogVisible, sheetVisible, 0)
                }
                val onThemeChapter = remember(pageProvider, theme, chapterHolder, chapterIndex) {
                    // This uses a different ChapterMenuAction constructor from onChapterMenu,
                    // taking theme in place of settingsOpen.
                    ChapterMenuAction(pageProvider, theme, chapterHolder, chapterIndex)
                }
                val onToggleSheet = remember(pageProvider, sheetVisible, chapterHolder, chapterIndex, dialogVisible) {
                    MenuToggleAction(pageProvider, chapterHolder, chapterIndex, sheetVisible, dialogVisible, 1)
                }
                val onChapterProgress = remember(pageProvider, chapterHolder, chapterIndex) {
                    ChapterProgressAction(pageProvider, chapterHolder, chapterIndex)
                }
                // The mapper is remembered without keys, so one instance serves for as long as the
                // menu stays composed.
                val menuValueMapper = remember { StatelessMapper(5) }
                // Keyed on chapterCount and pageLoadState as well as the position holders, so a
                // change in chapter count rebuilds the jump action.
                val onChapterJump = remember(chapterCount, chapterHolder, pageProvider, chapterIndex, jumpTarget, pageJumpState, chapterIndexState, pageLoadState) {
                    ChapterJumpAction(chapterHolder, pageProvider, chapterIndex, chapterCount, scrollPosition, jumpTarget, pageJumpState, chapterIndexState, pageLoadState)
                }
                // The selection reference is rebuilt only when pageProvider changes.
                val onMenuSelect = remember(pageProvider) { ViewModelSelectReference(pageProvider) }
                // dialogVisible.value and sheetVisible.value are read here, so the menu recomposes
                // when either flips. In wide layout its width is capped at 88% of maxWidth, up to
                // 760dp; for example, 1000dp gives 880dp, clamped to 760dp.
                ReaderMenu(
                    theme,
                    titleText.title,
                    pageInfoText,
                    progress,
                    chapterCount,
                    chapterTitles,
                    dialogVisible.value,
                    sheetVisible.value,
                    onChapterMenu,
                    onMenuPage,
                    onAutoFlip,
                    onToggleDialog,
                    onThemeChapter,
                    onToggleSheet,
                    onChapterProgress,
                    menuValueMapper,
                    onChapterJump,
                    onMenuSelect,
                    wideLayout,
                    Modifier
                        .align(Alignment.BottomCenter)
                        .widthIn(max = if (wideLayout) minOf(maxWidth * 0.88f, 760.dp) else Dp.Unspecified),
                )
            }
        }

        // The settings panel sits at zIndex 14, above the menu, and is composed only while
        // settingsOpen holds true.
        if (settingsOpen.value) {
            Box(
                modifier = Modifier
                    .zIndex(14f),
            ) {
                // The close action captures only settingsOpen, so it is rebuilt only if that
                // holder changes.
                val onCloseSettings = remember(settingsOpen) { SettingsCloseAction(settingsOpen, 0) }
                // Chapter selection also receives settingsOpen, together with the jump and
                // position holders.
                val onChapterSelected = remember(pageProvider, chapterHolder, chapterIndex, jumpTarget, pageJumpState, chapterIndexState, settingsOpen) {
                    ChapterSelectAction(pageProvider, chapterHolder, chapterIndex, scrollPosition, jumpTarget, pageJumpState, chapterIndexState, settingsOpen)
                }
                ReaderBottomBar(
                    chapterHolder,
                    chapterIndex,
                    initialPage,
                    wideLayout,
                    onCloseSettings,
                    onChapterSelected,
                )

            }
        }
        // This requires barVisible to be true, while the tap controls above require it to be
        // false, so the hint and the tap controls never show together.
        if (barVisible.value && !verticalScroll && !settingsOpen.value && !selectionState.value && !loading) {
            val onHintDismiss = remember(pageProvider) { ViewModelDismissReference(pageProvider) }
            // The hint is drawn at zIndex 16, above both the menu and the settings panel.
            ReaderSettingsHint(Modifier.zIndex(16f), onHintDismiss)
        }
        // This banner needs portrait layout and the branch below needs wide layout, both with a
        // status bar, so at most one banner is composed.
        if (showBottomBanner) {
            val bannerEffect = remember(overlayState, menuVisible, settingsOpen, barVisible) {
                BannerAutoHideEffect(overlayState, menuVisible, settingsOpen, barVisible, null)
            }
            // The effect relaunches whenever refreshKey changes. The remembered effect object is
            // rebuilt only when one of its four holders changes.
            LaunchedEffect(overlayState.value.refreshKey, bannerEffect)
            Box(
                modifier = with(scope) { Modifier.align(Alignment.BottomCenter) }.zIndex(4f).fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                val bannerKey = overlayState.value.refreshKey
                // The two banner branches differ only in the effect class and the trailing
                // arguments of their click and close actions.
                val onBannerClick = remember(pageProvider, overlayState, offsetState, hintState, scaleState, flipState, chapterHolder) {
                    BannerClickAction(pageProvider, overlayState, chapterHolder, offsetState, hintState, scaleState, flipState, 0)
                }
                val onBannerClose = remember(pageProvider, overlayState) { BannerCloseAction(pageProvider, overlayState, 1) }
                ReaderChapterHint(
                    bannerKey,
                    showProgress,
                    onBannerClick,
                    onBannerClose,
                    Modifier.fillMaxWidth(),
                    statusInset,
                )
            }
        }
        // This is the wide-layout counterpart of the portrait banner, with the same zIndex, the
        // same bottom alignment and the same hint composable.
        if (wideLayout && hasStatusBar) {
            val bannerEffect = remember(overlayState, menuVisible, settingsOpen, barVisible) {
                WideBannerAutoHideEffect(overlayState, menuVisible, settingsOpen, barVisible, null)
            }
            LaunchedEffect(overlayState.value.refreshKey, bannerEffect)
            Box(
                modifier = with(scope) { Modifier.align(Alignment.BottomCenter) }.zIndex(4f).fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                val bannerKey = overlayState.value.refreshKey
                val onBannerClick = remember(pageProvider, overlayState, offsetState, hintState, scaleState, flipState, chapterHolder) {
                    BannerClickAction(pageProvider, overlayState, chapterHolder, offsetState, hintState, scaleState, flipState, 1)
                }
                val onBannerClose = remember(pageProvider, overlayState) { BannerCloseAction(pageProvider, overlayState, 2) }
                ReaderChapterHint(
                    bannerKey,
                    showProgress,
                    onBannerClick,
                    onBannerClose,
                    Modifier.fillMaxWidth(),
                    statusInset,
                )
            }
        }
        // The overlay is composed whenever dialog is non-null, whatever the mode. It reads
        // touchPoint and the same offset holders given to the header's drag handlers, so it
        // recomposes as they update.
        if (dialog != null) {
            ReaderTouchOverlay(
                dialog,
                touchPoint.value,
                dragOffsetX.value,
                dragOffsetY.value,
                onPageChanged,
                Modifier.zIndex(100f),
            )
        }
    }
}
