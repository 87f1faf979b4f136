/*
 * A long press on a book switches the shelf into edit mode with only that book selected, replacing
 * any earlier selection, then reports the event with the source tab.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.runtime.MutableState

class BookLongPressHandler(
    private val source: BookCategory,
    private val editMode: MutableState<Boolean>,
    private val selectedBooks: MutableState<Set<String>>,
    private val onEvent: (String, Map<String, Any?>) -> Unit
) : kotlin.jvm.functions.Function1<String, kotlin.Unit> {
    override fun invoke(bookId: String) {
        editMode.value = true
        selectedBooks.value = setOf(bookId)
        onEvent("长按书籍进入编辑", mapOf("tab" to source.tab))
    }
}
