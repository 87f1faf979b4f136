/*
 * Renders the bookshelf as a full-width column of rows spaced 10 dp apart. For each book it builds
 * a progress label and a combined label, then hands both labels, the selection flag and three
 * click handlers to bookshelfBookListRow. Per-book progress comes from itemStateProvider and is
 * cached by book id until revision changes, so callers bump revision to force every row to re-read
 * it.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 书架列表：每本书一行，附带阅读进度与「模式 | 评分 | 附加信息」文本。
 */
@Composable
fun BookshelfListSection(
    items: List<BookItem>,
    revision: Long,
    isEditing: Boolean,
    selectedIds: Set<String>,
    onItemClick: (BookItem) -> Unit,
    onItemLongClick: (BookItem) -> Unit,
    onItemAction: (BookItem) -> Unit,
    onItemMore: (BookItem) -> Unit,
    itemStateProvider: (String) -> NovelReadingProgress,
) {
    val rowSpacing = 10.dp
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(rowSpacing),
        horizontalAlignment = Alignment.Start
    ) {
        // Because of the remember keys, itemStateProvider runs only when a row first composes or
        // when revision or that book's id changes; other recompositions reuse the cached state.
        items.forEach { book ->
            val state = remember(revision, book.id) { itemStateProvider(book.id) }
            val progressText = formatReadProgress(book, state)
            // Blank parts are dropped and repeats removed before joining. For example, category
            // "A", a blank score label and status "A" give just "A", while "A", "9", "B" give "A |
            // 9 | B".
            val modeScoreText = listOf(
                book.category.takeIf { !it.isBlank() },
                formatScoreLabel(book).takeIf { !it.isBlank() },
                book.status.takeIf { !it.isBlank() },
            ).filterNotNull().distinct().joinToString(" | ")
            bookshelfBookListRow(
                book = book,
                progressText = progressText,
                modeScoreText = modeScoreText,
                isEditing = isEditing,
                isSelected = book.id in selectedIds,
                onClick = remember(isEditing, onItemClick, book, onItemLongClick) {
                    // Each handler object is remembered against the values it captures, so the row
                    // gets the same instance until isEditing, a handler or the book itself
                    // changes.
                    DeferredSelectionCallback(isEditing, onItemClick, book, onItemLongClick, 2)
                },
                onAction = remember(isEditing, onItemClick, book, onItemAction) {
                    DeferredSelectionCallback(isEditing, onItemClick, book, onItemAction, 3)
                },
                onMore = remember(onItemMore, book) { BookClickHandler(onItemMore, book, 3) },
            )
        }
    }
}
