/*
 * Bundles three drawing lambdas selected by mode, and each casts payload and scope to the types
 * that mode expects. Mode 0 sets a graphics layer's alpha and its rotation from a
 * CoinBurstParticle. Mode 1 strokes a dashed rounded border inset by half the stroke width. Mode
 * 2, the default of the ImageBitmap constructor, draws a bitmap across the full width in two
 * pieces split at a fractional height. A mismatched scope or payload fails at its cast.
 */
package com.solnoza.reader.feature.novel

import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.unit.Dp
import com.zq.zqbao.feature.food.DensityHelper
import com.zq.zqbao.feature.food.FoodConstants

class GraphicsDrawLambda(
    val value: Float,
    val payload: Any,
    val mode: Int,
) : (Any?) -> Unit {
    /**
     * Shortcut for the bitmap mode; value is the split point as a fraction of the bitmap height.
     */
    constructor(
        image: ImageBitmap,
        value: Float,
    ) : this(
        value = value,
        payload = image,
        mode = 2,
    )

    override fun invoke(scope: Any?) {
        when (mode) {
            0 -> {
                val layer = scope as GraphicsLayerScope
                layer.alpha = value
                val rotation = (payload as CoinBurstParticle).rotation
                layer.rotationZ = rotation
            }
            1 -> {
                with(scope as DrawScope) {
                    // value is the stroke width in dp. A stroke is centred on its path, so the
                    // rect is offset by half the width and shrunk by the full width, which keeps
                    // the whole line inside the bounds. For example, 2 dp at density 2 is 4 px, so
                    // the rect starts at (2, 2) and is 4 px smaller on each axis.
                    val desiredDashLengthPx = Dp(value).toPx()
                    val offset = Offset(desiredDashLengthPx / 2f, desiredDashLengthPx / 2f)
                    val containerWidthPx = size.width - desiredDashLengthPx
                    val containerHeightPx = size.height - desiredDashLengthPx
                    val rectSize = Size(containerWidthPx, containerHeightPx)
                    val helper = payload as DensityHelper
                    // Both corner radii are 8 scaled dp, and the dash pattern is 6 scaled dp on
                    // and 4 off, starting at phase 0.
                    val vertical = helper.scaledDp(8f).toPx()
                    val horizontal = helper.scaledDp(8f).toPx()
                    val cornerRadius = CornerRadius(vertical, horizontal)
                    drawRoundRect(
                        color = FoodConstants.dashedBorderColor,
                        topLeft = offset,
                        size = rectSize,
                        cornerRadius = cornerRadius,
                        style = Stroke(
                            width = desiredDashLengthPx,
                            pathEffect = PathEffect.dashPathEffect(
                                intervals = floatArrayOf(
                                    helper.scaledDp(6f).toPx(),
                                    helper.scaledDp(4f).toPx(),
                                ),
                                phase = 0.0f,
                            ),
                        ),
                    )
                }
            }
            else -> {
                val drawScope = scope as DrawScope
                val bitmap = (payload as ImageBitmap).asAndroidBitmap()
                val width = bitmap.width
                val height = bitmap.height
                // The bitmap needs at least one column and two rows so that the split row can fall
                // strictly inside it; otherwise nothing is drawn.
                if (width > 0 && height > 1) {
                    // For example, height 100 and value 0.3 give row 30. Values of 0 or 1 are
                    // clamped to rows 1 and 99, so the upper source region always holds at least
                    // one row.
                    val cutoffHeight = (height * value).toInt().coerceIn(1, height - 1)
                    // Maps the split row by the width scale factor, since the pieces are drawn at
                    // full draw width. For example, a 200 px bitmap in a 400 px scope puts row 30
                    // at y=60, capped at the draw height.
                    val cutoffY = (drawScope.size.width / width * cutoffHeight).coerceAtMost(drawScope.size.height)
                    val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
                    val cutoffTop = (cutoffHeight - 1).coerceAtLeast(0) // 底部从切线上方开始，不抹除切线本身
                    // The bottom piece starts 2 px above cutoffY and the top piece ends 2 px below
                    // it, so the two overlap in a band around the split.
                    val cutoffBottom = (cutoffY - 2f).coerceAtLeast(0f)
                    val canvas = drawScope.drawContext.canvas
                    // The top piece keeps the bitmap's aspect ratio because it is scaled by the
                    // same width factor on both axes.
                    canvas.nativeCanvas.drawBitmap(
                        bitmap,
                        Rect(0, 0, width, cutoffHeight),
                        RectF(
                            0f,
                            0f,
                            drawScope.size.width,
                            (cutoffY + 2f).coerceAtMost(drawScope.size.height),
                        ),
                        paint,
                    )
                    // When the split maps to the bottom edge, the top piece already fills the
                    // height and the bottom piece is skipped. Otherwise the bottom piece is
                    // stretched vertically to fill whatever height remains.
                    if (cutoffY < drawScope.size.height) {
                        canvas.nativeCanvas.drawBitmap(
                            bitmap,
                            Rect(0, cutoffTop, width, height),
                            RectF(
                                0f,
                                cutoffBottom,
                                drawScope.size.width,
                                drawScope.size.height,
                            ),
                            paint,
                        )
                    }
                }
            }
        }
    }
}
