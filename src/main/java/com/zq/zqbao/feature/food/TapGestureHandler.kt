/*
 * Pointer-input handler that reports taps and long presses on one item, passing the same key to
 * both callbacks so callers can tell which item was touched.
 */
package com.zq.zqbao.feature.food

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

class TapGestureHandler(
    val onLongPress: (String) -> Unit,
    val key: String,
    val onTap: (String) -> Unit,
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onLongPress = { onLongPress(key) },
            onTap = { onTap(key) }
        )
    }
}
