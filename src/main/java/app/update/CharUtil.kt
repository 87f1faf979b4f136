/*
 * Builds the update dialog entirely from its parameters. downloadState sets both the main button's
 * label and whether it is enabled, and forceUpdate decides whether the user can leave the dialog.
 * Progress and installing states disable the button. A failure re-enables it as retry, and any
 * other value, null included, offers the plain update. The dialog keeps no state of its own, so
 * the caller must pass a new downloadState to change the button.
 */
package app.update

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import version.DownloadFailed
import version.DownloadInstalling
import version.DownloadProgress

/** The app-update dialog that the main screen and the mine page show over MainViewModel's version check. */
object CharUtil {
    /**
     * The new version and its notes, then "update now" (the download's percent while it runs, "retry"
     * after a failure). A forced update has no "later" and ignores back presses.
     */
    @Composable
    fun showUpdateDialog(
        version: String?,
        dialogContent: String?,
        forceUpdate: Boolean,
        downloadState: Any?,
        updateType: Int,
        onUpdateClick: () -> Unit,
        onDismiss: () -> Unit,
    ) {
        // A forced update also swallows the dismiss request itself, not just back presses. Outside
        // taps never dismiss, whether or not the update is forced.
        Dialog(
            onDismissRequest = { if (!forceUpdate) onDismiss() },
            properties = DialogProperties(dismissOnBackPress = !forceUpdate, dismissOnClickOutside = false)
        ) {
            // The background comes before the padding, so the 20dp padding sits inside the white
            // rounded card.
            Column(
                modifier = Modifier.width(290.dp).background(Color.White, RoundedCornerShape(16.dp)).padding(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null version leaves only the heading and a trailing space.
                Text("发现新版本 ${version.orEmpty()}", fontSize = 17.sp, fontWeight = FontWeight.Bold, color = Color(0xFF333333))
                Spacer(Modifier.height(12.dp))
                // fillMaxWidth lets the notes wrap over the full width instead of being centred by
                // the column.
                Text(dialogContent.orEmpty(), fontSize = 14.sp, color = Color(0xFF666666), modifier = Modifier.fillMaxWidth())
                Spacer(Modifier.height(16.dp))
                val busy = downloadState is DownloadProgress || downloadState == DownloadInstalling
                // For example, a DownloadProgress with percent 42 reads "下载中 42%". A
                // DownloadFailed reads "重试" and leaves the button enabled.
                val label = when (downloadState) {
                    is DownloadProgress -> "下载中 ${downloadState.percent}%"
                    DownloadInstalling -> "安装中"
                    is DownloadFailed -> "重试"
                    else -> "立即更新"
                }
                // While busy, onUpdateClick cannot fire again until the state leaves progress or
                // installing.
                Button(onClick = onUpdateClick, enabled = !busy, modifier = Modifier.fillMaxWidth()) { Text(label) }
                if (!forceUpdate) {
                    // When the update is not forced, this button and the back key are the only
                    // ways out, and both call onDismiss.
                    TextButton(onClick = onDismiss) { Text("以后再说", color = Color(0xFF999999)) }
                }
            }
        }
    }
}
