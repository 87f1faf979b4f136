package com.solnoza.reader.feature.novel

import androidx.compose.foundation.lazy.LazyListState

/**
 * 列表滚动到顶部
 * @param listState 列表滚动状态对象
 */
class ScrollToTopJob(
    private val listState: LazyListState,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    suspend operator fun invoke() {
        // Jumps to index 0 at once, without animated scrolling.
        listState.scrollToItem(0)
    }

    /** As the action runners launch it (ActionRunner kind 7); [completion] is unused. */
    constructor(listState: LazyListState, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?) : this(listState)

    override suspend fun invoke(p1: kotlinx.coroutines.CoroutineScope) = invoke()
}
