/*
 * Suspends until the given scroll state jumps, without animation, to offset zero.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.ScrollState

internal class ScrollToTopEffect3(
    private val scrollState: ScrollState
) {
    suspend fun run() {
        scrollState.scrollTo(0)
    }
}
