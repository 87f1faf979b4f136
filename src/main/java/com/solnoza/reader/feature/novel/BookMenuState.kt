package com.solnoza.reader.feature.novel

data class BookMenuState(
    @JvmField val book: BookItem,
    val source: BookListSource
) {
    /**
     * Prints the name BookshelfMoreSheetState, not BookMenuState, so log searches must use that
     * text.
     */
    override fun toString(): String = "BookshelfMoreSheetState(book=" + book + ", source=" + source + ")"

    /** The list the sheet was opened from, as the sheet's actions read it. */
    @JvmField
    val tab: BookCategory = source
}
