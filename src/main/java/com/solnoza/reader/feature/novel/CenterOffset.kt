/*
 * Turns a packed point into an integer offset that centers a width-by-height box on that point;
 * the density argument is ignored.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

internal class CenterOffset(val origin: Long, val width: Float, val height: Float) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        return IntOffset(
            (Float.fromBits((origin shr 32).toInt()) - width / 2f).roundToInt(),
            (Float.fromBits((origin and 0xFFFFFFFFL).toInt()) - height / 2f).roundToInt(),
        )
    }
}
