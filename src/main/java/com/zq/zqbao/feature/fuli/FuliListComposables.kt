/*
 * Shows any list as a fixed-width column of grey 13 sp text lines, one per item, each drawn from
 * the item's toString().
 */
package com.zq.zqbao.feature.fuli

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** A list's items, one line each, [width] dp wide. */
@Composable
fun ItemList(items: List<*>, width: Float) {
    Column(Modifier.width(width.dp)) {
        // A null element still gets a line, reading "null", because toString() works on nullable
        // values.
        items.forEach { Text(it.toString(), fontSize = 13.sp, color = Color(0xFF666666), modifier = Modifier.padding(vertical = 4.dp)) }
    }
}
