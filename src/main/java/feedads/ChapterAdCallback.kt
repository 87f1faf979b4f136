package feedads

import androidx.compose.runtime.MutableIntState
import com.solnoza.reader.feature.novel.BookItem

/**
 * The end of a chapter feed ad request that brought no ad (kind 2, the request [ChapterAdPreloadTask] made for chapter
 * [chapterIndex] of [book]): the chapter's page stops waiting for it ([pending] back to -1).
 */
class ChapterAdCallback(val chapterIndex: Int, val kind: Int, val book: BookItem, val pending: MutableIntState) : () -> Unit {
    override fun invoke() {
        if (pending.intValue == chapterIndex) pending.intValue = -1
    }
}
