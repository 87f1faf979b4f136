/*
 * Fills a lazy row with three fixed tabs (recommend, male and female) keyed by enum name; a tap
 * stores the tab in selectedTabState and scrolls the list to its first item.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CategoryTabRowBuilder(
    val selectedTab: EnumValue,
    val selectVersion: Long,
    val selectedTabState: MutableState<EnumValue>,
    val coroutineScope: CoroutineScope,
    val lazyListState: LazyListState,
    val tabRowHeightPx: MutableState<Int>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val items = listOf(
            EnumValue.Recommend to "综合",
            EnumValue.Male to "男生",
            EnumValue.Female to "女生",
        )
        scope.items(
            items,
            key = { it.first.name },
        ) { (tab, label) ->
            CategoryTabItem(
                label = label,
                selected = selectedTab == tab,
                onClick = {
                    selectedTabState.value = tab
                    coroutineScope.launch {
                        lazyListState.scrollToItem(0)
                    }
                },
            )
        }
    }
}
