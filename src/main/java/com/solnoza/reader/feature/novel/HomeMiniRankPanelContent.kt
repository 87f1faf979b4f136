/*
 * Draws a compact ranking panel: a header with an accent dot and the title, then the first book as
 * a highlighted card with cover and subtitle, then up to four more books as numbered one-line
 * rows. The accent color tints the background gradient, the dot, the subtitle and the first two
 * numbered ranks. Every tappable row, the card included, passes its own BookItem to onItemClick.
 * Because invoke is composable, callers must call the instance from inside a composition.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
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

/**
 * Items are read in list order, so a book's position in the list decides the rank it is shown
 * with.
 */
class HomeMiniRankPanelContent(
    private val accentColor: Color,
    private val items: List<BookItem>,
    private val title: String,
    private val onItemClick: (BookItem) -> Unit,
) {
    /**
     * As an operator, invoke lets a composable caller write panel() to emit the panel in place.
     */
    @Composable
    operator fun invoke() {
        // The gradient runs top to bottom, from mostly opaque white to a faint wash of the accent,
        // so the panel tints toward the accent at its lower edge.
        Column(
            modifier = Modifier
                .background(
                    Brush.verticalGradient(
                        listOf(
                            Color.White.copy(alpha = 0.78f),
                            accentColor.copy(alpha = 0.08f)
                        )
                    )
                )
                .padding(12.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(
                    modifier = Modifier
                        .size(8.dp)
                        .clip(CircleShape)
                        .background(accentColor)
                )
                Spacer(Modifier.width(6.dp))
                Text(
                    title,
                    color = NovelColors.textPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            Spacer(Modifier.height(10.dp))
            // With an empty list neither the card nor any numbered row appears, leaving only the
            // header; the 7dp spacer after the card sits inside this let, so it is added only when
            // a card exists.
            items.firstOrNull()?.let { item ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(10.dp))
                        .background(Color.White.copy(alpha = 0.74f))
                        .clickable { onItemClick(item) }
                        .padding(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    bookCover(item, width = 38.dp, height = 50.dp, radius = 6.dp)
                    Spacer(Modifier.width(8.dp))
                    // The weight takes whatever width the cover and spacer leave, so a long title
                    // ellipsizes after two lines instead of pushing the row wider.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            NovelTextFormatter.format(item.title),
                            color = NovelColors.textPrimary,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Bold,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis
                        )
                        // A blank subtitle falls back to fallbackSubtitle; when both are blank,
                        // the spacer and the line are skipped so the card keeps no empty gap under
                        // the title.
                        val sub = item.subtitle.ifBlank { item.fallbackSubtitle }
                        if (sub.isNotBlank()) {
                            Spacer(Modifier.height(3.dp))
                            Text(
                                sub,
                                color = accentColor,
                                fontSize = 11.sp,
                                fontWeight = FontWeight.SemiBold,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                        }
                    }
                }
                Spacer(Modifier.height(7.dp))
            }
            // Ranks 2 to 5 follow the highlighted first entry
            items.drop(1).take(4).forEachIndexed { index, item ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(8.dp))
                        .clickable { onItemClick(item) }
                        .padding(vertical = 5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Index counts from zero within the list after the first item is dropped, so
                    // index + 2 gives the shown rank: index 0 shows 2 and index 3 shows 5. Index 0
                    // and 1, ranks 2 and 3, take the accent color, while ranks 4 and 5 use the
                    // muted color; the fixed 18dp width keeps every title starting at the same x.
                    Text(
                        (index + 2).toString(),
                        color = if (index < 2) accentColor else NovelColors.textMuted,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.width(18.dp)
                    )
                    // Weight and a single line keep each title inside the row, cutting it with an
                    // ellipsis instead of wrapping.
                    Text(
                        NovelTextFormatter.format(item.title),
                        color = NovelColors.textPrimary,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.weight(1f)
                    )
                }
            }
        }
    }
}
