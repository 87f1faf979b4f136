/*
 * Acts as the callback for starting to read a book. It stores the category name if one is given
 * and logs the click. It then hands the book and every held state to startReading with
 * BookSource.Tabs.
 */
package com.solnoza.reader.feature.novel

import android.content.Context
import androidx.compose.runtime.MutableState

class StartReadingAction(
    private val viewModel: NovelViewModel,
    private val fallbackBook: NovelItemState,
    private val selectedBookName: MutableState<String>,
    private val context: Context,
    private val tab: BookSource,
    private val tabState: MutableState<BookShelfDataState>,
    private val listState: MutableState<NovelGuideItem>,
    private val stateA: MutableState<NovelContentData>,
    private val stateB: MutableState<Boolean>,
    private val stateC: MutableState<Boolean>,
    private val stateD: MutableState<Boolean>,
    private val stateE: MutableState<String>
) : (BookItem, BookCategory?) -> Unit {
    override fun invoke(book: BookItem, category: BookCategory?) {
        // A null category leaves selectedBookName unchanged.
        category?.let { selectedBookName.value = it.name }

        // The log label comes from the category when present, otherwise from fallbackBook.
        viewModel.logAdEvent(
            "点击开始阅读",
            if (category != null) category.label else fallbackBook.label,
            book = book
        )
        startReading(viewModel, context, tab, tabState,listState, stateA, stateB, stateC, stateD, stateE, book, BookSource.Tabs)
    }
}
