/*
 * Fetches a book's chapter list and writes it back into the shelf copy of that book, then clears
 * the book's loading markers. The book is looked up again by tag after the fetch, so if it was
 * removed in the meantime the result is dropped. The finally block runs on success, on failure and
 * on cancellation alike.
 */
package com.solnoza.reader.feature.novel

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class CatalogLoadAction(
    private val viewModel: NovelViewModel,
    private val bookListId: String,
    private val bookId: Long,
    private val tag: String
) {
    suspend fun CoroutineScope.run() {
        try {
            // runCatching also traps CancellationException, which is why the failure branch
            // rethrows it.
            val result = runCatching { viewModel.chapterRepository.getChapterList(bookId) }
            result.onSuccess { allChapters ->
                val book = viewModel.findBook(tag)
                if (book != null) {
                    val basic = allChapters.chapters
                    var chapters = book.chapters
                    // An empty fetched list keeps the book's existing chapters instead of wiping
                    // them. Otherwise only chapters whose content is already loaded are carried
                    // into the merge.
                    if (basic.isNotEmpty()) {
                        val cached = book.chapters.filter { it.isContentLoaded }
                        chapters = NovelViewModel.mergeBookLists(viewModel, basic, cached)
                    }
                    viewModel.updateBookInShelf(
                        book.copy(
                            chapters = chapters,
                            chapterCounts = allChapters.total ?: book.chapterCounts,
                            lastChapterName = allChapters.lastChapterName,
                            lastUpdateTime = allChapters.lastUpdateTime
                        )
                    )
                }
            }
            result.exceptionOrNull()?.let { e ->
                if (e is CancellationException) throw e
                DebugLog.d("小说目录加载失败: " + e.message)
                viewModel.showAdMessage(
                    e.message ?: "目录加载失败"
                )
            }
        } finally {
            viewModel.updatedBookIds.remove(bookListId)
            viewModel.uiState.update { it.copy(catalogLoadingBookIds = it.catalogLoadingBookIds - tag) }
        }
    }
}
