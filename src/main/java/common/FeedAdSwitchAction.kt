package common

import com.solnoza.reader.feature.novel.BookItem

/**
 * The bookshelf top area's callbacks. Kind 14 (its search, StickyHeaderContent): the pick is reported under the
 * area's [title] through [onTrack] (the shelf's event logger: name and fields), then handed to [onSelect].
 */
class FeedAdSwitchAction(
    private val kind: Int,
    private val title: String,
    private val onSelect: (BookItem) -> Unit,
    private val onTrack: (Any?, Any?) -> Unit,
) : (BookItem) -> Unit {
    override fun invoke(book: BookItem) {
        if (kind == 14) {
            onTrack(title, mapOf("bookId" to book.bookId, "title" to book.title))
            onSelect(book)
        }
    }
}
