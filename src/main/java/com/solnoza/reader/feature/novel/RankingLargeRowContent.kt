/*
 * Draws one row of a ranking list in Jetpack Compose. The row has a leading rank marker, then a
 * text column with the title, an author and category line, and, for top ranks, the intro. The rank
 * alone picks the layout. Any rank of 3 or below gets the book cover with an overlapping numbered
 * badge, a larger title and the intro. Higher ranks get only a numbered circle and a smaller
 * title. A horizontal gradient from white into faint accent and RankBackground tints sits behind
 * the whole row.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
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
import textformat.displayText

class RankingLargeRowContent(
    private val accentColor: Color,
    private val rank: Int,
    private val item: BookItem,
    private val badgeColor: Color
) {
    @Composable
    fun invoke() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    brush = Brush.horizontalGradient(
                        colors = listOf(Color.White, accentColor.copy(alpha = 0.06f), RankBackground.copy(alpha = 0.28f))
                    )
                )
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The check is only an upper bound, so 0 or a negative rank also takes the
            // cover-and-badge layout.
            if (rank <= 3) {
                Box(contentAlignment = Alignment.TopStart) {
                    bookCover(item, 70.dp, 92.dp, 8.dp)
                    // This badge is declared after the cover, so it draws on top of it. The -7dp
                    // offset on both axes makes the 30dp circle overhang the cover's top-left
                    // corner.
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .offset((-7).dp, (-7).dp)
                            .size(30.dp)
                            .clip(CircleShape)
                            .background(badgeColor),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = rank.toString(),
                            color = Color.White,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            } else {
                // Ranks above 3 show no cover. The rank number is drawn in badgeColor inside a
                // 38dp RankBackground circle, which swaps the colour roles used by the top-three
                // badge.
                Box(
                    modifier = Modifier
                        .size(38.dp)
                        .clip(CircleShape)
                        .background(RankBackground),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = rank.toString(),
                        color = badgeColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
            Spacer(Modifier.width(14.dp))
            // weight(1f) gives the text column all the width left after the marker and the 14dp
            // spacer. Long titles therefore wrap and ellipsize instead of pushing the row wider.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = displayText(item.title),
                    color = TitleTextColor,
                    fontSize = (if (rank <= 3) 18 else 16).sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    lineHeight = (if (rank <= 3) 22 else 20).sp
                )
                // Blank fields are dropped and duplicates removed before joining. Author "A" with
                // category "Fantasy" gives "A · Fantasy". Author and category both "Fantasy" give
                // just "Fantasy". If both are blank the result is empty, and the spacer and text
                // below are skipped.
                val meta = listOf(item.author, item.category)
                    .filter { !it.isBlank() }
                    .distinct()
                    .joinToString(" · ")
                if (!meta.isBlank()) {
                    Spacer(Modifier.height(6.dp))
                    Text(
                        text = meta,
                        color = MetaTextColor,
                        fontSize = 12.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
                // A blank intro becomes null, so the intro block appears only when rank is 3 or
                // below and there is real text to show.
                val intro = item.intro.takeIf { !it.isBlank() }
                if (rank <= 3 && intro != null) {
                    Spacer(Modifier.height(5.dp))
                    Text(
                        text = intro,
                        color = IntroTextColor,
                        fontSize = 12.sp,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        lineHeight = 16.sp
                    )
                }
            }
        }
    }
}
