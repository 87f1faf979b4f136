/*
 * A single Function1 carries a float and an integer kind, so one class can serve as many different
 * Compose lambdas: graphicsLayer blocks, a settings copy, Dp or sp scaling and a Canvas draw.
 * invoke casts its argument to whatever type the kind expects, so callers must pair each kind with
 * the matching receiver or a ClassCastException follows. Kinds that mutate a GraphicsLayerScope or
 * draw return Unit, and the others return the new value.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import kotlin.math.cos
import kotlin.math.sin

/** Applies [value] in the way selected by [kind]: layer transforms, size scaling or a burst drawing. */
class GraphicsLayerAnimation(
    private val value: Float,
    private val kind: Int
) : kotlin.jvm.functions.Function1<Any?, Any> {
    override fun invoke(target: Any?): Any {
        return when (kind) {
            0 -> with(target as GraphicsLayerScope) {
                translationY = value
            }
            1 -> with(target as GraphicsLayerScope) {
                alpha = value
            }
            2 -> with(target as GraphicsLayerScope) {
                translationX = value
            }
            3 -> with(target as GraphicsLayerScope) {
                // Kind 3 damps the offset to 8%, so a value of 100f shifts the layer by 8 pixels.
                translationX = value * 0.08f
            }
            4 -> with(target as GraphicsLayerScope) {
                alpha = value
                // Scale grows from 0.96 at value 0 to 1.0 at value 1, pinned to the vertical
                // centre of the left edge.
                scaleX = value * 0.04f + 0.96f
                transformOrigin = TransformOrigin(0f, 0.5f)
            }
            // Returns a new ReaderSettings from the data-class copy rather than mutating the
            // receiver.
            5 -> (target as ReaderSettings).copy(brightness = value)
            in 6..14 -> Dp((target as Float) * value)
            15 -> ((target as Float) * value).sp
            16 -> with(target as GraphicsLayerScope) {
                rotationZ = value
                transformOrigin = TransformOrigin(0.5f, 0.5f)
            }
            17 -> with(target as GraphicsLayerScope) {
                scaleX = value
                scaleY = value
                transformOrigin = TransformOrigin(0f, 0f)
            }
            // Expanding rings with sparks spread around the center.
            18 -> with(target as DrawScope) {
                // Progress runs from 0 to 1; at 0.5 the outer ring has radius 54, alpha 0.2 and
                // stroke width 3.5.
                val origin = Offset(size.width / 2f, size.height / 2f)
                val progress = value
                val remaining = 1f - progress
                val fade = remaining.coerceIn(0f, 1f)
                drawCircle(
                    color = Color(0xFFFFF6A6).copy(alpha = fade * 0.4f),
                    radius = 72f * progress + 18f,
                    center = origin,
                    style = Stroke(width = fade.coerceAtLeast(0.2f) * 7f)
                )
                // The inner ring starts only after progress 0.12 and rescales the remaining 0.88
                // to the range 0 to 1, so at progress 0.56 ring is 0.5 and the radius is 38.
                val ring = ((progress - 0.12f) / 0.88f).coerceIn(0f, 1f)
                val ringFade = 1f - ring
                drawCircle(
                    color = Color(0xFFFFB12A).copy(alpha = ringFade * 0.34f),
                    radius = ring * 56f + 10f,
                    center = origin,
                    style = Stroke(width = ringFade.coerceAtLeast(0.1f) * 5f)
                )
                drawCircle(
                    color = Color.White.copy(alpha = remaining.coerceIn(0f, 1f) * 0.65f),
                    radius = 12f * progress + 10f,
                    center = origin
                )
                for (i in 0 until 14) {
                    // Sparks sit at four staggered distances by i mod 4: at progress 1, spark 0 is
                    // about 59.8 px out and spark 3 about 77.2 px.
                    val distance = (i % 4 * 0.1f + 0.72f) * (58f * progress) + 18f
                    // The step times 14 equals 2π, so the 14 sparks spread evenly around the
                    // circle, rotated by 0.4 rad.
                    val angle = (i * 0.44879895f + 0.4f).toDouble()
                    val spark = Offset(
                        cos(angle).toFloat() * distance + origin.x,
                        sin(angle).toFloat() * distance + origin.y
                    )
                    val colorIndex = i % 3
                    val baseColor = when (colorIndex) {
                        0 -> Color(0xFFFFF8B8)
                        1 -> Color(0xFFFFB12A)
                        else -> Color(0xFFFF6B1A)
                    }
                    drawCircle(
                        color = baseColor.copy(alpha = fade),
                        radius = progress.coerceIn(0.35f, 1f) * (colorIndex * 1.6f + 3.5f),
                        center = spark
                    )
                }
            }
            19 -> with(target as GraphicsLayerScope) {
                // Alpha falls from 1 to 0.22 as value goes from 0 to 1, while scale grows from
                // 0.82 and stops at 1.135 once value reaches 0.35.
                alpha = (1f - 0.78f * value).coerceIn(0f, 1f)
                scaleX = value.coerceAtMost(0.35f) * 0.9f + 0.82f
                scaleY = value.coerceAtMost(0.35f) * 0.9f + 0.82f
            }
            20 -> with(target as GraphicsLayerScope) {
                rotationY = value
                // Scaling camera distance by density keeps the perspective of the Y-axis rotation
                // similar across screen densities.
                cameraDistance = density * 10f
            }
            21 -> Dp((target as Float) * value)
            else -> ((target as Float) * value).sp
        }
    }
}
