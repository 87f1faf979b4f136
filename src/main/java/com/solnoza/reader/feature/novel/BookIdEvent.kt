package com.solnoza.reader.feature.novel

/**
 * A book's id handed on through the novel view model's event flow.
 * @param bookId 书籍 ID
 */
internal data class BookIdEvent(
    val bookId: String,
) : NovelMarker
