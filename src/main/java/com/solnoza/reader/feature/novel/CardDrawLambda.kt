/*
 * Packs several small Compose lambdas into one class. mode chooses the behaviour, and the two
 * floats are reinterpreted for each mode, so the names alpha and scale only hold literally in mode
 * 1 and the fallback. Each branch casts scope, so callers must pass the scope type that the chosen
 * mode expects.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

class CardDrawLambda(
    val alpha: Float,
    val scale: Float,
    val mode: Int,
) : (Any?) -> Any {
    override fun invoke(scope: Any?): Any {
        when (mode) {
            0 -> {
                // Mode 0 ignores scope and returns an IntOffset, rounding alpha to x and scale to
                // y; for example, (3.6, -1.4) gives (4, -1).
                return IntOffset(alpha.roundToInt(), scale.roundToInt())
            }
            1 -> {
                val layer = scope as GraphicsLayerScope
                layer.alpha = alpha
                layer.scaleX = scale
                layer.scaleY = scale
                return Unit
            }
            2 -> {
                val layer2 = scope as GraphicsLayerScope
                // Mode 2 uses alpha as a rotation in degrees and scale as a vertical translation
                // in pixels.
                layer2.rotationZ = alpha
                layer2.translationY = scale
                return Unit
            }
            3 -> {
                with(scope as DrawScope) {
                    // Mode 3 draws two translucent rounded rectangles the size of the draw area,
                    // shifted down by alpha dp and scale dp. The first is at 32% opacity and the
                    // second, drawn over it, at 18%.
                    drawRoundRect(
                        color = Color(4291631115L).copy(alpha = 0.32f),
                        topLeft = Offset(0.0f, Dp(alpha).toPx()),
                        size = size,
                        cornerRadius = CornerRadius(50.dp.toPx(), 50.dp.toPx()),
                    )
                    drawRoundRect(
                        color = Color(4291631115L).copy(alpha = 0.18f),
                        topLeft = Offset(0.0f, Dp(scale).toPx()),
                        size = size,
                        cornerRadius = CornerRadius(50.dp.toPx(), 50.dp.toPx()),
                    )
                }
                return Unit
            }
            else -> {
                // Any mode outside 0 to 3 behaves like mode 1.
                val layer4 = scope as GraphicsLayerScope
                layer4.alpha = alpha
                layer4.scaleX = scale
                layer4.scaleY = scale
                return Unit
            }
        }
    }
}
