/*
 * Draws up to twelve tappable pill-shaped tag chips inside a FlowRow, each tinted by its position
 * and reporting the tapped tag to onTagClick. The class implements the three-argument function
 * type (FlowRowScope, Composer, Int), so an instance can stand in for a FlowRow content lambda.
 * invoke forwards those arguments to the stored composable body. The extension function at the end
 * builds an instance and invokes it at once with currentComposer and 0.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.jvm.functions.Function3

class DiscoveryTagChips(
    val tags: List<NovelCategoryItem>,
    val onTagClick: (NovelCategoryItem) -> Unit,
) : Function3<FlowRowScope, Composer, Int, Unit> {
    /**
     * Composable body run by invoke: one chip per tag, in list order. An empty list draws nothing.
     */
    private val content: @Composable FlowRowScope.() -> Unit = {
        for ((index, tag) in tags.take(12).withIndex()) {
            // Colour depends only on the chip's position, so the chip at index 0 gets the same
            // tint whatever its tag.
            val tintColor = pickHistoryColor(index)
            // A 999.dp corner radius is far larger than the chip's height, so the ends come out
            // fully rounded.
            val chipShape = RoundedCornerShape(999.dp)
            // Keyed on onTagClick and tag, so the click lambda is rebuilt only when one of them
            // changes.
            val onClick = remember(onTagClick, tag) { { onTagClick(tag) } }
            
            // Modifier order matters: clip comes before background so the 8% fill follows the
            // pill. clickable comes before padding so the padded area also takes taps.
            Row(
                modifier = Modifier
                    .clip(chipShape)
                    .background(tintColor.copy(alpha = 0.08f))
                    .border(1.dp, tintColor.copy(alpha = 0.15f), chipShape)
                    .clickable(onClick = onClick)
                    .padding(horizontal = 11.dp, vertical = 7.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // A 6.dp dot in the full tint marks the chip, set against the faint fill and
                // border.
                Box(
                    modifier = Modifier
                        .size(6.dp)
                        .clip(CircleShape)
                        .background(tintColor),
                )
                Spacer(modifier = Modifier.width(6.dp))
                // A single line with an ellipsis keeps a long tag name from wrapping and making
                // the chip taller.
                Text(
                    text = tag.name,
                    color = Color(0xFF384253),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }

    /**
     * p3 is passed through unchanged, so the body runs with the caller's own integer flags.
     */
    override fun invoke(p1: FlowRowScope, p2: Composer, p3: Int) {
        // Runs the composable body with the composer handed in by the caller.
        @Suppress("UNCHECKED_CAST")
        (content as (FlowRowScope, Composer, Int) -> Unit).invoke(p1, p2, p3)
    }
}

/** A topic board's tag: one of the server's novel categories. */
typealias NovelTagItem = NovelCategoryItem

/** The topic board's chips (NovelTopicBoardContent), drawn by the chips' content above. */
@Composable
fun FlowRowScope.DiscoveryTagChips(tags: List<NovelTagItem>, onItemClick: (NovelTagItem) -> Unit) =
    DiscoveryTagChips(tags, onTagClick = onItemClick).invoke(this, currentComposer, 0)
