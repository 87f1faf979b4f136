/*
 * Starts loading for a book page. A null request does nothing. Detail mode also loads details when
 * a remote id exists. Both Detail and Reader modes ensure the chapters are present.
 */
package com.solnoza.reader.feature.novel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal suspend fun BookPageRequest(request: BookItem?, mode: BookSource, viewModel: NovelViewModel): Unit {
    request ?: return
    if (mode == BookSource.Detail) {
        val remoteId = request.remoteId
        if (remoteId != null) {
            "书籍页面请求链开始: bookId=${request.bookId}, remoteId=$remoteId"
            // The detail load is launched, not awaited, so the chapter loading below starts
            // without waiting for details.
            viewModel.viewModelScope.launch(block = BookDetailLoader(viewModel, remoteId))
        }
        viewModel.ensureBookChapters(request)
    }
    if (mode == BookSource.Reader) {
        viewModel.ensureBookChapters(request)
    }
}
