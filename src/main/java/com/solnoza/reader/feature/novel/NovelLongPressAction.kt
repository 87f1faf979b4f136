/*
 * Packs three unrelated no-argument callbacks into one class whose untyped fields are cast
 * according to type, so each field means something different per branch. Type 0 puts a book into
 * edit mode with only that book selected and reports an event. Type 1 switches the selected status
 * and scrolls to the top. Any other type sets a flag and schedules a TimeoutRunnable after 8000
 * ms. A field of the wrong type fails with ClassCastException at invoke time, not at construction.
 */
package com.solnoza.reader.feature.novel

import android.os.Handler
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timeouts.TimeoutRunnable
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 小说模块长按回调包装类型：
 * 0=长按书籍进入编辑，
 * 1=切换类型并回到顶部，
 * 2=标记已开始并延迟 8 秒投递超时任务
 */
class NovelLongPressAction(
    val book: Any?,
    val category: Any?,
    val editing: Any?,
    val selectedIds: Any?,
    val extra: Any?,
    val type: Int,
) : () -> Unit {
    /**
     * Builds the type-1 action. selectedKey lands in editing, state in selectedIds and screen in
     * extra, which matches the casts in branch 1.
     */
    constructor(
        book: EnumValue,
        category: CoroutineScope,
        selectedKey: MutableState<String>,
        screen: LazyListState,
        state: MutableState<String>,
    ) : this(book, category, selectedKey, state, screen, 1)

    override fun invoke() {
        when (type) {
            0 -> {
                val bookValue = book as BookItem
                val categoryValue = category as BookCategory
                val editingState = editing as MutableState<Boolean>
                val selectedState = selectedIds as MutableState<Set<String>>
                val onNovelUmengEvent = extra as (String, Map<String, Any?>) -> Unit
                editingState.value = true
                selectedState.value = setOf(bookValue.id)
                onNovelUmengEvent("\u957f\u6309\u4e66\u7c4d\u8fdb\u5165\u7f16\u8f91", mapOf("tab" to categoryValue.tabName))
            }

            1 -> {
                val selectedState = editing as MutableState<String>
                val status = book as EnumValue
                // Tapping the status that is already selected does nothing: there is no scroll and
                // no reset of the second state to "0".
                if (selectedState.value != status.name) {
                    val scrollState = extra as LazyListState
                    val scope = category as CoroutineScope
                    scope.launch { scrollState.scrollToItem(0) }
                    selectedState.value = status.name
                    (selectedIds as MutableState<String>).value = "0"
                }
            }

            else -> {
                (book as AtomicBoolean).set(true)
                val flag = selectedIds as AtomicBoolean
                val key = category as String
                val continuation = extra as CancellableContinuation<*>
                val handler = editing as Handler
                handler.postDelayed(TimeoutRunnable(flag, key, continuation, handler), 8000L)
                key.isBlank()
            }
        }
    }
}
