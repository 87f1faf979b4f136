package com.zq.zqbao.feature.eat

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The sizes the restart lambda l's eat pieces take (kinds 9 and 10); the first commit shows none of its members. */
class DimensScope

/** The meal reward panel as the restart lambda l (kind 9) calls it. */
object EatComponents {
    /** [state]'s amount, its primary button ([onPrimary]) and its decline line ([onDismiss]). */
    @JvmStatic
    @Composable
    fun EatRewardPanel(state: EatRewardUiState, dimens: DimensScope, onPrimary: () -> Unit, onDismiss: () -> Unit) {
        Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(state.amountText)
            Button(onClick = onPrimary) { Text(state.primaryText) }
            TextButton(onClick = onDismiss) { Text(state.dismissText) }
        }
    }
}

/** The meal list as the restart lambda l (kind 10) calls it. */
object EatScreen {
    /** [title] over one line a food of [foods]; 查看更多 runs [onMore]. */
    @JvmStatic
    @Composable
    fun EatFoodList(foods: List<*>, title: String, dimens: DimensScope, onMore: () -> Unit) {
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            Text(title)
            foods.forEach { Text(it.toString()) }
            TextButton(onClick = onMore) { Text("查看更多") }
        }
    }
}
