/*
 * Builds the novel home page state from one home request and two optional ranking requests, then
 * writes it into the view model's bookPageState in a single update. If the home request fails,
 * only the loading flags are cleared and the error message is stored. If either ranking request
 * fails, the error is logged and fields from the home response are used instead. The results are
 * merged with the history, ranking and bookshelf books already in state and run through
 * markBooksSeen with the current bookshelf ids. After that, the view model's markUpdatedBooksSeen
 * receives the merged list.
 */
package com.solnoza.reader.feature.novel

import android.util.Log
import kotlinx.coroutines.flow.update

private const val TAG = "NovelViewModel"

// Loads the novel home page; ranking metadata and ranking lists may fail on their own without failing the page.
internal class NovelPageFetchCoroutine(
    private val viewModel: NovelViewModel,
    private val params: EnumValue,
    private val sortKey: RankingKind,
) {
    suspend fun invoke() {
        // The outer runCatching can fail only through getHome, because the two inner runCatching
        // blocks turn their own errors into null.
        val (success, rankingMeta, rankings) = runCatching {
            val success = viewModel.chapterRepository.getHome(params, sortKey, page = 1, pageSize = 20)
            val rankingMeta = runCatching { viewModel.chapterRepository.getRankingMeta(params) }
                .onFailure { error ->
                    Log.d(TAG, "小说首页榜单元信息接口失败: " + error.message)
                }
                .getOrNull()
            val rankings = runCatching {
                viewModel.chapterRepository.getRankings(params, sortKey, categoryId = null, pageSize = 12)
            }
                .onFailure { error ->
                    Log.d(TAG, "小说首页榜单接口失败: " + error.message)
                }
                .getOrNull()
            Triple(success, rankingMeta, rankings)
        }
            .onFailure { error ->
                Log.d(TAG, "小说首页接口失败: " + error.message)
                markError(error.message)
            }
            .getOrElse { return }
        val seenIds = viewModel.bookshelfIds.value
        val rankingPreviewBooks = rankings?.books ?: success.rankingPreviewBooks
        // A null or empty type list from the metadata falls back to the home response's types. For
        // example, an empty list yields success.rankingTypes.
        val rankingTypes = rankingMeta?.rankingTypes.takeIf { !it.isNullOrEmpty() } ?: success.rankingTypes
        val books = NovelViewModel.mergeAllBooks(
            success.homeBooks,
            rankingPreviewBooks,
            viewModel.bookPageState.value.historyBooks,
            viewModel.bookPageState.value.rankingBooks,
            viewModel.bookPageState.value.bookshelfBooks,
        ).markBooksSeen(seenIds)
        // Categories left null here keep the previous state's categories in the update below
        // rather than clearing them.
        val categories = rankingMeta?.categories?.takeIf { it.isNotEmpty() }
        viewModel.bookPageState.update { state ->
            state.copy(
                books = books,
                homeBooks = success.homeBooks.markBooksSeen(seenIds),
                rankingPreviewBooks = rankingPreviewBooks.markBooksSeen(seenIds),
                categories = categories ?: state.categories,
                rankingTypes = rankingTypes,
                searchPlaceholder = success.searchPlaceholder,
                categoryEntryEnabled = success.categoryEntryEnabled,
                categoryEntryText = success.categoryEntryText,
                rankingPreviewTitle = success.rankingPreviewTitle,
                rankingMoreText = success.rankingMoreText,
                goodBooksTitle = success.goodBooksTitle,
                goodBooksPage = success.goodBooksPage,
                goodBooksPageSize = success.goodBooksPageSize,
                goodBooksHasMore = success.goodBooksHasMore,
                isLoading = false,
                isRefreshing = false,
                errorMessage = null,
            )
        }
        viewModel.markUpdatedBooksSeen(books)
    }

    private fun markError(message: String?) {
        viewModel.bookPageState.update { state ->
            state.copy(isLoading = false, isRefreshing = false, errorMessage = message)
        }
    }
}
