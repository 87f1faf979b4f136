/*
 * Fetches a ranking's metadata and then its book page from the view model's chapterRepository, and
 * writes both results into bookPageState. The two requests run one after the other, and each is
 * wrapped in runCatching. A metadata failure is only logged, so the book request still runs. A
 * successful page gives its books 1-based ranks, marks them against the bookshelf ids, merges them
 * with the books already in state and clears the loading flag. A failed page clears the loading
 * flag and stores the error message.
 */
package com.solnoza.reader.feature.novel

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update
import shared.Outlines

class ChapterListLoader(
    private val viewModel: NovelViewModel,
    private val query: NovelQuery,
    private val input: BookStatus,
    private val category: NovelCategoryItem?
) {
    suspend fun load() {
        val metaResult = runCatching {
            viewModel.chapterRepository.getRankingMeta(query)
        }

        metaResult.onSuccess { data ->
            viewModel.bookPageState.update { state ->
                state.copy(rankingName = data.name, rankingDescription = data.description)
            }
        }

        // runCatching also catches CancellationException, so it is rethrown here to keep coroutine
        // cancellation working; any other metadata error is only logged with the prefix below.
        metaResult.exceptionOrNull()?.let {
            if (it is CancellationException) throw it
            Outlines.logJoined("\u5c0f\u8bf4\u699c\u5355\u5143\u4fe1\u606f\u63a5\u53e3\u5931\u8d25: ", it.message, "message")
        }

        val pageResult = runCatching {
            viewModel.chapterRepository.getRankingBooks(query, input, category?.id)
        }

        pageResult.onSuccess { page ->
            val se = viewModel.bookshelfIds.value as Set<*>
            // Ranking position is 1-based
            val result = page.books.mapIndexed { index, book -> book.copy(rank = index + 1) }
            // For example, the third book in page.books has rank 3 at this point, before it is
            // checked against the bookshelf set.
            val seenBooks = NovelViewModel.markBooksSeen(result, se)
            // Seen-marking is applied again after the merge, so entries taken from the current
            // state's books are checked against the same bookshelf snapshot.
            val merged = NovelViewModel.markBooksSeen(
                NovelViewModel.mergeBookLists(seenBooks, viewModel.bookPageState.value.books),
                se
            )
            // A blank page title or subtitle keeps the value already in state rather than clearing
            // it.
            viewModel.bookPageState.update { state ->
                state.copy(
                    books = merged,
                    rankingBooks = seenBooks,
                    title = page.title.takeIf { !it.isBlank() } ?: state.title,
                    subtitle = page.subtitle.takeIf { !it.isBlank() } ?: state.subtitle,
                    listLoading = false,
                    errorMessage = null
                )
            }
            // This runs with the merged list after the state update, so it sees the same books the
            // UI now holds.
            NovelViewModel.markUpdatedBooksSeen(viewModel, merged)
        }

        // Same cancellation rule as for the metadata request; other errors are logged and also
        // surfaced through errorMessage.
        pageResult.exceptionOrNull()?.let { error ->
            if (error is CancellationException) throw error
            Outlines.logJoined("\u5c0f\u8bf4\u699c\u5355\u63a5\u53e3\u5931\u8d25: ", error.message, "message")
            viewModel.bookPageState.update { state ->
                state.copy(listLoading = false, errorMessage = error.message)
            }
        }
    }
}
