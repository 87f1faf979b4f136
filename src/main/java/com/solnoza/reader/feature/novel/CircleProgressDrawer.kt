/*
 * Paints a circular progress ring as a function object over a DrawScope. It first strokes a faded
 * track at 28% alpha of the given color, then strokes either a closed solid ring or a round-capped
 * arc over it, both at strokeWidth.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

private class CircleProgressDrawer(
    private val color: Color,
    private val strokeWidth: Float
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        val normalized = 1f.coerceIn(0f, 1f)
        val stroke = strokeWidth
        // 背景轨道
        scope.drawCircle(
            color = color.copy(alpha = 0.28f),
            style = Stroke(width = stroke)
        )

        // 进度弧
        if (normalized >= 0.999f) {
            scope.drawCircle(color = color, style = Stroke(width = stroke))
        } else if (normalized > 0f) {
            // The arc starts at -90° (12 o'clock) and sweeps clockwise, so 0.25 gives 360 × 0.25 =
            // 90°, ending at 3 o'clock.
            scope.drawArc(
                color = color,
                startAngle = -90f,
                sweepAngle = 360f * normalized,
                useCenter = false,
                style = Stroke(width = stroke, cap = StrokeCap.Round)
            )
        }
    }
}
