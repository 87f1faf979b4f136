/*
 * Draws the row for one index of a lazy list. It takes the book at that index, looks up its
 * reading progress, and draws HistoryBookRow with click, long-press, delete, check and open
 * callbacks. The class implements the four-argument item content type (LazyItemScope, Int,
 * Composer, Int). selectedIds and isExpanded are MutableState objects shared by every row. Because
 * their values are read here, a change to the selection or to edit mode recomposes the rows that
 * read them.
 */
package com.solnoza.reader.feature.novel

import actions.BoundAction
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import kotlin.jvm.functions.Function4

class NovelListItemContent(
    val items: ArrayList<BookItem>,
    val accentColor: Long,
    val pinnedIds: Set<String>,
    val selectedIds: MutableState<Set<String>>,
    val onToggle: (BookItem, Set<String>) -> Set<String>,
    val onAction: BookCategory,
    val isExpanded: MutableState<Boolean>,
    val onSecondary: (Set<String>, BookCategory) -> Unit,
    val onOpen: (BookItem) -> Unit,
    val detailProvider: (String) -> NovelReadingProgress?,
    val menuVisible: MutableState<String?>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(p: LazyItemScope, index: Int, composer: Composer, p4: Int) {
        // index must fall inside items, or the lookup throws IndexOutOfBoundsException.
        val book = items[index]
        val bookId = book.id
        // Keyed on accentColor and bookId, so detailProvider runs once per book. Later progress
        // changes are not read until one of those keys changes.
        val progress = remember(accentColor, bookId) { detailProvider(bookId) }
        val chapterText = formatLastChapterLabel(book, progress)
        // Pinned rows show the selected marker whether or not edit mode is on.
        val isPinned = bookId in pinnedIds
        
        // Each callback is remembered on the values it captures, so the row gets the same
        // instances across recompositions until one of those values changes.
        HistoryBookRow(
            book = book,
            chapterTitle = chapterText,
            showSelected = isPinned,
            showCheck = isExpanded.value,
            checked = bookId in selectedIds.value,
            onClick = remember(selectedIds, book, onToggle, onAction) {
                NovelTabClickAction(book, onAction, selectedIds, onToggle, 0)
            },
            onLongPress = remember(isExpanded, selectedIds, book, onToggle, onAction) {
                // The long-press action also captures isExpanded, which is therefore among its
                // keys.
                NovelLongPressAction(book, onAction, isExpanded, selectedIds, onToggle, 0)
            },
            onDeleteClick = remember(onToggle, book) {
                AdDismissAction(0, book, menuVisible, onToggle)
            },
            checkClick = remember(onSecondary, book) { BoundAction(3, onSecondary, book) },
            openClick = remember(onOpen, book) { ActionRunner(onOpen, book, 0) },
        )
    }
}
