/*
 * Searches books by keyword and the currently selected gender, then writes the outcome into
 * bookPageState. On success the results are marked against the bookshelf ids, merged into the full
 * book list and stored as searchedBooks. On failure the search results are emptied and the error
 * message kept. Both paths clear isSearching.
 */
package com.solnoza.reader.feature.novel

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update

class NovelSearchLoader(val viewModel: NovelViewModel, val keyword: String) {

    suspend fun load() {


        // runCatching catches every exception; cancellation is rethrown and other failures
        // become errorMessage.
        runCatching { viewModel.chapterRepository.searchBooks(keyword, viewModel.bookPageState.value.selectedGender) }
            .onSuccess { books ->
                val bookshelfIds = viewModel.bookshelfIds.value
                // This code runs outside runCatching, so an exception here propagates. The merged
                // list is marked again because it also holds the existing state.books.
                val markedBooks = NovelViewModel.markBooksSeen(books, bookshelfIds)
                viewModel.bookPageState.update { state ->
                    state.copy(
                        books = NovelViewModel.markBooksSeen(
                            NovelViewModel.mergeAllBooks(markedBooks, state.books),
                            bookshelfIds
                        ),
                        searchedBooks = markedBooks,
                        isSearching = false
                    )
                }
                // Runs only after the state update above has been applied.
                NovelViewModel.markUpdatedBooksSeen(viewModel, markedBooks)
            }
            .onFailure { throwable ->
                if (throwable is CancellationException) throw throwable
                // Cancellation leaves before this update, so a cancelled search keeps isSearching
                // as it was.
                viewModel.bookPageState.update { state ->
                    state.copy(
                        searchedBooks = emptyList(),
                        isSearching = false,
                        errorMessage = throwable.message
                    )
                }
            }
    }


}
