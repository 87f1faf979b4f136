/*
 * Shows one ranking filter chip for the option at index, marked selected when its gender matches
 * the current gender. Its long press runs a NovelLongPressAction built from the shared toggle,
 * list and selection state.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope

@Composable
fun LazyItemScope.BookListItemContent(
    index: Int,
    items: List<Pair<EnumValue, String>>,
    gender: EnumValue,
    contentColor: Color,
    toggleState: MutableState<String>,
    coroutineScope: CoroutineScope,
    listState: LazyListState,
    selectedIndexState: MutableState<String>,
) {
    // index must lie within items, or this throws. Each entry splits into the option's gender
    // value and its label.
    val (optionGender, optionName) = items[index]
    RankingFilterChip(
        text = optionName,
        selected = gender == optionGender,
        contentColor = contentColor,
        textSize = 14.sp,
        horizontalPaddingDp = 14.dp,
        onLongPress = remember(toggleState, optionGender, coroutineScope, listState, selectedIndexState) {
            // Remembered against all five inputs, so the same action object is reused across
            // recompositions and rebuilt only when one of them changes.
            NovelLongPressAction(
                optionGender,
                coroutineScope,
                toggleState,
                listState,
                selectedIndexState
            )
        },
    )
}
