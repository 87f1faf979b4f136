/*
 * Handles a book tap in a bookshelf tab during edit mode. It toggles the book id in the shared
 * selection set, then reports the tab key and the book's new selected state.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.runtime.MutableState

/**
 * 书架Tab编辑模式下选中
 */
class BookshelfTabSelectHandler(
    private val tab: BookCategory,
    private val selectedIds: MutableState<Set<String>>,
    private val onTabEvent: (String, Map<String, Any?>) -> Unit,
    private val variant: Int,
) : (String) -> Unit {
    override fun invoke(bookId: String) {
        // Every variant value runs the same toggle-and-report steps.
        when (variant) {
            0 -> {
        // The set is replaced rather than mutated, so the MutableState sees a new value. contains
        // is read after the write, so the event reports the state after the toggle.
        selectedIds.value = selectedIds.value.toggleSelection(bookId)
        onTabEvent("切换书架选中状态", mapOf("tab" to tab.key, "selected" to selectedIds.value.contains(bookId)))
            }
            1 -> {
        selectedIds.value = selectedIds.value.toggleSelection(bookId)
        onTabEvent("切换书架选中状态", mapOf("tab" to tab.key, "selected" to selectedIds.value.contains(bookId)))
            }
            else -> {
        selectedIds.value = selectedIds.value.toggleSelection(bookId)
        onTabEvent("切换书架选中状态", mapOf("tab" to tab.key, "selected" to selectedIds.value.contains(bookId)))
            }
        }
    }
}
