/*
 * Suspends for one auto-refresh interval and then calls handlePageAdvance, but only when the gates
 * hold both before and after the wait. Each call performs at most one wait and one advance, so any
 * repetition is left to whoever calls it.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Waits the configured interval (3 s longer while searching), then advances
// the page if none of the blocking states became active in the meantime.
suspend fun NovelRefreshLoop(
    isLoading: Boolean,
    isRefreshing: Boolean,
    autoRefresh: Boolean,
    syncState: ReaderSettings,
    isSearching: Boolean,
    isEditing: MutableState<Boolean>,
    isSelecting: MutableState<Boolean>,
    isSheetOpen: MutableState<Boolean>,
    showEmpty: Boolean,
    selectedIds: Set<String>,
    sortMode: Int,
    groupMode: Int,
    books: List<Any>,
    filter: NovelViewModel,
    shelfEntry: BookItem,
    scrollIndex: MutableIntState,
    pageState: MutableState<Boolean>,
    menuState: MutableState<Boolean>,
    pageCount: MutableIntState,
    query: MutableState<Boolean>,
    resultCount: MutableIntState,
    lastIndex: MutableIntState,
    isFirstLoad: Boolean,
    onAdvance: () -> Unit,
    isActive: Boolean,
    tabIndex: MutableIntState,
    offset: MutableIntState
) {
    // If any gate fails, the function returns at once without waiting or advancing.
    if (!isLoading &&
        !isRefreshing &&
        autoRefresh
        && syncState.enabled
        && !isEditing.value
        && !isSelecting.value
        && !isSheetOpen.value
    ) {
        // For example, intervalSeconds 10 while searching gives 13, so the delay is 13000 ms. A
        // total of zero or below makes delay return immediately.
        val seconds = syncState.intervalSeconds
        val searching = isSearching
        val extraSeconds = if (searching) {
            3
        } else {
            0
        }
        val intervalSeconds = seconds + extraSeconds
        // Multiplying by 1000L makes the product a Long, so large intervals cannot overflow Int.
        // Cancellation during delay throws, which skips the advance.
        delay(intervalSeconds * 1000L)
        // Only the MutableState gates are rechecked after the wait, because they can change while
        // the function is suspended. The plain Boolean parameters keep the values they had at the
        // call.
        if (!isEditing.value && !isSelecting.value && !isSheetOpen.value) {
            handlePageAdvance(
                autoRefresh, isRefreshing, isLoading, showEmpty,
                selectedIds, sortMode, groupMode, books, filter,
                shelfEntry, scrollIndex, isEditing, pageState,
                menuState, pageCount, query, resultCount, lastIndex,
                isFirstLoad, onAdvance, isSheetOpen, isActive,
                tabIndex, offset
            )
        }
    }
}
