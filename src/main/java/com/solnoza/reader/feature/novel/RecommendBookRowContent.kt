/*
 * Draws one clickable recommendation row: a fixed-width book cover on the left and a weighted text
 * column on the right. The column holds the title, an optional intro, a metadata row and an
 * optional highlight line. Blank strings hide the intro, subtitle, description and footer, while
 * the headline and badge are hidden only when null.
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
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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

/**
 * onClick fires for a tap anywhere in the row, and the nullable headline and badge decide whether
 * the bottom line exists at all.
 */
private class RecommendBookRowContent(
    val onClick: () -> Unit,
    val book: BookItem,
    val headline: String?,
    val badge: String?,
    val subtitle: String,
    val description: String,
    val footer: String
) {
    @Composable
    operator fun invoke() {
        // The gradient runs left to right from white to the accent at 36 percent alpha. Because
        // clickable comes before padding, the 12 by 13 dp padding lies inside the tap target, and
        // IntrinsicSize.Min sizes the row to its children's minimum intrinsic height.
        Row(
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .background(
                    Brush.horizontalGradient(
                        listOf(Color.White, NovelColors.accent.copy(alpha = 0.36f))
                    )
                )
                .clickable(onClick = onClick)
                .padding(horizontal = 12.dp, vertical = 13.dp)
        ) {
            // The cover gets a fixed 70 dp width and 8 dp corners; the row's intrinsic height is
            // the height available to it.
            BookCoverMatchHeight(book = book, width = 70.dp, cornerRadius = 8.dp)
            Spacer(modifier = Modifier.width(10.dp))
            // weight(1f) gives the text column all the width left after the 70 dp cover and the 10
            // dp gap.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = book.title,
                    color = NovelColors.textPrimary,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 20.sp,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )

                Spacer(modifier = Modifier.height(2.dp))

                // With a blank intro, the 2 dp and 3 dp spacers sit back to back, leaving 5 dp
                // between the title and the metadata row.
                if (book.intro.isNotBlank()) {
                    Text(
                        text = book.intro,
                        color = NovelColors.textSecondary,
                        fontSize = 13.sp,
                        lineHeight = 17.sp,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis
                    )
                }
                Spacer(modifier = Modifier.height(3.dp))

                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                ) {

                    // A blank subtitle drops the pill, and the 6 dp spacedBy gap goes with it.
                    if (subtitle.isNotBlank()) {
                        smallBadge(
                            text = subtitle,
                            background = Color(0XFFFFF0E6),
                            foreground = Color(0XFFFF6B1A)
                        )
                    }

                    if (description.isNotBlank()) {
                        Text(
                            text = description,
                            modifier = Modifier.weight(1f),
                            color = NovelColors.textTertiary,
                            fontSize = 12.sp,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    } else {
                        // Without a description, this weighted spacer still fills the middle, so
                        // the footer stays pinned to the right edge.
                        Spacer(modifier = Modifier.weight(1f))
                    }

                    if (footer.isNotBlank()) {
                        Text(
                            text = footer,
                            color = NovelColors.textTertiary,
                            fontSize = 12.sp
                        )
                    }
                }

                // With both values null, there is no extra 3 dp spacer; a blank but non-null value
                // still opens this line.
                if (headline != null || badge != null) {
                    Spacer(modifier = Modifier.height(3.dp))
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        if (headline != null) {
                            Text(
                                text = headline,
                                color = Color(0XFFFF6B1A),
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Bold,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                        }
                        // The 6 dp gap is only needed between two items, so a headline or badge
                        // shown alone sits flush at the start.
                        if (headline != null && badge != null) {
                            Spacer(modifier = Modifier.width(6.dp))
                        }
                        // Clipping before background rounds the fill to 5 dp corners, and padding
                        // after it keeps the text inset inside the pill.
                        if (badge != null) {
                            Text(
                                text = badge,
                                color = Color(0XFFFF6B1A),
                                fontSize = 11.sp,
                                fontWeight = FontWeight.SemiBold,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                modifier = Modifier
                                    .clip(RoundedCornerShape(5.dp))
                                    .background(Color(0XFFFFEEE7))
                                    .padding(horizontal = 7.dp, vertical = 3.dp)
                            )
                        }
                    }
                }

            }
        }

    }
}
