/*
 * Supplies the pointer-input handler for one book entry. Each time pointer input starts, it runs
 * detectTapGestures and forwards every tap to an OffsetTapHandler. That handler carries the view
 * model, book, index, reading flag, position and the three boolean states. BookTapHandler only
 * holds these values; the tap behaviour itself lives in OffsetTapHandler.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

class BookTapHandler(
    val repository: NovelViewModel,
    val book: BookItem,
    val index: Int,
    val isReading: Boolean,
    val position: Int,
    val stateA: MutableState<Boolean>,
    val stateB: MutableState<Boolean>,
    val stateC: MutableState<Boolean>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // detectTapGestures keeps awaiting gestures until the pointer-input block is cancelled, so
        // this call does not return while the modifier is active; the cast gives onTap its
        // (Offset) -> Unit type.
        detectTapGestures(
            onTap = OffsetTapHandler(
                this@BookTapHandler.repository,
                this@BookTapHandler.book,
                this@BookTapHandler.index,
                this@BookTapHandler.isReading,
                this@BookTapHandler.position,
                this@BookTapHandler.stateA,
                this@BookTapHandler.stateB,
                this@BookTapHandler.stateC,
            ) as (Offset) -> Unit,
        )
    }
}
