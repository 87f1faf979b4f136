package com.solnoza.reader.feature.novel

import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import feedad.FeedAdItem

// The reader content's (NovelReaderContent's) layers.

/** A stretch of a page's text picked on the reader (its page and text), which the touch overlay shows. */
class ReaderSelection(val pageIndex: Int, val text: String)

/**
 * The line over the page: the chapter [title] in [color], following drags along x ([dragX]) and y ([dragY]); with
 * [showBar] it is the reader's top bar ([ReaderTopBar]: 返回 [onBack], 目录 [onNext], 设置 [onPage], more [onAdvance]).
 */
@Composable
fun ReaderHeader(
    title: String, color: Color, showBar: Boolean, dragX: DragPointerHandler, dragY: DragPointerHandler,
    onBack: () -> Unit, onNext: () -> Unit, onAdvance: () -> Unit, onPage: () -> Unit,
) {
    if (showBar) {
        ReaderTopBar(title, color, true, {}, {}, onBack, onNext, onPage, onAdvance)
        return
    }
    Text(text = title, color = color, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis,
        modifier = Modifier.fillMaxWidth().pointerInput(Unit, dragX).pointerInput(Unit, dragY))
}

/**
 * The chapter-end feed ad page: [ReaderSelfRenderFeedAdPage] of [feed], [ad] bound by [binder] while [isCurrent]; 继续阅读
 * is [onContinue]. It scrolls where the page area is shorter than the ad and its button.
 */
@Composable
internal fun ReaderFeedAdPage(
    feed: FeedAdUiState, ad: FeedAdItem?, isCurrent: Boolean, settings: ReaderSettings, binder: FeedAdRenderer,
    onContinue: () -> Unit, modifier: Modifier,
) = ReaderSelfRenderFeedAdPage(feed, ad, isCurrent, settings, binder, onContinue, modifier.verticalScroll(rememberScrollState()))

/** The page while its chapter's text loads: the theme's background under the loading line. */
@Composable
fun ReaderLoadingPlaceholder(settings: ReaderSettings, modifier: Modifier) {
    Box(modifier.background(settings.colors.background), contentAlignment = Alignment.Center) {
        Text(text = "章节正文加载中…", color = settings.colors.subtle, fontSize = 14.sp)
    }
}

/** One page in [theme]: [ReaderPageContent] under the name the reader content draws it by. */
@Composable
fun ReaderPage(theme: ReaderSettings, content: ReaderPageData) = ReaderPageContent(content, theme)

/** [page] dragged [drag] px across the [width] px box: [readerDragPagePreview], with [target] (when there is one) coming in. */
@Composable
fun ReaderDragPagePreview(page: ReaderPageData, target: ReaderPageData?, theme: ReaderSettings, drag: Float, width: Int, modifier: Modifier) =
    readerDragPagePreview(page, target, theme, drag, width.toFloat(), modifier)

/** A short notice over the page (the first or last page reached) in [theme]'s colours. */
@Composable
fun TextPreview(text: String, theme: ReaderSettings, modifier: Modifier) {
    Text(text = text, color = theme.colors.text, fontSize = 14.sp,
        modifier = modifier.clip(RoundedCornerShape(16.dp)).background(theme.colors.subtle.copy(alpha = 0.2f))
            .padding(horizontal = 16.dp, vertical = 8.dp))
}

/**
 * The page's tap zones between [topInset] and [bottomInset]: the left 28% is [onLeft] (back a page), the middle
 * [onMiddle] (the menu), the right 28% [onRight] (the next page).
 */
@Composable
fun ReaderControls(topInset: Dp, bottomInset: Dp, onLeft: () -> Unit, onMiddle: () -> Unit, onRight: () -> Unit) {
    BoxWithConstraints(Modifier.fillMaxSize().padding(top = topInset, bottom = bottomInset)) {
        val side = maxWidth * 0.28f
        Row(Modifier.fillMaxSize()) {
            Box(Modifier.width(side).fillMaxHeight().clickable(onClick = onLeft))
            Box(Modifier.weight(1f).fillMaxHeight().clickable(onClick = onMiddle))
            Box(Modifier.width(side).fillMaxHeight().clickable(onClick = onRight))
        }
    }
}

/**
 * The reader's menu: the chapter [title] (a tap is [onTitle]) over [info]; the progress slider ([ReaderProgressBarContent]:
 * [progress] through the [chapterCount] chapters of [chapterTitles], its value shown by [percentOf], dragged [onSeek], released
 * [onSeekEnd]) with 上一章 [onPrevious] and 下一章 [onNext]; then 目录 ([catalogOpen], [onCatalog]), 夜间 [onNight] and 设置
 * ([settingsOpen], [onSettings]). A choice is tracked by [onSelect]; [wide] is the landscape layout.
 */
