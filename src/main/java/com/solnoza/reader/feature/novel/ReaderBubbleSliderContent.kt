/*
 * Draws a word-count bubble above a slider inside a BoxWithConstraints. The bubble is placed
 * horizontally from the same progress value the slider displays. Nothing is remembered here: drags
 * are reported through onValueChange, and selected both enables the slider and picks the stronger
 * bubble colours.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 阅读器气泡滑块内容：随进度移动的气泡标签与底部滑块。
 */
class ReaderBubbleSliderContent(
    val progress: Float,
    val selected: Boolean,
    val activeColor: Color,
    val inactiveColor: Color,
    val wordCountLabel: String,
    val onValueChange: (Float) -> Unit,
    val onValueChangeFinished: () -> Unit,
    val colors: SliderColors,
) : @Composable (BoxWithConstraintsScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
        val bubbleWidth = 52.dp
        // Subtracting the bubble width keeps the bubble inside the box at full progress. Example:
        // with maxWidth 300.dp the track is 248.dp. Progress 0.5 puts the bubble's left edge at
        // 124.dp, and progress 1 puts it at 248.dp, ending exactly at 300.dp.
        val sliderTrackWidth = scope.maxWidth - bubbleWidth
        val bubbleOffsetX = sliderTrackWidth * progress
        // When unselected, the text uses inactiveColor at 55% alpha, while the background tint
        // always comes from activeColor at 15% or 10%.
        val bubbleTextColor = if (selected) activeColor else inactiveColor.copy(alpha = 0.55f)
        Text(
            text = wordCountLabel,
            color = bubbleTextColor,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .offset(x = bubbleOffsetX, y = 0.dp)
                .width(bubbleWidth)
                .clip(RoundedCornerShape(12.dp))
                .background(activeColor.copy(alpha = if (selected) 0.15f else 0.1f))
                .padding(horizontal = 0.dp, vertical = 4.dp),
        )
        // Bottom-aligned and full width, so it sits below the bubble. With selected false the
        // slider is disabled and drags produce no onValueChange calls.
        Slider(
            value = progress,
            onValueChange = onValueChange,
            enabled = selected,
            modifier = with(scope) { Modifier.align(Alignment.BottomCenter) }
                .fillMaxWidth()
                .height(36.dp),
            onValueChangeFinished = onValueChangeFinished,
            colors = colors,
        )
    }
}
