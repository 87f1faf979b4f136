/*
 * Renders one lazy-list item for three screens, choosing the layout by kind: 0 draws a ranking
 * filter chip, 1 a feedback card, and any other value a food record card. The untyped constructor
 * slots change meaning per kind and are cast inside each branch, so a caller must pass the types
 * that branch expects or a ClassCastException is thrown. Click handlers are wrapped in remember
 * with explicit keys, so recompositions reuse one handler instance until a key changes.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.ui.draw.clip
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zq.zqbao.data.remote.model.FoodRecordData
import com.zq.zqbao.data.remote.model.MyFeedbackItem
import com.zq.zqbao.feature.feedback.FeedbackComposables
import com.zq.zqbao.feature.food.DensityHelper
import com.zq.zqbao.feature.food.FoodConstants
import com.zq.zqbao.feature.food.FoodRecordAction
import com.zq.zqbao.feature.food.FoodUiState
import common.BoundCallback
import app.theme.AppFonts

/**
 * For kind 0, callback is a CoroutineScope and listState a LazyListState. For kind 1, selection is
 * a MutableIntState, callback a SnapshotStateList and listState the supplement handler. Otherwise,
 * selection is a DensityHelper, stateHolder a FoodUiState, and callback and listState are both
 * record handlers.
 */
class LazyItemContent2(
    private val items: List<Any?>,
    private val selection: Any?,
    private val stateHolder: Any?,
    private val callback: Any?,
    private val listState: Any?,
    private val kind: Int,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Only 0 and 1 are matched explicitly; every other kind, negatives included, takes the
        // food record branch.
        when (kind) {
            0 -> {
                val item = items[index] as RankingBook
                // selection is not a key, so a change of selected kind alone reuses the existing
                // action.
                val onTabClick = remember(stateHolder, item, callback, listState) {
                    NovelTabClickAction(
                        item = item,
                        scope = callback as kotlinx.coroutines.CoroutineScope,
                        pendingHighlight = stateHolder as MutableState<Any>,
                        listState = listState as LazyListState,
                        kind = 1,
                    )
                }
                // The chip is selected only when selection equals this book's kind, and its accent
                // color comes from the same kind.
                NovelScreens.RankingFilterChip(
                    label = item.label,
                    selected = selection == item.kind,
                    accentColor = NovelScreens.bookStatusColor(item.kind),
                    labelTextSizeSp = 13.sp,
                    horizontalPaddingDp = 12.dp,
                    onClick = onTabClick,
                )
            }

            1 -> {
                val item = items[index] as MyFeedbackItem
                val fullWidth = Modifier.fillMaxWidth()
                // Clip precedes background so the white fill follows the 10 dp rounded corners,
                // and padding comes last so content sits inside the painted area.
                val rounded = fullWidth.clip(RoundedCornerShape(10.dp))
                val withBackground = rounded.background(Color.White)
                val cardModifier = withBackground.padding(
                    horizontal = 14.dp,
                    vertical = 12.dp,
                )
                Column(
                    modifier = cardModifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    val headerModifier = Modifier.fillMaxWidth()
                    val headerArrangement = Arrangement.SpaceBetween
                    val headerAlignment = Alignment.CenterVertically
                    Row(
                        modifier = headerModifier,
                        horizontalArrangement = headerArrangement,
                        verticalAlignment = headerAlignment,
                    ) {
                        val categoryName = item.categoryName
                        // A blank or whitespace-only category name falls back to a fixed title.
                        val titleText = if (categoryName.isBlank()) "意见反馈" else categoryName
                        Text(
                            text = titleText,
                            color = FeedbackComposables.titleColor,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                        val statusText = item.statusText
                        val displayStatusText = if (statusText.isBlank()) "未处理" else statusText
                        // Only status 0 counts as pending and gets the feedback status color; any
                        // other status, e.g. 1 or 2, uses the fixed literal color.
                        val isPending = item.status == 0
                        val statusColor = if (isPending) {
                            FeedbackComposables.statusColor
                        } else {
                            Color(0xFF8490A9)
                        }
                        Text(
                            text = displayStatusText,
                            color = statusColor,
                            fontSize = 13.sp,
                            fontFamily = AppFonts.body,
                        )
                    }
                    val updatedAt = item.updatedAt
                    // isBlank also hides whitespace-only dates, so neither the text nor its 4 dp
                    // top padding is emitted.
                    val shouldShowUpdatedAt = !updatedAt.isBlank()
                    if (shouldShowUpdatedAt) {
                        val updatedAtModifier = Modifier.padding(top = 4.dp)
                        Text(
                            text = updatedAt,
                            modifier = updatedAtModifier,
                            color = FeedbackComposables.dateColor,
                            fontSize = 12.sp,
                            fontFamily = AppFonts.body,
                        )
                    }
                    Spacer(modifier = Modifier.height(12.dp))
                    // Keyed on selection and stateHolder only, so a different callback list passed
                    // later is not picked up until one of those keys changes.
                    val onTypeSelected = remember(selection, stateHolder) {
                        NovelComposeFunction(
                            kind = 3,
                            arg0 = callback as SnapshotStateList<Any>,
                            arg1 = selection as MutableIntState,
                            arg2 = stateHolder as MutableState<Boolean>,
                        )
                    }
                    FeedbackComposables.FeedbackContent(
                        item = item,
                        onTypeSelected = onTypeSelected,
                    )
                    // The supplement row and its top spacing exist only for items that allow
                    // supplementing.
                    if (item.canSupplement) {
                        val actionsBase = Modifier.fillMaxWidth()
                        val actionsModifier = actionsBase.padding(top = 12.dp)
                        val actionsArrangement = Arrangement.End
                        val actionsAlignment = Alignment.Top
                        Row(
                            modifier = actionsModifier,
                            horizontalArrangement = actionsArrangement,
                            verticalAlignment = actionsAlignment,
                        ) {
                            // In this branch listState holds the supplement handler.
                            val onSupplement = listState as (MyFeedbackItem) -> Unit
                            val onSupplementClick = remember(onSupplement, item) {
                                BoundCallback(5, onSupplement, item)
                            }
                            FeedbackComposables.SupplementButton(onClick = onSupplementClick)
                        }
                    }
                }
            }

            else -> {
                val item = items[index] as FoodRecordData
                val deletingState = stateHolder as FoodUiState
                val isDeleting = deletingState.deletingRecordIds.contains(item.id)
                val onDeleteCallback = callback as (FoodRecordData) -> Unit
                // Bound to this record, and rebuilt only when the callback or item changes.
                val deleteAction = remember(onDeleteCallback, item) {
                    FoodRecordAction(onDeleteCallback, item, 0)
                }
                val densityHelper = selection as DensityHelper
                val recordId = item.id
                val cardDensity = densityHelper
                // The card body is a composable lambda remembered at this call site under a fixed
                // key, capturing the density helper, the item and the listState callback.
                val cardContent = rememberComposableLambda(
                    key = -1236055619,
                    tracked = true,
                    block = NovelComposeFunction(
                        kind = 4,
                        arg0 = densityHelper,
                        arg1 = item,
                        arg2 = listState as (FoodRecordData) -> Unit,
                    ),
                )
                FoodConstants.FoodRecordCard(
                    densityHelper = cardDensity,
                    recordId = recordId,
                    deleting = isDeleting,
                    onDelete = deleteAction,
                    content = cardContent,
                )
                // The gap value 12 is passed through densityHelper.scaledDp rather than used as
                // plain dp.
                Spacer(modifier = Modifier.height(cardDensity.scaledDp(12.0f)))
            }
        }
    }
}
