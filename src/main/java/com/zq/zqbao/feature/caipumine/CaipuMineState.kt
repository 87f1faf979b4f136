package com.zq.zqbao.feature.caipumine

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Pieces of the caipu mine page the novel package's Java restart lambdas call (ActionButtonComposable). */
object CaipuMineState {
    /** A full-width button labelled [text]. */
    @JvmStatic
    @Composable
    fun caipuActionButton(text: String, onClick: () -> Unit) {
        Button(onClick = onClick, modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) { Text(text) }
    }
}
