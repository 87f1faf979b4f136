package com.zq.zqbao.feature.fuli

import androidx.compose.foundation.Canvas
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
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

    // --- The lucky wheel page's pieces (FuliLuckyWheelCanvas): positions in the 375-wide design, scaled by
    // scaleX/scaleY and moved by offsetX/offsetY. ---

    /** The wheel of [prizes] (a [LuckyPrize] a slice, [WheelRenderer]), turned by [angle] degrees. */
    @Composable
    fun LuckyWheel(scope: BoxScope, angle: Float, prizes: List<Any>, scaleX: Float, scaleY: Float, offsetX: Dp, offsetY: Dp) {
        val context = LocalContext.current
        val renderer = remember(prizes) { WheelRenderer(prizes.filterIsInstance<LuckyPrize>(), null, null, null, null, null, null, context) }
        with(scope) {
            Canvas(Modifier.align(Alignment.TopStart).designBox(37.5f, 222f, 300f, 300f, scaleX, scaleY, offsetX, offsetY).rotate(angle)) { renderer(this) }
        }
    }

    /** The page's backdrop behind the wheel: its title band. */
    @Composable
    fun WheelBackdrop(scope: BoxScope, scaleX: Float, scaleY: Float, offsetX: Dp, offsetY: Dp) {
        with(scope) {
            FuliText(text = "幸运大转盘", modifier = Modifier.align(Alignment.TopStart).designBox(0f, 120f, 375f, 40f, scaleX, scaleY, offsetX, offsetY),
                style = TextStyle(fontSize = (24 * scaleX).sp, textAlign = TextAlign.Center), color = Color.White)
        }
    }

    /** The pointer over the wheel's top. */
    @Composable
    fun WheelOverlay(scope: BoxScope, scaleX: Float, scaleY: Float, offsetX: Dp, offsetY: Dp) {
        with(scope) {
            FuliText(text = "▼", modifier = Modifier.align(Alignment.TopStart).designBox(175f, 210f, 24f, 24f, scaleX, scaleY, offsetX, offsetY),
                style = TextStyle(fontSize = (20 * scaleX).sp, textAlign = TextAlign.Center), color = Color(0xFFFF4D3A))
        }
    }

    /** The wheel's centre button: 抽奖 with the draws left ([rewardCount]), dimmed while [isSpinning] or not [enabled]; [onItemAction] gets more draws (a video) once none are left. */
    @Composable
    fun SpinButton(scope: BoxScope, rewardCount: Int, enabled: Boolean, isSpinning: Boolean, scaleX: Float, scaleY: Float, offsetX: Dp, offsetY: Dp,
                   onSpinClick: () -> Unit, onItemAction: () -> Unit) {
        val active = enabled && !isSpinning
        with(scope) {
            FuliText(text = if (rewardCount > 0) "抽奖\n剩${rewardCount}次" else "看视频\n得次数",
                modifier = Modifier.align(Alignment.TopStart).designBox(138f, 323f, 98f, 98f, scaleX, scaleY, offsetX, offsetY)
                    .clip(RoundedCornerShape(50)).background(if (active) Color(0xFFFF4D3A) else Color.Gray)
                    .clickable(enabled = !isSpinning, onClick = if (rewardCount > 0) onSpinClick else onItemAction).padding(top = 30.dp),
                style = TextStyle(fontSize = (14 * scaleX).sp, textAlign = TextAlign.Center), color = Color.White)
        }
    }

    /** The page's bottom band, [scaleY]-scaled from the design's 200 high: [brush] over [color]. */
    @Composable
    fun BottomBackground(scope: BoxScope, scaleY: Float, brush: Brush, color: Color) {
        with(scope) {
            Box(Modifier.align(Alignment.BottomCenter).fillMaxWidth().height(Dp(200f * scaleY)).background(color).background(brush))
        }
    }

    /** A [width]×[height] tap area at ([x], [y]). */
    @Composable
    fun ClickArea(scope: BoxScope, x: Float, y: Float, width: Float, height: Float, scaleX: Float, scaleY: Float, offsetX: Dp, offsetY: Dp, onClick: () -> Unit) {
        with(scope) {
            Box(Modifier.align(Alignment.TopStart).designBox(x, y, width, height, scaleX, scaleY, offsetX, offsetY).clickable(onClick = onClick))
        }
    }

    /** [text] in a [width]-wide tap area at ([x], [y]). */
    @Composable
    fun TextClickArea(scope: BoxScope, text: String, x: Float, y: Float, width: Float, scaleX: Float, scaleY: Float, offsetX: Dp, offsetY: Dp, onClick: () -> Any?) {
        with(scope) {
            FuliText(text = text, modifier = Modifier.align(Alignment.TopStart).offset(Dp(x * scaleX) + offsetX, Dp(y * scaleY) + offsetY)
                .width(Dp(width * scaleX)).clickable { onClick() }, style = TextStyle(fontSize = (14 * scaleX).sp, textAlign = TextAlign.Center),
                color = Color.White)
        }
    }

    /** A design box: at ([x], [y]), [width]×[height], scaled and moved. */
    private fun Modifier.designBox(x: Float, y: Float, width: Float, height: Float, scaleX: Float, scaleY: Float, offsetX: Dp, offsetY: Dp) =
        offset(Dp(x * scaleX) + offsetX, Dp(y * scaleY) + offsetY).size(Dp(width * scaleX), Dp(height * scaleY))

    /** Runs [content] in [composer]: the Java restart lambdas pass one `$changed` to pieces whose parameters (with this object and the box) would take two. */
    private fun composeIn(composer: Composer, changed: Int, content: @Composable () -> Unit) {
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }

    /** A step card's small label, [text] in white. (Called by the novel package's ComposableDispatch.) */
    @JvmStatic
    @Composable
    fun StepLabel(text: String) = FuliText(text = text, style = TextStyle(fontSize = 12.sp), color = Color.White)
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
