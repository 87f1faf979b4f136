package com.solnoza.reader.feature.novel

import androidx.compose.foundation.lazy.LazyListState

/**
 * 列表滚动到顶部
 * @param listState 列表滚动状态对象
 */
class ScrollToTopJob(
    private val listState: LazyListState,
) {
    suspend operator fun invoke() {
        // Jumps to index 0 at once, without animated scrolling.
        listState.scrollToItem(0)
    }
}
