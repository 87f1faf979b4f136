/*
 * Handles a book tap in three steps: it records the category title, logs a click event, then hands
 * the book to selectBook with the Tabs source and the shared UI state holders.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.runtime.MutableState

class BookTapHandler2(
    val adManager: NovelViewModel,
    val defaultBook: NovelItemState,
    val titleState: MutableState<String?>,
    val selectedState: MutableState<Set<String?>>,
    val expandedState: MutableState<Boolean>,
    val sheetState: MutableState<Boolean>,
    val scrollState: MutableState<Int>,
    val flagState: MutableState<Boolean>
) : (BookItem, BookCategory?) -> Unit {
    override fun invoke(book: BookItem, category: BookCategory?) {
        // A null category leaves the title state unchanged, and the logged event name falls back
        // to the default item's name.
        if (category != null) {
            titleState.value = category.name
        }
        val name = if (category != null) category.categoryName else defaultBook.itemName
        adManager.logAdEvent(
            "点击书籍",
            name,
            null,
            book,
            null,
            null,
            null
        )
        selectBook(
            selectedState,
            expandedState,
            sheetState,
            scrollState,
            flagState,
            book,
            BookSource.Tabs
        )
    }
}
