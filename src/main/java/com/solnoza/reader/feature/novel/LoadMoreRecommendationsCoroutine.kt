package com.solnoza.reader.feature.novel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * The home's good-books feed, its next [page]: the books are appended to those shown, with the page and whether
 * more remain. A failed page only ends the loading, so the same page is asked for again at the next end of the list.
 */
class LoadMoreRecommendationsCoroutine(
    private val viewModel: NovelViewModel,
    private val gender: EnumValue,
    private val rankingKind: BookStatus,
    private val page: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val home = runCatching {
            viewModel.chapterRepository.getHome(gender, rankingKind, page, viewModel.bookPageState.value.goodBooksPageSize)
        }.getOrNull()
        val seenIds = viewModel.bookshelfIds.value
        viewModel.bookPageState.update { state ->
            if (home == null) state.copy(isGoodBooksLoadingMore = false) else state.copy(
                books = NovelViewModel.mergeAllBooks(state.books, home.homeBooks),
                homeBooks = NovelViewModel.mergeAllBooks(state.homeBooks, home.homeBooks).markBooksSeen(seenIds),
                goodBooksPage = home.goodBooksPage,
                goodBooksHasMore = home.goodBooksHasMore,
                isGoodBooksLoadingMore = false,
            )
        }
    }

    /** The form the first commit's Java lambdas launch (NovelActionLambda2), with the unused completion last. */
    constructor(viewModel: NovelViewModel, gender: EnumValue, rankingKind: BookStatus, page: Int, completion: kotlin.coroutines.Continuation<*>?) :
        this(viewModel, gender, rankingKind, page)
}
