@file:JvmName("VitalityComposablesKt")

package com.zq.zqbao.feature.vitality

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** One row of the vitality list: what earned (or cost) vitality, when, and the change. */
@Composable
fun VitalityItemView(item: VitalityItem, width: Dp) {
    Row(
        modifier = Modifier.width(width).padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column {
            Text(text = item.title, fontSize = 15.sp, color = Color(0xFF333333))
            Text(text = item.createdAt, fontSize = 12.sp, color = Color(0xFF999999))
        }
        Text(
            text = if (item.value >= 0) "+${item.value}" else item.value.toString(),
            fontSize = 16.sp,
            color = if (item.value >= 0) Color(0xFFFF5A2D) else Color(0xFF333333)
        )
    }
}
