package app.di

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The teen usage lock's continue button label (TeenLockButtons variant 0); greyed while the button is [disabled]. */
class TeenLockContent(private val disabled: Boolean) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(p1: RowScope) {
        Text("继续使用", color = if (disabled) Color.Gray else Color.Unspecified)
    }
}

/** The teen usage lock's exit button label (TeenLockButtons' other variant). */
class TeenLockExitLabel : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(p1: RowScope) {
        Text("退出应用")
    }
}
