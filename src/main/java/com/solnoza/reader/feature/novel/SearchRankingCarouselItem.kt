/*
 * Chooses the ranking card by kind: 0 shows SearchBookRankCard tinted with colorH, and any other
 * kind shows SearchTagRankCard. Both get the same rankings and click callback.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun LazyItemScope.SearchRankingCarouselItem(kind: Int, defaultRankings: List<NovelRankingData>, onRankingClick: (NovelRankingData) -> Unit): Unit{
    when (kind) {
        0 -> SearchBookRankCard(
            NovelColors.colorH,
            defaultRankings,
            onRankingClick
        )
        else -> SearchTagRankCard(
            defaultRankings,
            onRankingClick
        )
    }
}
