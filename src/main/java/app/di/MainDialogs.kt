package app.di

import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.ad.PromptUiState

/** A page (agreement, policy or a web deep link) shown in a dialog under its title. */
@Composable
fun MessageDialog(title: String, url: String, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text("关闭") } },
        title = { Text(title) },
        text = {
            AndroidView(
                factory = { context -> WebView(context).apply { loadUrl(url) } },
                modifier = Modifier.fillMaxWidth().height(360.dp),
            )
        },
    )
}

/** A rewarded-ad prompt: its title (none when blank) and message, closed by the button. */
@Composable
fun RewardIncentiveDialog(title: String, message: String?, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text("知道了") } },
        title = if (title.isBlank()) null else ({ Text(title) }),
        text = { Text(message.orEmpty()) },
    )
}

/** The prompt centre's prompts carry no title line, only the message. */
internal val PromptUiState.title: String get() = ""
