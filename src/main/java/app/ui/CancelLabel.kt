/*
 * Draws the 取消 text inside a row-based button in a fixed dark color and leaves the font weight at
 * the default style.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * 取消按钮的文字，深色 (#131C35)。
 */
object CancelLabel {
    @Composable
    fun RowScope.invoke() {
        Text(
            text = "取消",
            color = Color(0xFF131C35),
        )
    }
}
