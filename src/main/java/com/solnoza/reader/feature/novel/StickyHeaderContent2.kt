/*
 * Sticky-header content for a history group; every caseIndex value renders a HistoryGroupHeader
 * with the group's title.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class StickyHeaderContent2(val owner: HistoryBookGroup, val caseIndex: Int) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        when (caseIndex) {
            0 -> {
                HistoryGroupHeader(title = owner.title)
            }
            else -> {
                HistoryGroupHeader(title = owner.title)
            }
        }
    }
}
