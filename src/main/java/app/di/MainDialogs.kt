package app.di

import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.ad.PromptUiState
import app.settings.PrivacyState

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

/**
 * The privacy agreement: its text (see [formatMessage]), whose 《用户协议》 and 《隐私政策》 open their pages; agreed or
 * declined, it cannot be dismissed otherwise.
 */
@Composable
fun PrivacyDialog(text: String, onAgree: () -> Unit, onDisagree: () -> Unit, onUserAgreement: () -> Unit, onPrivacyPolicy: () -> Unit) {
    AlertDialog(
        onDismissRequest = {},
        confirmButton = { TextButton(onClick = onAgree) { Text("同意") } },
        dismissButton = { TextButton(onClick = onDisagree) { Text("不同意") } },
        title = { Text("用户协议与隐私政策") },
        text = {
            Text(buildAnnotatedString {
                append(text)
                for ((label, onClick) in listOf("《用户协议》" to onUserAgreement, "《隐私政策》" to onPrivacyPolicy)) {
                    val start = text.indexOf(label)
                    addLink(LinkAnnotation.Clickable(label) { onClick() }, start, start + label.length)
                }
            })
        },
    )
}

/** The privacy dialog's text for the stored agreement addresses. */
fun formatMessage(state: PrivacyState): String =
    "欢迎使用！使用前请仔细阅读《用户协议》和《隐私政策》。\n" +
        "用户协议：${state.userAgreementUrl}\n隐私政策：${state.privacyPolicyUrl}\n" +
        "点击“同意”即表示您已阅读并同意上述协议。"

/** The privacy dialog's first text, from the state read at start. */
fun privacySnapshotOf(state: PrivacyState): String = formatMessage(state)
