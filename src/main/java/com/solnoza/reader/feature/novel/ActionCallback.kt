/*
 * Runs one of two click actions picked by mode: mode 0 reports a pin or unpin event for the book
 * in the target menu, toggles that book's id in the shelf's or the other tab's pinned-id set, and
 * then clears thirdState; any other mode, only when isChecked, reads the feedback category,
 * content and contact from the three states and submits them with the image list on the view
 * model's coroutine scope. The untyped fields are cast per mode, so callers must pass the types
 * that mode expects.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import com.zq.zqbao.feature.feedback.FeedbackFormViewModel
import kotlinx.coroutines.launch

/**
 * mode 0：三点弹层置顶/取消置顶书籍；其他：提交反馈。
 */
class ActionCallback(
    val isChecked: Boolean,
    val target: Any?,
    val action: Any?,
    val firstState: MutableState<*>,
    val secondState: MutableState<*>,
    val thirdState: MutableState<*>,
    val mode: Int,
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                val event = if (!isChecked) "三点弹层置顶书籍" else "三点弹层取消置顶书籍"
                val menu = target as BookMenuState
                val tab = menu.tab
                val params = mapOf("tab" to tab.key, "bookId" to menu.book.id)
                (action as (String, Map<String, String>) -> Unit).invoke(event, params)
                val bookId = menu.book.id
                // The shelf tab writes firstState and every other tab writes secondState; e.g. set
                // {a} with bookId b and isChecked false gives {a, b}, while isChecked true with
                // bookId a gives {}.
                if (tab == BookshelfTab.Shelf) {
                    val shelfPinned = firstState as MutableState<Set<String>>
                    shelfPinned.value = if (!isChecked) shelfPinned.value + bookId else shelfPinned.value - bookId
                } else {
                    val otherPinned = secondState as MutableState<Set<String>>
                    otherPinned.value = if (!isChecked) otherPinned.value + bookId else otherPinned.value - bookId
                }
                (thirdState as MutableState<Any?>).value = null
            }
            else -> {
                if (isChecked) {
                    val category = firstState.value as String
                    val content = (secondState.value as String).trim()
                    val contact = (thirdState.value as String).trim()
                    val imageUrls = (action as SnapshotStateList<String>).toList()
                    val viewModel = target as FeedbackFormViewModel
                    // The launch is skipped while a submit is in flight, so repeated taps don't
                    // send duplicates.
                    if (!viewModel.state.value.isSubmitting) {
                        viewModel.viewModelScope.launch {
                            viewModel.submit(category, content, contact, imageUrls)
                        }
                    }
                }
            }
        }
    }
}
