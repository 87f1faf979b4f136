/*
 * Shows the 确认注销 text for a row-based button in red and semi-bold, which sets it apart from the
 * dark, normal-weight cancel label.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

/**
 * 确认注销按钮的文字，红色 (#F02C2F) + 半粗。
 */
object ConfirmLogoutLabel {
    @Composable
    fun RowScope.invoke() {
        Text(
            text = "确认注销",
            color = Color(0xFFF02C2F),
            fontWeight = FontWeight.SemiBold,
        )
    }
}
