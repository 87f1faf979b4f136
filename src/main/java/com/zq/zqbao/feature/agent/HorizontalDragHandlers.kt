package com.zq.zqbao.feature.agent

import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.jvm.internal.Ref
import kotlin.math.abs

// A horizontal swipe's steps (the novel SliderDragHandler's kinds other than 0): the drag's distance runs in
// [Ref.FloatRef], whether the swipe already fired in [Ref.BooleanRef]; both start over at each drag's start.

/** A swipe's move: once the distance passes [threshold] (either way), [onSwipe] runs, once a drag. */
class HorizontalDragHandler(
    private val distance: Ref.FloatRef,
    private val fired: Ref.BooleanRef,
    private val threshold: Float,
    private val onSwipe: () -> Unit,
) : (PointerInputChange, Float) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Float) {
        change.consume()
        distance.element += dragAmount
        if (!fired.element && abs(distance.element) >= threshold) {
            fired.element = true
            onSwipe()
        }
    }
}

/** A swipe's end (kind 0) or cancel (kind 1): the distance and the fired mark start over. */
class DragStopHandler(
    private val distance: Ref.FloatRef,
    private val fired: Ref.BooleanRef,
    @Suppress("unused") private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        distance.element = 0f
        fired.element = false
    }
}
