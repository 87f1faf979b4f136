/*
 * A suspend effect body that jumps the given lazy list to its first item without animation.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

class ScrollToTopEffect(
    val lazyListState: LazyListState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        lazyListState.scrollToItem(0)
    }
}
