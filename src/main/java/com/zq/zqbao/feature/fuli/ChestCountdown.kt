package com.zq.zqbao.feature.fuli

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import components.FuliText

/** The treasure chest's subtitle: [title] in [color], then [subtitle] (the time left) in [subtitleStyle]. */
@JvmName("chestCountdownSubtitle")
@Composable
fun chestCountdownSubtitle(title: String, subtitle: String, color: Color, subtitleStyle: TextStyle) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        FuliText(text = title, color = color, style = subtitleStyle)
        FuliText(text = subtitle, style = subtitleStyle)
    }
}
