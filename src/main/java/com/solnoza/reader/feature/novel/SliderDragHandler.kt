/*
 * Installs one of two drag detectors on a pointer input scope, chosen by kind. Kind 0 turns
 * vertical drags into a progress value from 0 to 1 through updateOffset. Any other kind wires
 * horizontal drag handlers that share state. The callback must have the function type that its
 * kind casts to.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import com.zq.zqbao.feature.agent.DragStopHandler
import com.zq.zqbao.feature.agent.HorizontalDragHandler
import app.events.ComposeActionHandler

@Suppress("UNCHECKED_CAST")
internal class SliderDragHandler(
    val threshold: Float,
    val callback: Function<*>,
    val kind: Int
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        when (kind) {
            0 -> {
                val usableWidth = threshold
                val onProgressChange = callback as (Float) -> Unit
                // Each vertical move is consumed so that enclosing gesture handlers do not also
                // react to it.
                detectVerticalDragGestures(
                    onDragStart = DragGestureHandler(this, usableWidth, onProgressChange),
                    onVerticalDrag = { change, _ ->
                        change.consume()
                        val y = change.position.y
                        Companion.updateOffset(this, usableWidth, onProgressChange, y)
                    }
                )
            }
            else -> {
                // One FloatRef and one BooleanRef are shared by the start, end, cancel and drag
                // handlers, so all four see the same values during a gesture.
                val useDec = kotlin.jvm.internal.Ref.FloatRef()
                val useInc = kotlin.jvm.internal.Ref.BooleanRef()
                val isRtl = threshold
                val onTrackingChange = callback as () -> Unit
                detectHorizontalDragGestures(
                    onDragStart = ComposeActionHandler(18, useDec, useInc) as (Offset) -> Unit,
                    onDragEnd = DragStopHandler(useDec, useInc, 0),
                    onDragCancel = DragStopHandler(useDec, useInc, 1),
                    onHorizontalDrag = HorizontalDragHandler(useDec, useInc, isRtl, onTrackingChange)
                )
            }
        }
    }

    companion object {
        fun updateOffset(
            scope: PointerInputScope,
            usableWidth: Float,
            onProgressChange: (Float) -> Unit,
            y: Float
        ) {
            val height = scope.size.height
            // For example, height 500, usableWidth 100 and y 250 give (250 - 50) / 400 = 0.5,
            // while y 20 clamps to 0. A height at or below usableWidth always reports 0.
            val trackWidth = (height - usableWidth).coerceAtLeast(0f)
            val progress = if (trackWidth > 0f) {
                (((y - usableWidth / 2) / trackWidth).coerceIn(0f, 1f))
            } else 0f
            onProgressChange(progress)
        }
    }
}
