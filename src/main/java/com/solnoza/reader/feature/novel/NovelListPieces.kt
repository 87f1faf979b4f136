package com.solnoza.reader.feature.novel

import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Pieces the first commit's list, shelf and search helpers call (SearchRankingCarouselItem,
// BookListLazyColumnBuilder), drawn plainly over the tree's built rows and chips.

/** The search page's ranking card: each ranking's title and subtitle in [color], a tap opens it. */
@Composable
fun SearchBookRankCard(color: Color, rankings: List<NovelRankingData>, onClick: (NovelRankingData) -> Unit) {
    Column(Modifier.clip(RoundedCornerShape(12.dp)).background(color.copy(alpha = 0.06f)).padding(12.dp)) {
        rankings.forEachIndexed { i, ranking ->
            Row(Modifier.fillMaxWidth().clickable { onClick(ranking) }.padding(vertical = 6.dp)) {
                Text(text = (i + 1).toString(), color = color, fontSize = 15.sp, fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(end = 8.dp))
                Column(Modifier.weight(1f)) {
                    Text(text = ranking.title.orEmpty(), color = NovelColors.textPrimary, fontSize = 14.sp, maxLines = 1,
                        overflow = TextOverflow.Ellipsis)
                    Text(text = ranking.subtitle.orEmpty(), color = NovelColors.textSecondary, fontSize = 12.sp, maxLines = 1)
                }
            }
        }
    }
}

/** The search page's ranking tags: a chip a ranking title, a tap opens it. */
@Composable
fun SearchTagRankCard(rankings: List<NovelRankingData>, onClick: (NovelRankingData) -> Unit) {
    Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        rankings.forEach { ranking -> categoryChip(ranking.title.orEmpty(), false) { onClick(ranking) } }
    }
}

/** A book of a lazy book list (BookListLazyColumnBuilder): its line, and its intro while [expanded]. */
@Composable
fun LazyItemScope.CatalogRowContent(book: BookItem, expanded: Boolean, pageSize: Int, columns: Int, onItemClick: (BookItem) -> Unit) {
    Column(Modifier.fillMaxWidth()) {
        SearchBookRow(book) { onItemClick(book) }
        if (expanded && book.intro.isNotBlank()) {
            Text(text = book.intro, color = NovelColors.textSecondary, fontSize = 12.sp, maxLines = 2,
                overflow = TextOverflow.Ellipsis, modifier = Modifier.padding(horizontal = 12.dp))
        }
    }
}
