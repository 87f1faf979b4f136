/*
 * Shows a bookshelf item as a recommendation list. It passes the inverse of settings.isReviewMode
 * and wraps onDelete so that each item click reports a delete type chosen from kind together with
 * the clicked book.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun LazyItemScope.BookshelfItemContent2(
    kind: Int,
    books: List<BookItem>,
    header: NovelRewardConfig,
    settings: RewardPopupConfig,
    actions: NovelGoodBooksFeedAdUiState,
    onBookClick: (Any?, Any?, Any?) -> Unit,
    onBookLongClick: (Any?, Any?, Any?) -> Unit,
    onDelete: (Int, BookItem) -> Unit
) {
    // 两个书架列表项分别以 4 和 6 作为删除类型
    val deleteType = if (kind == 0) 4 else 6
    // The click lambda is remembered per onDelete instance, and deleteType is read from the
    // enclosing scope when it runs.
    BookshelfRecommendList(
        books,
        header,
        !settings.isReviewMode,
        actions,
        onBookClick,
        onBookLongClick,
        onItemClick = remember(onDelete) { { bookItem ->
            onDelete(deleteType, bookItem)
        }  }
    )
}
