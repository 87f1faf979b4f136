/*
 * Fetches the remote bookshelf. On success it marks each book as shelved, stores and publishes
 * their id set, merges them into the page's book list and refreshes selection. Any thrown error is
 * caught and leaves state unchanged.
 */
package com.solnoza.reader.feature.novel

import common.appendString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

suspend fun RefreshBookShelfJob(
    scope: CoroutineScope,
    viewModel: NovelViewModel
) {
    runCatching {
        viewModel.chapterRepository.getBookshelf()
    }.onSuccess { list ->
        "书架页远端刷新成功: bookCount=${list.size}"
        val ret = list.map { it.copy(inBookshelf = true) }
        val bookshelfIds = ret.map { it.id }.toSet()
        viewModel.saveBookshelfIds(bookshelfIds)
        viewModel.bookshelfIds.value = bookshelfIds
        // update reapplies the lambda if another writer changed the state meanwhile, so the merge
        // always uses the latest books.
        viewModel.bookPageState.update { prev ->
            prev.copy(
                books = NovelViewModel.mergeAllBooks(
                    remote = ret,
                    local = prev.books
                ),
                bookshelfBooks = ret
            )
        }
        viewModel.refreshBookSelection(bookshelfIds)
    }.onFailure { error ->
        ("小说书架接口失败或未登录: ").appendString(error.message, "message")
    }
}
