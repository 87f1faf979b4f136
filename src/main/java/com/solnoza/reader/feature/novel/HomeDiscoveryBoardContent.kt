/*
 * Builds the home screen's extra ranking board: a section header whose action calls onMore, then a
 * padded column of mini ranking panels from homeMiniRankPanel. Hot and popular lists share one
 * row, and the completed list sits full width below them. Every panel passes taps on a book to
 * onBookClick, and a panel is left out when its list is empty.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun HomeDiscoveryBoardContent(
    onMore: () -> Unit,
    completed: List<BookItem>,
    onBookClick: (BookItem) -> Unit,
    hot: List<BookItem>,
    popular: List<BookItem>
) {
    HomeSectionHeader(
        title = "更多好榜",
        subtitle = "热搜、人气与完本精选",
        actionText = "更多",
        onAction = onMore,
        accent = NovelColors.K
    )
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, top = 0.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Both side panels use weight(1f), so they split the row evenly when both lists have
            // items, and a single remaining panel takes the whole row width.
            if (hot.isNotEmpty()) {
                homeMiniRankPanel("热搜宝藏", NovelColors.H, hot, onBookClick, modifier = Modifier.weight(1f))
            }
            if (popular.isNotEmpty()) {
                homeMiniRankPanel("人气神作", NovelColors.A, popular, onBookClick, modifier = Modifier.weight(1f))
            }
        }
        // The row is still placed when hot and popular are both empty, so the column's 10dp
        // spacing still goes in before this panel.
        if (completed.isNotEmpty()) {
            homeMiniRankPanel("完本口碑", NovelColors.J, completed, onBookClick, modifier = Modifier.fillMaxWidth())
        }
    }
}
