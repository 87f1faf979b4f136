/*
 * Draws the ranking page's 全部 chip in a lazy list item. The chip shows as selected while the
 * shared selectedTab holds "0", and a tap writes "0" back.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** 排行榜页的“全部”分类标签项。 */
internal class AllTabItemContent(
    private val tabColor: Color,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val selectedTab: MutableState<String>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        val isSelectedTab = selectedTab.value == "0"
        RankingCategoryChip("全部", isSelectedTab, tabColor) {
            selectedTab.value = "0"
            // scrollToItem suspends, so it runs in the given scope rather than inside the click
            // lambda itself.
            scope.launch { listState.scrollToItem(0) }
        }
    }
}
