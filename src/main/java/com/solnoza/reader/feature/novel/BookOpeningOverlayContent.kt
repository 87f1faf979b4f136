/*
 * Draws one frame of the book-opening animation: a card that changes from a 108×146dp cover-sized
 * rectangle toward a modal size, with a paper-colored backing and the book cover drawn over it.
 * The caller drives it through progress, offsets and scale. Content works out the end sizes from
 * the surrounding constraints and passes each size through lerpDp with progress. offsetX moves
 * both layers, while offsetY and scale move only the cover.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

class BookOpeningOverlayContent(
        val progress: Float,
        val offsetX: Float,
        val offsetY: Float,
        val scale: Float,
        val book: BookItem
    ) {

    @Composable
    fun BoxWithConstraintsScope.Content() {

        // Wider than 420dp caps the width at 372dp; otherwise 28dp is taken off, so a 360dp-wide
        // box gives 332dp.
        val landscapeWidth = if (maxWidth > 420.dp) 372.dp else maxWidth - 28.dp
        // A tall box loses a fixed 154dp (800dp gives 646dp); a shorter one keeps 74% (700dp gives
        // 518dp).
        val modalHeight = if (maxHeight > 760.dp) maxHeight - 154.dp else maxHeight * 0.74f
        // 高于 680dp 时封顶；低于 410dp 时改用可用高度的 76%
        val landscapeHeight = when {
            modalHeight > 680.dp -> 680.dp
            // The 76% applies to maxHeight itself: 500dp gives modalHeight 370dp, below 410dp, so
            // the card is 380dp tall.
            modalHeight < 410.dp -> maxHeight * 0.76f
            else -> modalHeight
        }
        val animatedWidth = lerpDp(108.dp, landscapeWidth, progress)
        val animatedHeight = lerpDp(146.dp, landscapeHeight, progress)
        val radius = lerpDp(8.dp, 18.dp, progress)
        // Negated below, so at progress 0 the card sits 32dp higher.
        val topOffset = lerpDp(32.dp, 0.dp, progress)
        // ── 底层：展开卡片 ──────────────────────────────────────
        Box(
                modifier = Modifier
                    .offset(y = -topOffset)
                    .width(animatedWidth)
                    .height(animatedHeight),
                contentAlignment = Alignment.TopStart
        ) {
            // The backing layer takes only the horizontal offset, so it does not follow offsetY or
            // scale.
            Box(
                    modifier = Modifier
                        .matchParentSize()
                        .graphicsLayer { translationX = offsetX }
                        .clip(RoundedCornerShape(radius))
                        .background(ReaderTheme.Paper.backgroundColor)
            )

            // ── 顶层：封面 ──────────────────────────────────
            Box(
                    modifier = Modifier
                        .matchParentSize()
                        .zIndex(1f)
                        .graphicsLayer {
                            // zIndex 1 keeps the cover above the backing layer.
                            translationX = offsetX
                            translationY = offsetY
                            scaleX = scale
                            scaleY = scale
                        },
                    contentAlignment = Alignment.TopStart
            ) {
                bookCover(book, animatedWidth, animatedHeight, radius)
            }
        }

    }

}