@Composable
fun ReaderMenu(
    theme: ReaderSettings, title: String, info: String, progress: Float, chapterCount: Int, chapterTitles: List<String>,
    catalogOpen: Boolean, settingsOpen: Boolean, onTitle: () -> Unit, onPrevious: MenuPageAction, onNext: () -> Unit,
    onCatalog: () -> Unit, onNight: () -> Unit, onSettings: () -> Unit, onSeek: (Float) -> Unit, percentOf: (Any?) -> Any?,
    onSeekEnd: ChapterJumpAction, onSelect: (String) -> Unit, wide: Boolean, modifier: Modifier,
) {
    val value = remember(progress) { mutableStateOf(progress) }
    val seeking = remember { mutableStateOf(false) }
    val pointed = (value.value * chapterCount).toInt().coerceIn(0, (chapterCount - 1).coerceAtLeast(0))
    val color = theme.colors.text
    Column(modifier.fillMaxWidth().background(theme.colors.background)) {
        Text(text = title, color = color, fontSize = 15.sp, maxLines = 1, overflow = TextOverflow.Ellipsis,
            modifier = Modifier.fillMaxWidth().clickable(onClick = onTitle).padding(horizontal = 16.dp, vertical = 8.dp))
        Text(text = info, color = theme.colors.subtle, fontSize = 12.sp, modifier = Modifier.padding(horizontal = 16.dp))
        ReaderProgressBarContent(wide, pointed, value.value, value, { value.value = it; seeking.value = true; onSeek(it) },
            { seeking.value = false; onSeekEnd.invoke(it) }, percentOf(value.value) as Int, theme.theme.accent, theme, SliderDefaults.colors(),
            title, seeking, chapterTitles.getOrNull(pointed).orEmpty(), info, { onSelect("上一章"); onPrevious.invoke() }, { onSelect("下一章"); onNext() })
        Row(Modifier.fillMaxWidth()) {
            listOf(Triple("目录", catalogOpen, onCatalog), Triple(if (theme.theme == ReaderTheme.Dark) "日间" else "夜间", false, onNight),
                Triple("设置", settingsOpen, onSettings)).forEach { (label, selected, onClick) ->
                Text(text = label, color = if (selected) theme.theme.accent else color, fontSize = 14.sp,
                    modifier = Modifier.weight(1f).clickable { onSelect(label); onClick() }.padding(16.dp))
            }
        }
    }
}

/** The catalog drawer ([ReaderCatalogDrawer]) of [book] at [chapterIndex], [loadingChapter] marked; half the width when [wide]. */
@Composable
fun ReaderBottomBar(book: BookItem, chapterIndex: Int, loadingChapter: Int, wide: Boolean, onClose: () -> Unit, onChapter: (Int) -> Unit) {
    Box(if (wide) Modifier.fillMaxHeight().fillMaxWidth(0.5f) else Modifier.fillMaxSize()) {
        ReaderCatalogDrawer(book, chapterIndex, loadingChapter, true, onClose, onChapter)
    }
}

/** The tap guide over the page ([TapGuideOverlayContent]) until its 我知道了 ([onDismiss]). */
@Composable
fun ReaderSettingsHint(modifier: Modifier, onDismiss: () -> Unit) {
    BoxWithConstraints(modifier.fillMaxSize()) { TapGuideOverlayContent(onDismiss) }
}

/** The reader's banner ([NovelBannerAdCard]) for [token], [height] tall while [visible]. */
@Composable
fun ReaderChapterHint(token: Long, visible: Boolean, onContainer: (FrameLayout) -> Unit, onClose: () -> Unit, modifier: Modifier, height: Dp) =
    NovelBannerAdCard(token, visible, onContainer, onClose, modifier, height)

/** A [selection]'s text shown at [start] (touched at [touchedAt]); a tap on it goes to its page ([onPageChanged]); [end] bounds its width. */
@Composable
fun ReaderTouchOverlay(selection: ReaderSelection, touchedAt: Long, start: Offset, end: Offset, onPageChanged: (Int) -> Unit, modifier: Modifier) {
    Box(modifier.fillMaxSize()) {
        Text(text = selection.text, fontSize = 13.sp, color = Color.White, maxLines = 3,
            modifier = Modifier.offset { IntOffset(start.x.toInt(), start.y.toInt()) }
                .width(with(androidx.compose.ui.platform.LocalDensity.current) { (end.x - start.x).coerceAtLeast(120f).toDp() })
                .background(Color(0xCC000000)).clickable { onPageChanged(selection.pageIndex) }.padding(8.dp))
    }
}
