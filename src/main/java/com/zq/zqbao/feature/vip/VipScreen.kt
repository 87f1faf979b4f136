package com.zq.zqbao.feature.vip

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The VIP page's actions: open the membership ([onOpen], a [width]×[height] dp button) or later ([onLater]). (Called by the novel package's SizedComposableCall.) */
@Composable
fun VipActionRow(onOpen: () -> Unit, onLater: () -> Unit, width: Float, height: Float) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.CenterVertically) {
        TextButton(onClick = onLater) { Text("以后再说") }
        Button(onClick = onOpen, modifier = Modifier.size(width.dp, height.dp)) { Text("立即开通") }
    }
}
