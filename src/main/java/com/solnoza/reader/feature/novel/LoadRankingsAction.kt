/*
 * Loads three rankings one after another from the view model's repository: search-hot, hot and
 * high-score. Each call is wrapped in runCatching, so one failure does not stop the others. A
 * failure is logged and yields no books, but CancellationException is rethrown so that cancelling
 * the coroutine still stops the work. Whatever comes back is marked against the bookshelf, written
 * into bookPageState, and then passed to markUpdatedBooksSeen.
 */
package com.solnoza.reader.feature.novel

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import shared.Outlines

class LoadRankingsAction(val viewModel: NovelViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = viewModel.chapterRepository
        // All three requests use this same criteria. Only the RankingKind and the page size
        // differ.
        val dummyCriteria = EnumValue.Recommend
        
        val searchRankingResult = runCatching {
            // Search-hot and hot each ask for 9 books, and the high-score list asks for 10.
            repository.getRankings(dummyCriteria, RankingKind.Search, pageSize = 9)
        }.onFailure { p ->
            if (p is CancellationException) throw p
            Outlines.logFailure("小说搜索页热搜榜接口失败: ", p.message, "message")
        }
        
        // null after a failure, which the orEmpty call below turns into an empty list.
        val searchRankings = searchRankingResult.getOrNull()

        val hotRankingResult = runCatching {
            repository.getRankings(dummyCriteria, RankingKind.Hot, pageSize = 9)
        }.onFailure { p ->
            if (p is CancellationException) throw p
            Outlines.logFailure("小说搜索页热度榜接口失败: ", p.message, "message")
        }
        
        val hotRankings = hotRankingResult.getOrNull()

        val scoreRankingResult = runCatching {
            repository.getRankings(dummyCriteria, RankingKind.Score, pageSize = 10)
        }.onFailure { p ->
            if (p is CancellationException) throw p
            Outlines.logFailure("小说首页高分榜接口失败: ", p.message, "message")
        }
        
        val scoreRankings = scoreRankingResult.getOrNull()

        // The shelf ids are read once, after all three fetches, and the same set is used for every
        // markBooksSeen call below.
        val shelfIds = viewModel.bookshelfIds.value
        val searchHot = NovelViewModel.markBooksSeen(searchRankings?.books.orEmpty(), shelfIds)
        val hotBooks = NovelViewModel.markBooksSeen(hotRankings?.books.orEmpty(), shelfIds)
        val highScore = NovelViewModel.markBooksSeen(scoreRankings?.books.orEmpty(), shelfIds)
        
        // If all three lists are empty, for example because every call failed, the state is left
        // as it was and earlier rankings stay shown.
        if (searchHot.isNotEmpty() || hotBooks.isNotEmpty() || highScore.isNotEmpty()) {
            // update re-runs the lambda if the state changed concurrently. The merged list is
            // marked against the shelf a second time, so books kept from state.books are marked
            // too.
            viewModel.bookPageState.update { state ->
                state.copy(
                    books = NovelViewModel.mergeAllBooks(searchHot, hotBooks, highScore, state.books).let { NovelViewModel.markBooksSeen(it, shelfIds) },
                    searchHotRankingBooks = searchHot,
                    hotRankingBooks = hotBooks,
                    scoreRankingBooks = highScore,
                )
            }
            
            // Joined in search-hot, hot, high-score order. A book that appears in more than one
            // ranking appears more than once here.
            val dismiss = searchHot + hotBooks
            val finalDismiss = dismiss + highScore
            viewModel.markUpdatedBooksSeen(finalDismiss)
        }
    }
}
