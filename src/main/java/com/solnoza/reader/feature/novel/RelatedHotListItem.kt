/*
 * Draws the related hot-list section. It shows a header in the related hot title colour, with 10dp
 * top padding instead of the online section's 8dp. A ranking carousel follows, and item clicks go
 * to onItemClick.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * RelatedHotListItem — Composable.
 * Содержит: SearchSectionTitle, SearchRankingCarousel.
 */
class RelatedHotListItem(
    private val books: List<BookItem>,
    private val rankings: List<NovelRankingItem>,
    private val onItemClick: (BookItem) -> Unit
) {
    @Composable
    operator fun invoke() {
        SearchSectionTitle(
            title = "相关热榜",
            color = NovelColors.relatedHotTitle,
            modifier = Modifier.padding(top = 10.dp)
        )
        SearchRankingCarousel(books, rankings, onItemClick, modifier = Modifier.padding(top = 2.dp))
    }
}
