package app.di

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/**
 * The daily teen-mode limit is reached: the guardian's password continues, exit leaves the app.
 * The body is TeenLockContent2 (limit, used time, the password field).
 */
@Composable
fun TeenUsagePasswordDialog(
    password: String,
    error: String?,
    usedMinutes: Int,
    limitMinutes: Int,
    onPasswordChange: (String) -> Unit,
    onContinue: () -> Unit,
    onExit: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = {},
        title = { Text(error ?: "青少年模式") },
        text = { TeenLockContent2(limitMinutes, usedMinutes * 60, password, onPasswordChange, LocalContext.current) },
        confirmButton = { TextButton(onClick = onContinue, enabled = password.isNotBlank()) { Text("继续使用") } },
        dismissButton = { TextButton(onClick = onExit) { Text("退出应用") } },
    )
}
