package com.zq.zqbao.feature.fuli

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The welfare list as the restart lambda l (kind 14) calls it. */
object FuliListScreen {
    /** One line an item of [items], then two buttons ([onFirst], [onSecond]; unlabelled in the first commit, so numbered). */
    @JvmStatic
    @Composable
    fun FuliListContent(modifier: Modifier, items: List<*>, onFirst: () -> Unit, onSecond: () -> Unit) {
        Column(modifier) {
            items.forEach { Text(it.toString()) }
            Row {
                TextButton(onClick = onFirst) { Text("1") }
                TextButton(onClick = onSecond) { Text("2") }
            }
        }
    }
}
