/*
 * Turns a book list into lazy list content, one catalog row per book.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

private class BookListLazyColumnBuilder(
    val items: List<BookItem>,
    val expanded: Boolean,
    val pageSize: Int,
    val columns: Int,
    val onItemClick: (BookItem) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.items(
            items,
            key = { book -> book.id },
        ) { book ->
            CatalogRowContent(book, expanded, pageSize, columns, onItemClick)
        }
    }
}
