/*
 * Draws the "口碑神作" section: a title with a bar, and a pill-shaped "更多" button that calls onMore.
 * Below them, the first book gets a featured card and any remaining books go into a grid that
 * share onOpenBook. The list must not be empty, because the first book is read unconditionally.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun HomeReputationMasterpieceSection(
    masterpieces: List<BookItem>,
    onOpenBook: (BookItem) -> Unit,
    onMore: () -> Unit,
) {
    val accent = NovelColors.accent
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        homeModuleTitleWithBar(title = "口碑神作", accent = accent)
        // The weighted spacer takes all leftover width, pushing the pill to the end edge.
        Spacer(Modifier.weight(1f))
        // Clip comes before background, border and clickable, so the fill, outline and click
        // ripple follow the 999dp pill shape; padding comes after clickable, so the padded area is
        // part of the touch target.
        Row(
            Modifier
                .clip(RoundedCornerShape(999.dp))
                .background(Color.White.copy(alpha = 0.72f))
                .border(1.dp, accent.copy(alpha = 0.16f), RoundedCornerShape(999.dp))
                .clickable(onClick = onMore)
                .padding(start = 10.dp, top = 5.dp, end = 6.dp, bottom = 5.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "更多",
                color = accent,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
            )
            Icon(
                Icons.AutoMirrored.Outlined.KeyboardArrowRight,
                contentDescription = null,
                modifier = Modifier.size(17.dp),
                tint = accent,
            )
        }
    }
    Spacer(Modifier.height(12.dp))
    // The first book gets the featured card; the rest go into the grid below.
    val featured = masterpieces.first()
    // The action is rebuilt only when onOpenBook or the list changes, so recompositions with the
    // same inputs reuse it.
    val onFeaturedOpen = remember(onOpenBook, masterpieces) { FirstItemAction(0, masterpieces, onOpenBook) }
    ReputationFeaturedCard(book = featured, onOpenBook = onFeaturedOpen)
    // With 5 books, the card shows book 1 and the grid gets 4; with just 1 book, the grid list is
    // empty, and neither the spacer nor the grid is drawn.
    val gridBooks = masterpieces.drop(1)
    if (gridBooks.isNotEmpty()) {
        Spacer(Modifier.height(12.dp))
        // This gives the grid content the available width constraints to lay out against.
        BoxWithConstraints(Modifier.fillMaxWidth()) {
            MasterpieceGridContent(gridBooks, onOpenBook)
        }
    }
}
