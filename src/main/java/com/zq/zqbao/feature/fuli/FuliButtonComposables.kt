package com.zq.zqbao.feature.fuli

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.FuliText

/** A welfare figure: [value] over its [title]. (Called by the novel package's ComposableDelegate.) */
@Composable
fun FuliButton(title: String, value: String) {
    Column(Modifier.padding(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        FuliText(text = value, style = TextStyle(fontSize = 16.sp))
        FuliText(text = title, style = TextStyle(fontSize = 12.sp))
    }
}
