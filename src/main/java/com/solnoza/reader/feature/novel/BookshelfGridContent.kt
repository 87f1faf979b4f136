/*
 * Lays out bookshelf books as a grid of three equal-width columns, with one Row for each chunk of
 * three inside a Column. Each cell looks up its reading progress once through coverProvider and
 * formats it. It then gives BookshelfBookCard click handlers whose target depends on
 * selectionMode. A short final row is filled with weighted spacers so its cells line up with the
 * full rows.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun BookshelfGridContent(
    layoutKey: Long,
    groups: List<BookItem>,
    selectedIds: Set<String>,
    coverProvider: (String) -> NovelReadingProgress?,
    onClick: (BookItem) -> Unit,
    onLongClick: (BookItem) -> Unit,
    onSelect: (BookItem) -> Unit,
    onDelete: (BookItem) -> Unit,
    selectionMode: Boolean,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(18.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // chunked(3) splits the list in order, so 7 books give rows of 3, 3 and 1, and an empty
        // list draws no rows.
        groups.chunked(3).forEach { row ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(14.dp),
                verticalAlignment = Alignment.Top,
            ) {
                row.forEach { book ->
                    val readingProgress = remember(layoutKey, book.id) { coverProvider(book.id) }
                    val progress = formatReadProgress(book, readingProgress)
                    val isSelected = book.id in selectedIds
                    // In selection mode both tap and long press call onClick; otherwise a tap
                    // calls onLongClick and a long press calls onSelect.
                    val handleClick = remember(selectionMode, onClick, book, onLongClick) {
                        { if (selectionMode) onClick(book) else onLongClick(book) }
                    }
                    val handleLongClick = remember(selectionMode, onClick, book, onSelect) {
                        { if (selectionMode) onClick(book) else onSelect(book) }
                    }
                    val handleDelete = remember(onDelete, book) { { onDelete(book) } }
                    Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopCenter) {
                        BookshelfBookCard(
                            book = book,
                            progress = progress,
                            selectionMode = selectionMode,
                            selected = isSelected,
                            onClick = handleClick,
                            onLongClick = handleLongClick,
                            onDelete = handleDelete,
                            modifier = Modifier.width(76.dp),
                        )
                    }
                }
                // Pad incomplete rows so every cell keeps the same width.
                repeat(3 - row.size) {
                    // With one book in the row, 3 - 1 = 2 spacers take the remaining two thirds of
                    // the width.
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}
