/*
 * Draws a ranking panel as a horizontally graded box, white fading into the accent color and the
 * panel tint. It shows a titled heading, an optional one-line subtitle, and one row of book cards.
 * Each card shows a cover and a title of up to two lines, and tapping it passes that book to
 * onItemClick.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import textformat.NovelTextFormatter

@Composable
fun RankingTitlePanelContent(
    accentColor: Color,
    title: String,
    subtitle: String,
    items: List<BookItem>,
    onItemClick: (BookItem) -> Unit
) {
    Column(
        modifier = Modifier
            .background(
                Brush.horizontalGradient(
                    listOf(
                        Color.White,
                        accentColor.copy(alpha = 0.12f),
                        NovelColors.panelTint.copy(alpha = 0.72f)
                    )
                )
            )
            .padding(14.dp)
    ) {
        homeModuleTitleWithBar(title, accentColor)
        // A blank subtitle, whether empty or whitespace only, skips both the text and its 6 dp
        // spacer.
        if (!subtitle.isBlank()) {
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                text = subtitle,
                fontSize = 12.sp,
                color = NovelColors.secondaryText,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        // With no items, the row and its 14 dp spacer are omitted, leaving only the heading.
        if (items.isNotEmpty()) {
            Spacer(modifier = Modifier.height(14.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Every card gets weight 1, so cards split the width evenly. With three items,
                // each takes a third of the width left after two 12 dp gaps. No count limit
                // exists, so many items make narrow cards.
                for (book in items) {
                    // Because clickable comes before padding, taps register across the whole card,
                    // including its 8 dp inset.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .clip(RoundedCornerShape(12.dp))
                            .background(Color.White.copy(alpha = 0.72f))
                            .clickable { onItemClick(book) }
                            .padding(8.dp)
                    ) {
                        bookCover(book, 72.dp, 96.dp, 7.dp)
                        Spacer(modifier = Modifier.height(6.dp))
                        Text(
                            text = NovelTextFormatter.format(book.title),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            color = NovelColors.primaryText,
                            maxLines = 2,
                            lineHeight = 15.sp,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                }
            }
        }
    }
}
