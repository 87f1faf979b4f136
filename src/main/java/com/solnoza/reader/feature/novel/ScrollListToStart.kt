/*
 * Suspends while animating the given list back to its first item.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.lazy.LazyListState

class ScrollListToStart(val listState: LazyListState) {
    suspend operator fun invoke() {
        listState.animateScrollToItem(0)
    }
}
