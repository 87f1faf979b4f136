/*
 * Adds a blank lazy-list item whose height comes from density.dp(30f).
 */
package com.zq.zqbao.feature.food

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun LazyItemScope.FoodSpacerItem(density: DensityHelper) {
    Spacer(Modifier.height(density.dp(30f)))
}
