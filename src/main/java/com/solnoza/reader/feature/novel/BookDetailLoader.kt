package com.solnoza.reader.feature.novel

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the book detail and merges it with the shelf copy. It saves the result, then fetches
 * reading progress only when remoteId is non-null.
 */
class BookDetailLoader(
    val viewModel: NovelViewModel,
    val bookId: Long
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A failure in fetching or merging goes to onFailure, and nothing is written to the shelf.
        runCatching { viewModel.chapterRepository.getBookDetail(bookId) }
            .mapCatching { rawDetail ->
                val shelfBook = viewModel.findBook(rawDetail.id) ?: rawDetail
                // Keep the shelf chapters once the book has progress or any chapter content is loaded
                val mergedChapters = when {
                    shelfBook.loadedChapterCount > 0 || shelfBook.chapters.any { it.isContentLoaded } -> shelfBook.chapters
                    else -> rawDetail.chapters
                }
                rawDetail
                    .copy(
                        chapters = mergedChapters,
                        totalChapterCount = shelfBook.totalChapterCount ?: rawDetail.totalChapterCount,
                        loadedChapterCount = shelfBook.loadedChapterCount,
                        chapterLoadLimit = shelfBook.chapterLoadLimit,
                        isContentLoaded = shelfBook.isContentLoaded
                    )
            }
            .onSuccess { mergedBookDetail ->
                viewModel.updateBookInShelf(mergedBookDetail)
                // totalChapterCount when set, otherwise the chapter list size. For example, null with 12
                // chapters gives 12.
                val chapterTotal = mergedBookDetail.totalChapterCount ?: mergedBookDetail.chapters.size
                val remoteId = mergedBookDetail.remoteId
                Logx.i("书籍页面详情数据已更新: bookId=${mergedBookDetail.id}, remoteId=$remoteId, chapterTotal=$chapterTotal")
                if (remoteId != null) {
                    Logx.i("书籍页面准备请求阅读进度: bookId=${mergedBookDetail.id}, remoteId=$remoteId")
                    // A progress failure is swallowed: the saved detail stays and progress is left
                    // unchanged.
                    runCatching { viewModel.chapterRepository.getReadingProgress(remoteId) }
                        .getOrNull()
                        ?.let { progress ->
                            viewModel.saveReadingProgress(
                                chapterIndex = progress.chapterIndex,
                                offset = progress.pageIndex,
                                bookId = mergedBookDetail.id
                            )
                        }
                }
            }
            .onFailure {
                if (it is CancellationException) throw it
                Logx.i("小说详情接口失败: ${it.message}")
                // A null message falls back to generic text.
                val message = it.message ?: "小说详情加载失败"
                viewModel.showAdMessage(message)
            }
    }
}
