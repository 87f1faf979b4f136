package com.solnoza.reader.feature.novel

import androidx.compose.foundation.lazy.LazyListState

// Прокручивает список к первому элементу.
suspend fun ScrollToTopEffect2(listState: LazyListState) {
    // Jumps without animation and suspends until the list has been repositioned to item 0.
    listState.scrollToItem(0)
}
