package com.zq.zqbao.feature.fuli

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import components.FuliText

/** The welfare page's two entries side by side: sign in ([onSign]) and withdraw ([onWithdraw]). (Called by the novel package's ModifierActionLambda.) */
@Composable
fun FuliActionRow(modifier: Modifier, onSign: () -> Unit, onWithdraw: () -> Unit) {
    Row(modifier, horizontalArrangement = Arrangement.SpaceEvenly) {
        TextButton(onClick = onSign) { FuliText(text = "签到") }
        TextButton(onClick = onWithdraw) { FuliText(text = "提现") }
    }
}
