/*
 * Builds the novel home page as a lazy list. A fixed top panel comes first. Recommendation,
 * reputation and discovery sections follow, each added only when its data is non-empty. The
 * good-books feed comes last, with interleaved ads and an optional loading-more row. Every item
 * gets a stable key so that sections and books keep their item state as the lists change.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

class HomeListContent(
    val topBooks: List<BookItem>,
    val home: NovelRemoteUiState,
    val discoveryBooks: List<BookItem>,
    val boardItems: List<BookItem>,
    val goodBooks: List<BookItem>,
    val onRetry: () -> Unit,
    val recommendations: List<BookItem>,
    val onBookClick: (BookItem) -> Unit,
    val boardContent: (Any?, Any?, Any?) -> Unit,
    val refreshingState: MutableState<Boolean>,
    val adConfig: NovelAdConfig,
    val adItems: NovelGoodBooksFeedAdUiState,
    val adHeaderContent: (Any?, Any?, Any?) -> Unit,
    val adItemContent: (Any?, Any?, Any?) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val home = this.home
        val onRetry = this.onRetry
        // The top panel is always the first item, whatever the data.
        scope.item(key = "home_top") {
            HomeTopPanel(home, onRetry)
        }
        val onBookClick = this.onBookClick
        val boardContent = this.boardContent
        // This section is shown when either topBooks or the hot ranking has entries, and it is
        // given recommendations to render.
        if (topBooks.isNotEmpty() || home.hotRankingBooks.isNotEmpty()) {
            val recommendations = this.recommendations
            val refreshingState = this.refreshingState
            scope.item(key = "home_top_recommend") {
                TopRecommendSection(recommendations, onBookClick, boardContent, refreshingState)
            }
        }
        if (home.scoreRankingBooks.isNotEmpty()) {
            scope.item(key = "home_reputation_masterpieces") {
                ReputationMasterpiecesSection(home, onBookClick, boardContent)
            }
        }
        val discoveryBooks = this.discoveryBooks
        val boardItems = this.boardItems
        // Any one of these four sources being non-empty is enough to show the discovery board.
        if (discoveryBooks.isNotEmpty() ||
            home.searchHotRankingBooks.isNotEmpty() ||
            home.hotRankingBooks.isNotEmpty() ||
            boardItems.isNotEmpty()
        ) {
            scope.item(key = "home_discovery_board") {
                DiscoveryBoardSection(discoveryBooks, home, boardItems, boardContent, onBookClick)
            }
        }
        val goodBooks = this.goodBooks
        if (goodBooks.isNotEmpty()) {
            scope.item(key = "home_good_books_header") {
                GoodBooksSectionHeader(home)
            }
            val goodBooksFeedAdUiState = this.adItems
            val adConfig = this.adConfig
            val adHeaderContent = this.adHeaderContent
            val adItemContent = this.adItemContent
            goodBooks.forEachIndexed { index, book ->
                val next = index + 1
                // Book ids double as item keys, so they must be unique within goodBooks and must
                // not match the fixed section keys, because a lazy list rejects duplicate keys.
                scope.item(key = book.id) {
                    GoodBookListItem(book, home, onBookClick)
                }
                // A feed ad follows every sixth book unless ads are hidden
                if (!adConfig.isReviewMode && next % 6 == 0) {
                    // next counts the books placed so far, starting at 1. With 13 books, ads
                    // follow books 6 and 12 as novel_store_6 and novel_store_12, and the last
                    // partial group of books gets no ad.
                    val adPosition = "novel_store_$next"
                    scope.item(key = "home_good_books_feed_ad_$next") {
                        GoodBooksFeedAdItem(goodBooksFeedAdUiState, adPosition, adHeaderContent, adItemContent)
                    }
                }
            }
            // This row can appear only under a non-empty good-books list, since it sits inside
            // that branch.
            if (home.isGoodBooksLoadingMore) {
                scope.item(key = "good_books_loading_more") {
                    GoodBooksLoadingMoreIndicator()
                }
            }
        }
    }
}
