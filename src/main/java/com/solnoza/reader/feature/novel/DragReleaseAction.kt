/*
 * Runs when a horizontal drag is released and decides whether it counts as a swipe. The drag is
 * evaluated only if no drag, animation or lock flag is set. The accumulated offset in dragState is
 * then compared with a width-based threshold. Past the negative threshold it calls
 * handleSwipeLeft, and past the positive one it calls handleSwipeRight. Most constructor values
 * are only passed through to those handlers. Whichever branch is taken, the drag offset and
 * resultState are reset to zero at the end.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.IntSize
import kotlin.jvm.internal.Ref

/**
 * Implements the () -> Unit function type, so an instance can be passed wherever a plain release
 * callback is expected.
 */
class DragReleaseAction(
    val pointerScope: PointerInputScope,
    val dragState: Ref.FloatRef,
    val isDragging: MutableState<Boolean>,
    val isAnimating: MutableState<Boolean>,
    val isLocked: MutableState<Boolean>,
    val containerSize: MutableState<IntSize>,
    val canScrollBack: Boolean,
    val canScrollForward: Boolean,
    val reverseLayout: Boolean,
    val edgeEnabled: Boolean,
    val visibleItems: Set<Any?>,
    val firstIndex: Int,
    val lastIndex: Int,
    val itemList: List<Any?>,
    val scrollConfig: NovelViewModel,
    val flingHelper: BookItem,
    val offsetState: MutableIntState,
    val pointerState: MutableState<Boolean>,
    val dragStateInt: MutableState<Boolean>,
    val flingState: MutableIntState,
    val scrollState: MutableState<Boolean>,
    val scrollOffsetState: MutableIntState,
    val pageIndexState: MutableIntState,
    val wasFlinging: Boolean,
    val onRelease: () -> Unit,
    val isScrollEnabled: Boolean,
    val listOffsetState: MutableIntState,
    val listIndexState: MutableIntState,
    val resultState: MutableState<Float>
) : () -> Unit {

    override fun invoke() {

        val isDrag = isDragging.value
        val d = dragState

        // All three flags must be false. Otherwise no swipe is evaluated, but the reset at the end
        // still runs.
        if (!isDrag && !isAnimating.value && !isLocked.value) {
            val width = pointerScope.size
            // The measured container width is preferred; a width of 0 falls back to the pointer
            // input area's width.
            val w = containerSize.value.width.takeIf { it > 0 } ?: width.width

            // Swipe threshold: 18% of the width, kept between 72 and 160 px
            val f = 0.18f
            // For example, width 300 gives 54, which is raised to 72; width 600 gives 108; width
            // 1080 gives 194.4, which is capped at 160.
            val f2 = (w * f).coerceIn(72.0f, 160.0f)
            val n = d.element
            val f3 = -f2

            // With a threshold of 108, an offset of -120 triggers the left-swipe handler and +100
            // triggers nothing. An offset exactly equal to ±threshold also does nothing, because
            // both comparisons are strict.
            if (n < f3) {
                handleSwipeLeft(
                    canScrollBack,
                    canScrollForward,
                    reverseLayout,
                    edgeEnabled,
                    visibleItems,
                    firstIndex,
                    lastIndex,
                    itemList,
                    scrollConfig,
                    flingHelper,
                    offsetState,
                    isDragging,
                    pointerState,
                    dragStateInt,
                    flingState,
                    scrollState,
                    scrollOffsetState,
                    pageIndexState,
                    wasFlinging,
                    onRelease,
                    isLocked,
                    isScrollEnabled,
                    listOffsetState,
                    listIndexState
                )
            } else if (n > f2) {
                // The right-swipe handler takes a smaller set of arguments than the left one: no
                // edge, item, lock or list-position state is passed.
                handleSwipeRight(
                    canScrollBack,
                    canScrollForward,
                    reverseLayout,
                    firstIndex,
                    lastIndex,
                    scrollConfig,
                    flingHelper,
                    offsetState,
                    isDragging,
                    pointerState,
                    dragStateInt,
                    flingState,
                    scrollState,
                    scrollOffsetState,
                    pageIndexState
                )
            }
        }

        // This reset runs on every release, so the next gesture starts measuring from zero whether
        // or not a swipe fired.
        d.element = 0.0f
        val f = 0.0f
        resultState.value = f
    }
}
