package ui

import androidx.compose.foundation.lazy.LazyListState

/**
 * A lazy list's scroll position as a snapshot read (the good-books feed's paging, LazyListScrollEffect's
 * snapshotFlow, kind 2): whether the last item of [listState] is visible, the home list's rule for
 * loading the feed's next page.
 */
class ScrollPositionReader(private val listState: LazyListState, @Suppress("unused") private val kind: Int) : () -> Boolean {
    override fun invoke(): Boolean = listState.layoutInfo.run { visibleItemsInfo.lastOrNull()?.index == totalItemsCount - 1 }
}
