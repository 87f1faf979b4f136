/*
 * Renders one category chip from the hot-books list by index and wires its click to switch the
 * selected tab. The chip counts as selected when its tab id matches the shared selected-tab state.
 * The tab id is the item's id as a string, with a null id mapped to "0".
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope

/**
 * HotBookItem — Composable для элемента списка категорий.
 * Содержит: RankingCategoryChip, NovelTabClickAction.
 */
class HotBookItem(
    private val hotBooks: List<NovelCategoryItem>,
    private val chipColor: Color,
    private val scope: CoroutineScope,
    private val tabListState: LazyListState,
    private val selectedTabIdState: MutableState<String>
) {
    @Composable
    operator fun invoke(index: Int) {
        // index must lie within hotBooks, or the list lookup throws.
        val item = hotBooks[index]
        val itemTabId = (item.id ?: 0L).toString()
        val isSelected = selectedTabIdState.value == itemTabId
        // Keyed on scope, list state, selection state and tab id, so recomposition reuses one
        // click object until any of these changes.
        val onClick = remember(scope, tabListState, selectedTabIdState, itemTabId) {
            NovelTabClickAction(scope, itemTabId, tabListState, selectedTabIdState)
        }
        RankingCategoryChip(text = item.name, selected = isSelected, color = chipColor, onClick = onClick)
    }
}
