/*
 * Adapts a one-argument book callback into onBookMoreClick. It picks the bookshelf tab from a
 * fixed kind code and passes the shared selection flag and the tab-aware callback through
 * unchanged.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.runtime.MutableState

class BookSelectAction(
    val selectedState: MutableState<Boolean>,
    val onSelect: (BookItem, BookshelfTab) -> Unit,
    val kind: Int
) : (BookItem) -> Unit {
    override fun invoke(p1: BookItem) {
        // Kinds 0 and 1 both resolve to Shelf. Any other value, including negative ones, falls
        // through to History; for example, kind 2 gives History.
        when (this.kind) {
            0 -> {
                val shelf = BookshelfTab.Shelf
                onBookMoreClick(
                    selectedState,
                    onSelect,
                    p1,
                    shelf
                )
            }

            1 -> {
                val shelf = BookshelfTab.Shelf
                onBookMoreClick(
                    selectedState,
                    onSelect,
                    p1,
                    shelf
                )
            }

            else -> {
                val history = BookshelfTab.History
                onBookMoreClick(
                    selectedState,
                    onSelect,
                    p1,
                    history
                )
            }
        }
    }
}
