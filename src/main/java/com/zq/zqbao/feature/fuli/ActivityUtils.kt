package com.zq.zqbao.feature.fuli

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.FuliText

/** Small welfare pieces the novel package's Java restart lambdas call (ComposableDelegate). */
object ActivityUtils {
    /** A [label] and its [value] at the two ends of a line. */
    @JvmStatic
    @Composable
    fun Render(label: String, value: String) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp), horizontalArrangement = Arrangement.SpaceBetween) {
            FuliText(text = label, style = TextStyle(fontSize = 14.sp))
            FuliText(text = value, style = TextStyle(fontSize = 14.sp))
        }
    }

    /** The page's dialog (FuliDialog) for ComposeCallAdapter's kind 3: [onConfirm] runs on its confirm button. */
    @JvmStatic
    @Composable
    fun FuliDialog(state: FuliDialogState, onDismiss: () -> Unit, onConfirm: () -> Unit) =
        com.zq.zqbao.feature.fuli.FuliDialog(state, onDismiss) { _ -> onConfirm() }
}
