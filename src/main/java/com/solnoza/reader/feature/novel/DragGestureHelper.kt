package com.solnoza.reader.feature.novel

import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.math.abs

/** The drag helper DragGestureHandler feeds with the vertical position of each pointer move. */
object DragGestureHelper {
    /** A drag whose vertical position [y] is past the touch [slop] goes to [onDrag]; a smaller move is ignored. */
    @JvmStatic
    fun handleDrag(scope: PointerInputScope, slop: Float, onDrag: (Float) -> Unit, y: Float) {
        if (abs(y) > slop) onDrag(y)
    }
}
