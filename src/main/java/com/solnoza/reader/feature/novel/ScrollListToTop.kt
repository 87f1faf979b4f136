/*
 * Animates the held list state to index 0 and suspends until the scroll finishes.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.lazy.LazyListState

class ScrollListToTop(val listState: LazyListState) {
    suspend operator fun invoke() {
        listState.animateScrollToItem(0)
    }
}
