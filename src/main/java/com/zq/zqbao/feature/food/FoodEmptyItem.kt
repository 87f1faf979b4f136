/*
 * Shows one centred placeholder line for a list with no food records. It reads as a loading
 * message while state.recordsLoading is true and as a no-records message otherwise.
 */
package com.zq.zqbao.feature.food

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

@Composable
fun LazyItemScope.FoodEmptyItem(state: FoodUiState, density: DensityHelper) {
    val message = if (state.recordsLoading) "加载中..." else "暂无饮食记录"
    Text(
        text = message,
        modifier = Modifier.fillMaxWidth().padding(horizontal = density.dp(16f), vertical = density.dp(32f)),
        color = emptyColor,
        fontSize = density.sp(15f),
        fontWeight = FontWeight.W400,
        textAlign = TextAlign.Center,
    )
}
