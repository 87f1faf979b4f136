package lambdas

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

/**
 * A gesture's start callback over a flag state; [kind] 27 = a food record row's swipe begins
 * (DragGestureHandler): the row is marked as dragging.
 */
class StateValueLambda(private val state: MutableState<Boolean>, private val kind: Int) : (Offset) -> Unit {
    override fun invoke(start: Offset) {
        when (kind) {
            27 -> state.value = true
        }
    }
}
