package com.zq.zqbao.feature.fuli

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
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

    /** A [style]-coloured button [width]×[height] in the box's centre, inset by [padding] and rounded by [radius]; shown while [visible], tappable while [enabled]. */
    @JvmStatic
    fun ActionButton(scope: BoxScope, style: Int, enabled: Boolean, visible: Boolean, width: Float, height: Float, padding: Float, radius: Float, onClick: () -> Unit, onLongClick: () -> Unit, composer: Composer, changed: Int) =
        composeIn(composer, changed) { scope.actionButton(style, enabled, visible, Dp(width), Dp(height), Dp(padding), Dp(radius), onClick, onLongClick) }

    /** The box's content area: at most [maxWidth] wide, [minHeight] high at least, inset by [horizontalPadding]. */
    @JvmName("PaddedBox")
    @JvmStatic
    @Composable
    fun BoxScope.PaddedBox(maxWidth: Dp, horizontalPadding: Dp, minHeight: Dp, fillHeight: Dp) {
        Box(Modifier.align(Alignment.TopCenter).widthIn(max = maxWidth).fillMaxWidth().padding(horizontal = horizontalPadding).heightIn(min = minHeight).height(fillHeight))
    }

    /** [PaddedBox] where the box has no width to measure: [fillHeight] high over the whole width. */
    @JvmName("PaddedBoxFallback")
    @JvmStatic
    @Composable
    fun BoxScope.PaddedBoxFallback(maxWidth: Dp, horizontalPadding: Dp, minHeight: Dp, fillHeight: Dp) {
        Box(Modifier.align(Alignment.TopCenter).fillMaxWidth().padding(horizontal = horizontalPadding).heightIn(min = minHeight).height(fillHeight))
    }

    /** [items] in a row of [width]×[height] cells [spacing] apart, from ([offsetX], [offsetY]). */
    @JvmName("ListLayout")
    @JvmStatic
    @Composable
    fun BoxScope.ListLayout(spacing: Dp, items: List<*>, width: Dp, height: Dp, offsetX: Dp, offsetY: Dp) {
        Row(Modifier.align(Alignment.TopStart).offset(offsetX, offsetY), horizontalArrangement = Arrangement.spacedBy(spacing)) {
            for (item in items) {
                Box(Modifier.size(width, height), contentAlignment = Alignment.Center) { FuliText(text = item.toString()) }
            }
        }
    }

    /** A [width]×[height] track at ([offsetX], [offsetY]), rounded by [radius], filled from [start] to [end] (of 1); a tap calls [onClick]. */
    @JvmStatic
    fun ProgressBar(scope: BoxScope, width: Float, height: Float, offsetX: Float, offsetY: Float, padding: Float, radius: Float, start: Float, end: Float, onClick: () -> Unit, composer: Composer, changed: Int) =
        composeIn(composer, changed) { scope.progressBar(Dp(width), Dp(height), Dp(offsetX), Dp(offsetY), Dp(padding), Dp(radius), start, end, onClick) }

    /** Runs [content] in [composer]: the Java restart lambdas pass one `$changed` to pieces whose parameters (with this object and the box) would take two. */
    private fun composeIn(composer: Composer, changed: Int, content: @Composable () -> Unit) {
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}

private val actionButtonColors = listOf(Color(0xFFFF8E28), Color(0xFFFF4D3A), Color(0xFF2354F4))

@Composable
private fun BoxScope.actionButton(style: Int, enabled: Boolean, visible: Boolean, width: Dp, height: Dp, padding: Dp, radius: Dp, onClick: () -> Unit, onLongClick: () -> Unit) {
    if (!visible) return
    Box(
        Modifier.align(Alignment.Center).padding(padding).size(width, height).clip(RoundedCornerShape(radius))
            .background(if (enabled) actionButtonColors[style.mod(actionButtonColors.size)] else Color.LightGray)
            .combinedClickable(enabled = enabled, onLongClick = onLongClick, onClick = onClick)
    )
}

@Composable
private fun BoxScope.progressBar(width: Dp, height: Dp, offsetX: Dp, offsetY: Dp, padding: Dp, radius: Dp, start: Float, end: Float, onClick: () -> Unit) {
    Box(
        Modifier.align(Alignment.TopStart).offset(offsetX, offsetY).size(width, height).clip(RoundedCornerShape(radius))
            .background(Color(0x33FFFFFF)).clickable(onClick = onClick).padding(padding)
    ) {
        val from = start.coerceIn(0f, 1f)
        Box(Modifier.fillMaxHeight().offset(x = (width - padding * 2) * from).fillMaxWidth((end.coerceIn(from, 1f) - from)).clip(RoundedCornerShape(radius)).background(Color(0xFFFF8E28)))
    }
}
