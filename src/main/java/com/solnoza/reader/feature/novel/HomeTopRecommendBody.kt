/*
 * Renders a ranked book section. A header row pairs a title bar with a pill-shaped "完整书单" button
 * that calls onMoreClick. Below it comes either an empty-state message or up to nine books: the
 * first as a featured item, the rest in two-column rows numbered from 2. Every item click passes
 * its own BookItem to onBookClick. The composable emits its elements as siblings with no wrapping
 * container, so the caller's layout decides how they stack.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun HomeTopRecommendBody(
    books: List<BookItem>,
    onBookClick: (BookItem) -> Unit,
    onMoreClick: () -> Unit
) {
    // Capped at nine: one featured book plus at most eight ranked books in four rows of two. Any
    // further books are not shown.
    val rank = books.take(9)

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        HomeModuleTitleWithBar("爆款好书", NovelColors.primaryAccent)

        // The weighted spacer absorbs all leftover width, which pushes the button to the right
        // edge.
        Spacer(modifier = Modifier.weight(1f))

        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(999.dp))
                .background(Color.White.copy(alpha = 0.72f))
                .border(1.dp, NovelColors.primaryAccent.copy(alpha = 0.16f), RoundedCornerShape(999.dp))
                .clickable { onMoreClick() }
                .padding(start = 10.dp, top = 5.dp, end = 6.dp, bottom = 5.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "完整书单",
                fontSize = 13.sp,
                color = NovelColors.primaryAccent,
                fontWeight = FontWeight.SemiBold
            )
            Icon(
                imageVector = Icons.AutoMirrored.Outlined.KeyboardArrowRight,
                contentDescription = null,
                modifier = Modifier.size(17.dp),
                tint = NovelColors.primaryAccent
            )
        }
    }

    Spacer(modifier = Modifier.height(12.dp))

    // Only an empty books list reaches this branch. The fixed 116.dp box keeps the section from
    // collapsing.
    if (rank.isEmpty()) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(116.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "暂无该分类书单",
                color = NovelColors.secondaryText,
                fontSize = 14.sp
            )
        }
    } else {
        // Calling first() cannot throw here because rank is non-empty in this branch.
        val firstBook = rank.first()
        HomeTopRecommendFeaturedItem(
            book = firstBook,
            onClick = { onBookClick(firstBook) }
        )

        // Nine books become 8 after drop(1), which chunks into 4 rows of 2. Four books give [[b2,
        // b3], [b4]].
        val remainingRows = rank.drop(1).chunked(2)
        // The gap is added only when rows follow, so a single book leaves no trailing space.
        if (remainingRows.isNotEmpty()) {
            Spacer(modifier = Modifier.height(12.dp))
        }

        remainingRows.forEachIndexed { rowIndex, rowBooks ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                rowBooks.forEachIndexed { columnIndex, book ->
                    HomeTopRecommendRankItem(
                        rank = rowIndex * 2 + columnIndex + 2,
                        book = book,
                        onClick = { onBookClick(book) },
                        modifier = Modifier.weight(1f)
                    )
                }

                // A last row with one book gets one weighted spacer, so the lone item keeps half
                // the width instead of stretching across.
                repeat(2 - rowBooks.size) {
                    Spacer(modifier = Modifier.weight(1f))
                }
            }

            // Vertical gaps go only between rows, never after the last one.
            if (rowIndex != remainingRows.lastIndex) {
                Spacer(modifier = Modifier.height(10.dp))
            }
        }
    }
}
