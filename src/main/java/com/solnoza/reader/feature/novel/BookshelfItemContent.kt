/*
 * Renders one bookshelf entry as either a list or a grid section, wiring each section's callbacks
 * to handler objects built from the same shared state. Both branches pass identical inputs and
 * differ only in the section composable and the kind codes given to the handlers: 0 for list and 1
 * for grid for three handlers, and 2 or 3 for the event router. Each handler is held with
 * remember, so it is rebuilt only when one of its listed keys changes.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
fun LazyItemScope.BookshelfItemContent(
    section: LayoutMode,
    books: List<BookItem>,
    key: Long,
    onBookClick: (BookItem) -> Unit,
    selectedIds: MutableState<Set<String>>,
    onLongPress: (BookItem, BookshelfTab) -> Unit,
    callbacks: BookCategory,
    expandedState: MutableState<Boolean>,
    onAction: (BookItem, BookshelfTab) -> Unit,
    flagState: MutableState<Boolean>
) {
    // Reading both state values here subscribes this composable to them, so any change in
    // expansion or selection recomposes the section with fresh values.
    val isExpanded = expandedState.value
    val selected = selectedIds.value
    when (section) {
        LayoutMode.List -> {
            BookshelfListSection(
                items = books,
                itemId = key,
                onItemClick = onBookClick,
                isExpanded = isExpanded,
                selectedIds = selected,
                onExpandToggle = remember(selectedIds, onLongPress, callbacks) {
                    BookshelfTabSelectHandler(
                        callbacks,
                        selectedIds,
                        onLongPress,
                        0
                    )
                },
                onSelect = remember(expandedState, selectedIds, onLongPress, callbacks) {
                    BookLongPressHandler(
                        callbacks,
                        expandedState,
                        selectedIds,
                        onLongPress,
                        0
                    )
                },
                onLongPress = remember(onLongPress) {
                    // This handler is keyed on onLongPress alone, so it keeps the flagState it was
                    // first built with for as long as onLongPress stays the same. Kind 0 maps to
                    // the Shelf tab.
                    BookSelectAction(
                        flagState,
                        onLongPress,
                        0
                    )
                },
                onMoreClick = remember(onAction) {
                    NovelEventRouter(
                        onAction,
                        2
                    )
                }
            )
        }

        LayoutMode.Grid -> {
            BookshelfGridSection(
                items = books,
                itemId = key,
                onItemClick = onBookClick,
                isExpanded = isExpanded,
                selectedIds = selected,
                onExpandToggle = remember(selectedIds, onLongPress, callbacks) {
                    BookshelfTabSelectHandler(
                        callbacks,
                        selectedIds,
                        onLongPress,
                        1
                    )
                },
                onSelect = remember(expandedState, selectedIds, onLongPress, callbacks) {
                    BookLongPressHandler(
                        callbacks,
                        expandedState,
                        selectedIds,
                        onLongPress,
                        1
                    )
                },
                onLongPress = remember(onLongPress) {
                    // Kind 1 also resolves to the Shelf tab in BookSelectAction, so long presses
                    // in the list and the grid report the same tab.
                    BookSelectAction(
                        flagState,
                        onLongPress,
                        1
                    )
                },
                onMoreClick = remember(onAction) {
                    NovelEventRouter(
                        onAction,
                        3
                    )
                }
            )
        }
    }
}
