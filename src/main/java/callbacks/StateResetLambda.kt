package callbacks

import androidx.compose.runtime.MutableState

/**
 * A gesture's cancel callback; [kind] 8 = a food record row's swipe is cancelled
 * (DragGestureHandler): no longer dragging, and the row slides back closed.
 */
class StateResetLambda(
    private val isDragging: MutableState<Boolean>,
    private val offsetX: MutableState<Float>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            8 -> {
                isDragging.value = false
                offsetX.value = 0f
            }
        }
    }
}
