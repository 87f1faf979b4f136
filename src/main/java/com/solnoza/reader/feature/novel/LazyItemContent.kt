/*
 * Renders one of three lazy-list items, chosen by kind, from five untyped fields that Content
 * casts back to their real types. Kind 0 shows the empty bookshelf, kind 1 the top recommendation
 * section, and any other kind the good-books feed ad card. A field's role depends on the kind, so
 * callers must put values in the slots that branch reads. Because the casts are unchecked, a wrong
 * value fails only at runtime, while Content runs.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class LazyItemContent private constructor(
        val kind: Int,
        val items: Any,
        val action: Any,
        val target: Any,
        val state: Any
    ) {

    /**
     * The arguments arrive as action, target, state, items, kind and are reordered into the
     * private constructor.
     */
    constructor(action: Any, target: Any, state: Function<*>, items: Any, kind: Int) :
        this(kind, items, action, target, state)

    /**
     * Always produces kind 1: items is the book list, action the open callback, target the section
     * callback and state the long-press flag.
     */
    constructor(items: List<*>, action: Function1<*, *>, target: Function3<*, *, *, *>, state: MutableState<*>) :
        this(1, items, action, target, state)

    @Composable
    fun LazyItemScope.Content() {

        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST") val onAction =
                    action as (CategoryPosition, () -> Unit) -> Unit
                val scrollPosition = target as CategoryPosition
                @Suppress("UNCHECKED_CAST") val onResolve = state as () -> Unit

                // The second argument is true only when the items list is empty.
                EmptyBookshelf({ onAction(scrollPosition, onResolve) }, (items as List<*>).isEmpty())
            }

            1 -> {
                @Suppress("UNCHECKED_CAST") val onSectionAction =
                    target as (Int, Any?, Any?) -> Unit
                @Suppress("UNCHECKED_CAST") val onOpen =
                    action as (BookItem) -> Unit
                @Suppress("UNCHECKED_CAST") val showState = state as MutableState<Boolean>
                // Section codes: 0 delete, 1 visible, 2 hide, each sent with two null extras.
                val onDelete = { onSectionAction(0, null, null) }
                val onVisible = { onSectionAction(1, null, null) }
                val onHide = { onSectionAction(2, null, null) }
                // A long press only sets the shared flag to true.
                val onLongClick = { showState.value = true }
                @Suppress("UNCHECKED_CAST")
                homeTopRecommendSection(
                    items = items as List<BookItem>,
                    onOpen = onOpen,
                    onDelete = onDelete,
                    onVisible = onVisible,
                    onHide = onHide,
                    onLongClick = onLongClick
                )
            }

            else -> {
                // Here the slots change roles: target is the ad key, action the UI state, state
                // the click callback and items the release callback.
                val adStateId = target as String
                val feedAdUiState = action as NovelGoodBooksFeedAdUiState
                @Suppress("UNCHECKED_CAST") val onAction =
                    state as (String, String, BookItem) -> Unit
                @Suppress("UNCHECKED_CAST") val releaseFeedAdAction =
                    items as (String, Boolean, Boolean) -> Unit

                NovelGoodBooksFeedAdCard(
                    feedAdUiState.items[adStateId],
                    "novel_store",
                    adStateId,
                    onAction,
                    releaseFeedAdAction
                )
            }
        }
    }
}
