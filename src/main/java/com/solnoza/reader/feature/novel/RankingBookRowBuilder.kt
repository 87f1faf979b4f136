package com.solnoza.reader.feature.novel

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Builds the ranking page's row of ranking kinds (the types the server lists), the selected kind
 * marked; a tap selects it and scrolls the list back to the top.
 */
class RankingBookRowBuilder(
    val rankingTypes: List<NovelRankingTypeItem>,
    val selectedKind: RankingKind,
    val selectedKindState: MutableState<RankingKind>,
    val coroutineScope: CoroutineScope,
    val lazyListState: LazyListState,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.items(rankingTypes, key = { it.kind.name }) { item ->
            CategoryTabItem(
                label = item.label,
                selected = selectedKind == item.kind,
                onClick = {
                    selectedKindState.value = item.kind
                    coroutineScope.launch { lazyListState.scrollToItem(0) }
                },
            )
        }
    }
}
