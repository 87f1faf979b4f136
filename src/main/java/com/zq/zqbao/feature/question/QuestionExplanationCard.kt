/*
 * Draws a fixed-height, rounded, tinted card that shows explanation text in a single column. The
 * column scrolls vertically when the text is too long to fit. Every size (height, corner radius,
 * padding, font size and line height) is multiplied by scale, so the whole card grows or shrinks
 * as one unit. For example, a scale of 1.5 gives a card 93 dp tall with 18 sp text on 24 sp lines.
 */
package com.zq.zqbao.feature.question

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.FuliText
import app.theme.AppFonts

@Composable
fun QuestionExplanationCard(
    text: String,
    scale: Float,
    modifier: Modifier
) {
    // Trimming removes surrounding whitespace, so text made only of whitespace becomes an empty
    // body.
    val displayText = text.trim().ifBlank { "" }
    // verticalScroll comes after the fixed height and the padding. Text longer than the padded
    // 62-dp area therefore scrolls inside the card instead of making the card taller.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(62.dp * scale)
            .background(Color(0xFFC2CCA9), RoundedCornerShape(10.dp * scale))
            .padding(start = 14.dp * scale, top = 6.dp * scale, end = 14.dp * scale, bottom = 6.dp * scale)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This first text is always given an empty string, styled the same as the body text below
        // it.
        FuliText(
            text = "",
            color = Color(0xFF5D500A),
            style = TextStyle(fontSize = 12.sp * scale, lineHeight = 16.sp * scale, fontFamily = AppFonts.Huawen)
        )

        Spacer(modifier = Modifier.height(0.dp))
        FuliText(
            text = displayText,
            color = Color(0xFF5D500A),
            style = TextStyle(fontSize = 12.sp * scale, lineHeight = 16.sp * scale, fontFamily = AppFonts.Huawen)
        )
    }
}
