/*
 * Returns a lazy-list item lambda that renders each ranked book, falling back to its position plus
 * one when a book has no rank, with the accent colour unpacked from a Long.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.ui.graphics.Color

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

fun RankingItemContent(
    books: List<BookItem>,
    colorKey: Long,
    onItemClick: (String) -> Unit
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    RankingLargeRow(
        rank = books[index].rank ?: (index + 1),
        item = books[index],
        accent = Color(colorKey.toULong()),
        onClick = { onItemClick(books[index].id) }
    )
}
