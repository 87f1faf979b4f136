/*
 * Turns a book-card tap into an event call on the view model followed by selectBook, so one object
 * can be passed wherever a (BookItem) -> Unit is expected. The view model and five Compose state
 * holders are captured once and forwarded unchanged on every tap, together with the tapped book.
 * Only type decides which event labels and which BookSource value are used. The same-named
 * top-level function builds a no-argument callback for one fixed book.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.runtime.MutableState

/**
 * 小说页内卡片点击回调包装类型：
 * 0=搜索结果点击，1=榜单点击
 */
class BookClickHandler(
    val viewModel: NovelViewModel,
    val freeChapters: MutableState<Boolean>,
    val detailBook: MutableState<BookItem?>,
    val isAddingToShelf: MutableState<Boolean>,
    val errorMessage: MutableState<Boolean>,
    val bookSource: MutableState<Boolean>,
    val type: Int,
) : (BookItem) -> Unit {

    override fun invoke(book: BookItem) {
        // Only 0 selects the search path. Every other value, not just 1, falls into the ranking
        // branch.
        when (type) {
            0 -> {
                // The event call comes before selectBook, so it is made whatever selectBook then
                // does with the states.
                viewModel.logAdEvent(eventType = "\u70b9\u51fb\u641c\u7d22\u7ed3\u679c\u4e66\u7c4d", targetType = "\u5c0f\u8bf4\u641c\u7d22", book = book)
                selectBook(
                    target = freeChapters,
                    source = detailBook,
                    state = isAddingToShelf,
                    screen = errorMessage,
                    list = bookSource,
                    book = book,
                    address = BookSource.Search,
                )
            }
            else -> {
                viewModel.logAdEvent(eventType = "\u70b9\u51fb\u699c\u5355\u4e66\u7c4d", targetType = "\u5c0f\u8bf4\u699c\u5355", book = book)
                selectBook(
                    target = freeChapters,
                    source = detailBook,
                    state = isAddingToShelf,
                    screen = errorMessage,
                    list = bookSource,
                    book = book,
                    address = BookSource.Ranking,
                )
            }
        }
    }
}

/** The shelf row's "more" tap as BookshelfListSection builds it (the merged handler's kind 3): [book] handed to [onClick]. */
fun BookClickHandler(onClick: (BookItem) -> Unit, book: BookItem, @Suppress("UNUSED_PARAMETER") kind: Int): () -> Unit = { onClick(book) }
