/*
 * Draws a grey hint showing text, with weight 400 and a size from textStyle.sp(18F), only while
 * placeholder is blank, and then draws the inner field.
 */
package com.zq.zqbao.feature.food

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

internal class FilledInputPlaceholder(
    private val textStyle: TextScale,
    private val placeholder: String,
    private val text: String
) {
    @Composable
    operator fun invoke(
        innerTextField: @Composable () -> Unit
    ) {
        if (placeholder.isBlank()) {
            Text(
                text = text,
                color = Color(0xFFB9B9B9),
                fontSize = textStyle.sp(18F),
                fontWeight = FontWeight.W400,
            )
        }
        // Runs whether or not the hint was drawn, so the field is always present and the hint sits
        // before it.
        innerTextField()
    }
}
