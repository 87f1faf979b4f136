/*
 * Composes the bookshelf top area inside a lazy list item, passing the layout mode and batch-mode
 * visibility. It builds four callbacks, each created inside remember and keyed on what it
 * captures, so each is rebuilt only when one of those values changes. The MutableState holders are
 * shared, so the callbacks and the area read and write the same state.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.solnoza.xfxsjsb.feature.auth.ActionLambda
import common.FeedAdSwitchAction

class StickyHeaderContent(
    val owner: BookCategory,
    val title: String,
    val onLongPress: Function2<Any?, Any?, Unit>,
    val onClick: (BookItem) -> Unit,
    val onAction: () -> Unit,
    val sortState: LayoutMode,
    val selectionState: MutableState<NovelRoutePopBackAction?>,
    val expandedState: MutableState<Boolean>,
    val items: List<*>,
    val visibleState: MutableState<Boolean>,
    val checkedState: MutableState<*>,
    val loadingState: MutableState<LoadingContent?>
) {
    @Composable
    fun LazyItemScope.Content() {
        BookshelfTopArea(
            owner = owner,
            showBatchMode = visibleState.value,
            onOpenSearch = remember(title, onLongPress, onClick) {
                FeedAdSwitchAction(14, title, onClick, onLongPress)
            },
            onToggleBatchMode = remember(onLongPress, owner, onAction) {
                NovelTrackingAction(
                    owner,
                    onAction,
                    onLongPress,
                    0
                )
            },
            layoutMode = sortState,
            onSelectLayoutMode = remember(sortState, owner, selectionState, expandedState, onLongPress) {
                ActionLambda(
                    sortState,
                    owner,
                    selectionState,
                    expandedState,
                    onLongPress,
                    1
                )
            },
            batchActionState = remember(items, visibleState, onLongPress, owner, checkedState, loadingState) {
                ActionRunner(
                    items,
                    owner,
                    visibleState,
                    onLongPress,
                    checkedState,
                    loadingState
                )
            }
        )
    }
}
