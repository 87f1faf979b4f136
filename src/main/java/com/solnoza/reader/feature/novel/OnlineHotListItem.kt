/*
 * Draws the online hot-list section. It shows a header in the online hot title colour, then a
 * ranking carousel of the given books and rankings. Each item click is passed on to onItemClick.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * OnlineHotListItem — Composable.
 * Содержит: SearchSectionTitle, SearchRankingCarousel.
 */
class OnlineHotListItem(
    private val books: List<BookItem>,
    private val rankings: List<NovelRankingItem>,
    private val onItemClick: (BookItem) -> Unit
) {
    @Composable
    operator fun invoke() {
        SearchSectionTitle(
            title = "线上热榜",
            color = NovelColors.onlineHotTitle,
            modifier = Modifier.padding(top = 8.dp)
        )
        SearchRankingCarousel(books, rankings, onItemClick, modifier = Modifier.padding(top = 2.dp))
    }
}
