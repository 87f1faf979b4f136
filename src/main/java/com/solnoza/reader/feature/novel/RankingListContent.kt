/*
 * Adds a ranking section to a lazy list: a filter row, a header and then either a loading
 * indicator or one row per ranking item. The shared `MutableState` holders, the scroll state and
 * the coroutine scope are passed straight through to the filter row, so its changes reach the
 * caller's state.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

fun LazyListScope.rankingListContent(
    state: NovelRemoteUiState,
    items: List<NovelRankItem>,
    filterState: BookStatus,
    rankId: Long,
    selectedFilter: MutableState<NovelCategoryItem?>,
    scope: CoroutineScope,
    listState: LazyListState,
    expanded: MutableState<Boolean>,
    filterOptions: List<NovelCategoryItem>,
    viewModel: NovelViewModel,
    selectedTab: MutableState<NovelTab>,
    tabs: List<NovelTab>,
    title: String,
    actions: NovelCategoryItem,
    onItemClick: (NovelRankItem) -> Unit
) {
    item(key = "ranking_filters") {
        RankingFiltersContent(
            status = filterState,
            type = rankId,
            selectedFilter = selectedFilter,
            scope = scope,
            listState = listState,
            expanded = expanded,
            filterOptions = filterOptions,
            viewModel = viewModel,
            selectedTab = selectedTab,
            tabs = tabs
        )
    }
    item(key = "ranking_title") {
        NovelTabEntrance.RankHeaderContent(title, actions, state, items, rankId, onItemClick)
    }
    // The spinner replaces the rows only while nothing is loaded yet. A reload that already has
    // items keeps them on screen. An empty, finished list shows no rows after the header.
    if (state.isRankingLoading && items.isEmpty()) {
        item(key = "ranking_loading") { ProgressContent() }
    } else {
        // Each row's key is whatever `FeedAdSwitchAction` returns for that index. LazyList rejects
        // duplicate keys, so it must give a distinct key for every index.
        items(count = items.size, key = { FeedAdSwitchAction(index = it, viewModel, items, expanded) }) {
            NovelRankingItemContent(item = items[it], rankType = rankId, onClick = onItemClick)
        }
    }
}
