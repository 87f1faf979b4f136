/*
 * Emits a BookIdEvent carrying bookId onto the view model's event flow.
 */
package com.solnoza.reader.feature.novel

suspend fun emitBookIdEvent(viewModel: NovelViewModel, bookId: String) {
    viewModel.eventFlow.emit(BookIdEvent(bookId))
}
