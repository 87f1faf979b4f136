package com.solnoza.reader.feature.novel

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The types and pieces that the tabs' start-reading tap (StartReadingAction), the ranking header
// (RankingHeaderContent) and the ranking list (rankingListContent) name; nothing says more of the types than
// that they are held, so they hold nothing. All of it stays unused beside the running tabs.

/** The shelf's data as the start-reading tap holds it. */
class BookShelfDataState

/** The reading guide as the start-reading tap holds it. */
class NovelGuideItem

/** The reader's content as the start-reading tap holds it. */
class NovelContentData

/** A ranking as the ranking header's rows hold it. */
class NovelRanking

/** The ranking page's state as the ranking header's rows hold it. */
class RankingPageState

/** A row of the ranking list. */
class NovelRankItem

/**
 * Opens [book] in the reader from the tabs ([source]): its saved chapter loads, [chapterTitle] shows that chapter's
 * title, [loading] is set and the reader's panels ([drawerVisible], [settingsVisible]) are closed.
 */
@Suppress("UNUSED_PARAMETER")
fun startReading(
    viewModel: NovelViewModel, context: Context, tab: BookSource, tabState: MutableState<BookShelfDataState>,
    guideState: MutableState<NovelGuideItem>, contentState: MutableState<NovelContentData>, loading: MutableState<Boolean>,
    drawerVisible: MutableState<Boolean>, settingsVisible: MutableState<Boolean>, chapterTitle: MutableState<String>,
    book: BookItem, source: BookSource,
) {
    val chapterIndex = viewModel.getReadingProgress(book.id).chapterIndex
    chapterTitle.value = book.chapters.getOrNull(chapterIndex)?.let { chapterTitle(chapterIndex, it) }.orEmpty()
    loading.value = true
    drawerVisible.value = false
    settingsVisible.value = false
    viewModel.loadChapter(chapterIndex, book.id)
}

/** The ranking header's rows: the good books in a row ([listState]); a tap selects the book ([selectedState]). */
@Suppress("UNUSED_PARAMETER")
@Composable
fun NovelRankingRows(
    owner: NovelRepository, scrollKey: Long, tabState: MutableState<NovelRemoteUiState>, coroutineScope: CoroutineScope,
    listState: LazyListState, expandedState: MutableState<String>, rankingBooks: List<NovelRanking>,
    pageState: RankingPageState, selectedState: MutableState<List<BookItem>>, goodBooks: List<BookItem>,
) {
    if (goodBooks.isEmpty()) return
    LazyRow(state = listState, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        items(goodBooks) { book ->
            Column(Modifier.clickable { selectedState.value = listOf(book) }) {
                bookCover(book, 64.dp, 86.dp, 6.dp)
                Text(book.title, fontSize = 12.sp, maxLines = 1, color = NovelColors.textPrimary)
            }
        }
    }
}

/**
 * The ranking list's filter rows: the [tabs] ([selectedTab]) and the [filterOptions]; picking a filter selects it
 * ([selectedFilter]), folds the list ([expanded]) and scrolls it to the top.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun RankingFiltersContent(
    status: BookStatus, type: Long, selectedFilter: MutableState<NovelCategoryItem?>, scope: CoroutineScope,
    listState: LazyListState, expanded: MutableState<Boolean>, filterOptions: List<NovelCategoryItem>,
    viewModel: NovelViewModel, selectedTab: MutableState<NovelTab>, tabs: List<NovelTab>,
) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 12.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            tabs.forEach { tab -> CategoryTabItem(tab.label, tab == selectedTab.value) { selectedTab.value = tab } }
        }
        Row(Modifier.horizontalScroll(rememberScrollState())) {
            filterOptions.forEach { option ->
                RankingFilterChip(option.name, option == selectedFilter.value, NovelColors.accent, 13.sp, 10.dp) {
                    selectedFilter.value = option
                    expanded.value = false
                    scope.launch { listState.scrollToItem(0) }
                }
            }
        }
    }
}

object NovelTabEntrance {
    /** The ranking list's title row: [title], then the filter's name ([actions]) and the ranking's subtitle. */
    @Suppress("UNUSED_PARAMETER")
    @Composable
    fun RankHeaderContent(
        title: String, actions: NovelCategoryItem, state: NovelRemoteUiState, items: List<NovelRankItem>, rankId: Long,
        onItemClick: (NovelRankItem) -> Unit,
    ) {
        Column(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp)) {
            Text(title, fontSize = 16.sp, fontWeight = FontWeight.Bold, color = NovelColors.textPrimary)
            Text(listOf(actions.name, state.rankingSubtitle).filter { it.isNotBlank() }.joinToString(" · "),
                fontSize = 12.sp, color = NovelColors.textSecondary)
        }
    }
}

/** A spinner in the list's place while it loads. */
@Composable
fun ProgressContent() {
    Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
}

/** A row of the ranking list of [rankType]; a tap hands [item] to [onClick]. */
@Composable
fun NovelRankingItemContent(item: NovelRankItem, rankType: Long, onClick: (NovelRankItem) -> Unit) {
    Text("榜单 $rankType", fontSize = 14.sp, color = NovelColors.textPrimary,
        modifier = Modifier.fillMaxWidth().clickable { onClick(item) }.padding(horizontal = 12.dp, vertical = 10.dp))
}

/** The ranking list's key of the row at [index] (unique beside the list's fixed keys). */
@Suppress("UNUSED_PARAMETER", "FunctionName")
fun FeedAdSwitchAction(index: Int, viewModel: NovelViewModel, items: List<NovelRankItem>, expanded: MutableState<Boolean>): Any =
    "ranking_item_$index"
