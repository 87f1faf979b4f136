/*
 * Renders a row of flip cards from the item list and then, unless hidden, a hand indicator, with
 * all state held in MutableState objects the caller owns. Each card reads the shared selected
 * index and offset to decide how far it is shifted. Unlocked cards get a PopupActionCallback built
 * from the same page, pending-task, loading and flip states, so a click writes back into state the
 * caller also observes.
 */
package com.zq.zqbao.feature.fuli

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import com.zq.zqbao.data.remote.model.FuliTaskItem

/**
 * Instances are called like a composable function through invoke, so every state here is owned
 * outside and only read or passed on.
 */
class FlipCardDeckContent(
    private val hideIndicator: Boolean,
    /** 项目列表 */
    private val items: List<AdDisplayOptions>,
    private val currentPage: MutableState<Int>,
    private val pendingTaskState: MutableState<FuliTaskItem?>,
    private val loadingState: MutableState<Boolean>,
    private val context: Context,
    private val onTaskAction: (FuliTaskItem) -> Unit,
    private val onItemClick: (AdDisplayOptions) -> Unit,
    // 选中索引状态
    private val selectedIndex: MutableState<Int>,
    // 选中偏移量状态
    private val selectedOffset: MutableState<Int>,
    private val flipState: MutableState<Boolean>
) {
    /**
     * 绘制卡包内容
     * @param scope 盒布局作用域
     */
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        val hPadding = getFlipCardDeckHorizontalPadding()

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = hPadding),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Only the card whose index equals selectedIndex takes selectedOffset; every other
            // card gets 0, e.g. selectedIndex 2 with offset 20 shifts just the item with index 2.
            for (fuliTask in items) {
                // 计算当前卡牌的偏移量
                val offset = if (selectedIndex.value == fuliTask.index) selectedOffset.value else 0
                // 创建卡牌点击回调
                val callback: (() -> Any?)? = if (fuliTask.locked) null else remember(
                    currentPage, pendingTaskState, loadingState, context, onTaskAction, onItemClick, fuliTask
                ) {
                    // Locked cards get a null callback. For the rest, remember is keyed on the
                    // states, context, both lambdas and the item, so a new PopupActionCallback is
                    // built only when one of those keys changes.
                    PopupActionCallback(
                        fuliTask,
                        context,
                        onTaskAction,
                        onItemClick,
                        currentPage,
                        pendingTaskState,
                        loadingState,
                        flipState
                    )
                }
                // 绘制福利卡牌
                flipCardCell(
                    item = fuliTask,
                    offsetY = offset,
                    onClick = callback
                )
            }
        }

        if (!hideIndicator) {
            val page = currentPage.value
            // The indicator is drawn only for pages 0 through 5; a negative page, or 6 and above,
            // simply skips it.
            if (page >= 0 && page < 6) {
                // Padding is taken off both sides so the bar matches the row's padded width, e.g.
                // maxWidth 360.dp with 16.dp padding gives 328.dp.
                val barWidth = scope.maxWidth - hPadding * 2

                // zIndex 10 draws the hand above sibling content with a lower zIndex in the same
                // parent.
                flipCardHand(
                    currentPage = currentPage.value,
                    totalWidth = barWidth,
                    horizontalPadding = hPadding,
                    modifier = Modifier.zIndex(10f)
                )
            }
        }
    }
}
