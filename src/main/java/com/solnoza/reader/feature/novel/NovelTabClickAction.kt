/*
 * Packs three click callbacks into one class whose untyped fields are cast by type at invoke time.
 * Type 0 toggles a book's id in the selected set and logs the outcome. Type 1 switches the ranking
 * kind and scrolls to the top only when the kind changes. Any other type always scrolls to the top
 * and stores the given tab string.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 小说模块点击回调包装类型：
 * 0=书架点击切换选中，
 * 1=切换类型并回到顶部，
 * 2=回到顶部并切换选中项
 */
class NovelTabClickAction(
    val item: Any?,
    val target: Any?,
    val selectedKey: MutableState<*>,
    val extra: Any?,
    val type: Int,
) : () -> Unit {
    /**
     * Type-2 shortcut: scope goes to item, tab to target, screen to selectedKey and state to
     * extra.
     */
    constructor(
        scope: CoroutineScope,
        tab: String,
        state: LazyListState,
        screen: MutableState<String>,
    ) : this(scope, tab, screen, state, 2)

    override fun invoke() {
        when (type) {
            0 -> {
                val book = item as BookItem
                val set = selectedKey as MutableState<Set<String>>
                val tab = target as BookCategory
                val log = extra as (String, Map<String, Any?>) -> Unit
                set.value = toggleSelection(set.value, book.id)
                // Membership is read after the assignment, so the logged flag reflects the new
                // selection.
                log("\u5207\u6362\u4e66\u67b6\u9009\u4e2d\u72b6\u6001", mapOf("tab" to tab.tabName, "selected" to (book.id in set.value)))
            }

            1 -> {
                val state = selectedKey as MutableState<String>
                val status = (item as NovelRankingTypeItem).kind
                if (state.value != status.name) {
                    val scrollState = extra as LazyListState
                    val scope = target as CoroutineScope
                    // The scroll is launched, not awaited, so the new kind is stored before the
                    // list reaches the top.
                    scope.launch { scrollState.scrollToItem(0) }
                    state.value = status.name
                }
            }

            else -> {
                val state = extra as LazyListState
                val scope = item as CoroutineScope
                scope.launch { state.scrollToItem(0) }
                (selectedKey as MutableState<String>).value = target as String
            }
        }
    }
}
