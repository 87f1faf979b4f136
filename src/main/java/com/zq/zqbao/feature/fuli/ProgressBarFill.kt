/*
 * Draws a fixed-size progress bar whose orange fill covers a fraction of a rounded beige track.
 */
package com.zq.zqbao.feature.fuli

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color

/** 进度条：底条 #E8D9CC 72×8 圆角4，上层 #FF8E28 按 fillWidth 占比填充 */
@Composable
fun ProgressBarFill(fillWidth: Float) {
    // All sizes go through getFlipCardDimen. The outer clip also trims the fill to the track's
    // rounded shape.
    Box(
        modifier = Modifier
            .width(getFlipCardDimen(72))
            .height(getFlipCardDimen(8))
            .clip(RoundedCornerShape(getFlipCardDimen(4)))
            .background(Color(0xFFE8D9CC))
    ) {
        // fillWidth is a ratio of the track, not a width. For example, 0.5 fills 36 of the 72
        // units, and the fill's own clip rounds its right end.
        Box(
            modifier = Modifier
                .fillMaxWidth(fillWidth)
                .height(getFlipCardDimen(8))
                .clip(RoundedCornerShape(getFlipCardDimen(4)))
                .background(Color(0xFFFF8E28))
        )
    }
}
