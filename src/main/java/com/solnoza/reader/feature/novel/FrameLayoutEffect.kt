/*
 * Picks a result by type and ignores the argument: 0 and 2 wrap the layout in ViewDisposer with
 * modes 0 and 1, and any other type returns the layout itself.
 */
package com.solnoza.reader.feature.novel

import android.widget.FrameLayout

internal class FrameLayoutEffect(val frameLayout: FrameLayout, val type: Int) : (Any?) -> Any {
    override fun invoke(argument: Any?): Any = when (type) {
        0 -> ViewDisposer(frameLayout, 0)
        1 -> frameLayout
        2 -> ViewDisposer(frameLayout, 1)
        else -> frameLayout
    }
}
