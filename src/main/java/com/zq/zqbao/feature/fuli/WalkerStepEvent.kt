package com.zq.zqbao.feature.fuli

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import components.FuliText

/** Pieces the walk-step cards lay into a Box (called by ContentLambda, ScopedTextComposable and BoxClickableComposable). */
object WalkerStepEvent {
    /** A bar over the whole box in [trackColor], filled from the start to [fraction] with [brush]. */
    @JvmName("drawGradientBar")
    @JvmStatic
    @Composable
    fun BoxScope.drawGradientBar(fraction: Float, brush: Brush, trackColor: Color) {
        Box(Modifier.matchParentSize().background(trackColor))
        Box(Modifier.fillMaxHeight().fillMaxWidth(fraction.coerceIn(0f, 1f)).background(brush))
    }

    /** [text] at ([x], [y]) from the box's top start, rounded by [cornerRadius] and padded, in [bodyFontSize]/[lineHeight] sp; a tap calls [onClick]. */
    @JvmName("ScopedText")
    @JvmStatic
    @Composable
    fun BoxScope.ScopedText(text: String, x: Dp, y: Dp, cornerRadius: Dp, textPaddingX: Dp, textPaddingY: Dp, bodyFontSize: Float, lineHeight: Float, onClick: () -> Unit) {
        FuliText(
            text = text,
            modifier = Modifier.align(Alignment.TopStart).offset(x, y).clip(RoundedCornerShape(cornerRadius)).clickable(onClick = onClick)
                .padding(horizontal = textPaddingX, vertical = textPaddingY),
            style = TextStyle(fontSize = bodyFontSize.sp, lineHeight = lineHeight.sp),
        )
    }

    /** A tap area [height] high and at most [maxWidth] wide, inset by the paddings; [onClick] while [enabled]. */
    @JvmName("ClickableBox")
    @JvmStatic
    @Composable
    fun BoxScope.ClickableBox(maxWidth: Dp, horizontalPadding: Dp, verticalPadding: Dp, height: Dp, enabled: Boolean, onClick: () -> Unit) {
        Box(Modifier.widthIn(max = maxWidth).fillMaxWidth().padding(horizontal = horizontalPadding, vertical = verticalPadding).height(height)
            .clickable(enabled = enabled, onClick = onClick))
    }
}
