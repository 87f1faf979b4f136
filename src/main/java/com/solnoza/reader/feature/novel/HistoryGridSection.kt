/*
 * Lays book items out in a grid of three per row, each cell a book card whose label is built from
 * that book's reading progress. Taps and long presses toggle selection while editing and go to the
 * item handlers otherwise, while removal always goes to onRemove. Short final rows are padded with
 * empty weighted spacers so every cell keeps a one-third width.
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

// 阅读历史网格内容（最近、多行、阅读历史信息）
@Composable
internal fun HistoryGridSection(
    rows: List<BookItem>,
    backgroundColor: Long,
    itemStateProvider: (bookId: String) -> NovelReadingProgress?,
    editing: Boolean,
    selectedIds: Set<String>,
    onToggleSelected: (BookItem) -> Unit,
    onItemClick: (BookItem) -> Unit,
    onItemLongClick: (BookItem) -> Unit,
    onRemove: (BookItem) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(18.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // chunked(3) splits seven items into rows of 3, 3 and 1, and an empty list gives no rows
        // and an empty column.
        rows.chunked(3).forEach { rowItems ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(14.dp),
                verticalAlignment = Alignment.Top
            ) {
                rowItems.forEach { item ->
                    val state = remember(backgroundColor, item.id) { itemStateProvider(item.id) }
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.TopCenter
                    ) {
                        bookshelfBookCard(
                            item = item,
                            readingText = formatLastChapterLabel(item, state),
                            editing = editing,
                            selected = item.id in selectedIds,
                            onClick = remember(editing, onToggleSelected, item, onItemClick) {
                                { if (editing) onToggleSelected(item) else onItemClick(item) }
                            },
                            onLongClick = remember(editing, onToggleSelected, item, onItemLongClick) {
                                { if (editing) onToggleSelected(item) else onItemLongClick(item) }
                            },
                            onRemove = remember(onRemove, item) { { onRemove(item) } },
                            modifier = Modifier.width(76.dp)
                        )
                    }
                }
                // A final row of one item gets two spacers here, so its card cell keeps the same
                // width as cells in full rows.
                repeat(3 - rowItems.size) {
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}
