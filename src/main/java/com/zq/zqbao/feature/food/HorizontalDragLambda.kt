package com.zq.zqbao.feature.food

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputChange

/**
 * A record row's horizontal move (DragGestureHandler): the row follows the finger to the left, at
 * most [maxOffset] (the delete button's width), never right of its resting place.
 */
class HorizontalDragLambda(private val maxOffset: Float, private val offsetX: MutableState<Float>) :
    (PointerInputChange, Float) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Float) {
        change.consume()
        offsetX.value = (offsetX.value + dragAmount).coerceIn(-maxOffset, 0f)
    }
}
