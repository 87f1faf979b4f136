/*
 * A Compose dialog that shows WechatGroupViewModel's state (title, description, QR image, error)
 * and drives one button through join, retry and save. The permission launcher's callback takes the
 * URL left in pendingImage, clears it, and runs SaveImageTask in the composition's scope when the
 * permission is granted. Closing is left to the caller's onClick.
 */
package com.zq.zqbao.feature.wechatgroup

import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import callbacks.AdFeedRequest
import coil3.compose.AsyncImage
import kotlinx.coroutines.launch

/**
 * The wechat_group dialog: the group's name and QR code, a button that joins the group and saves the
 * QR image (asking for storage permission where the system needs it), and [onClick] to close.
 */
@Composable
fun WechatGroupButton(onClick: () -> Unit, modifier: Modifier?, viewModel: WechatGroupViewModel = hiltViewModel()) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // collectAsState recomposes on each state change, while the click handler reads uiState.value
    // itself so it acts on the newest state.
    val state by viewModel.uiState.collectAsState()
    // The QR URL waiting for the permission answer; read and cleared once.
    val pendingImage = remember { mutableStateOf("") }
    // The launcher is registered during composition, and its callback runs once the system's
    // permission answer comes back.
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        val url = pendingImage.value
        // Clearing the URL before acting means a later answer can't save the same URL again.
        pendingImage.value = ""
        if (granted && url.isNotBlank()) scope.launch(block = SaveImageTask(null, context, url))
        else Toast.makeText(context, "需要存储权限才能保存图片", Toast.LENGTH_SHORT).show()
    }
    // The first commit's QR saver (ActionRunner kind 3's): saved where storage may be written, else after the permission.
    val saveQrCode: (String) -> Unit = AdFeedRequest(scope, context, permission, pendingImage, 9)
    Column(
        modifier = (modifier ?: Modifier).fillMaxWidth().background(Color.White, RoundedCornerShape(16.dp)).padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // A missing or blank title falls back to the default heading.
        Text(state.info?.title?.takeIf { it.isNotBlank() } ?: "加入微信群", fontSize = 18.sp, color = Color(0xFF222222))
        state.info?.description?.takeIf { it.isNotBlank() }?.let { Text(it, fontSize = 14.sp, color = Color(0xFF666666)) }
        Box(Modifier.size(180.dp).background(Color(0xFFF5F5F5), RoundedCornerShape(8.dp)), contentAlignment = Alignment.Center) {
            val qr = state.info?.qrCodeUrl
            // info stays null until a join succeeds, so the box shows placeholder text until then.
            if (qr.isNullOrBlank()) Text("加入后显示群二维码", fontSize = 12.sp, color = Color(0xFF999999))
            else AsyncImage(model = qr, contentDescription = "群二维码", modifier = Modifier.size(180.dp))
        }
        state.errorMessage?.let { Text(it, fontSize = 13.sp, color = Color(0xFFE53935)) }
        Button(
            onClick = {
                val s = viewModel.uiState.value
                when {
                    // failed is checked first, so after a failure one tap only clears the flags
                    // through retry and a second tap joins again.
                    s.failed -> viewModel.retry()
                    // Once joined, a tap saves the QR again instead of joining again. Nothing
                    // happens when the URL is blank.
                    s.joined -> s.info?.qrCodeUrl?.takeIf { it.isNotBlank() }?.let(saveQrCode)
                    // Launched in viewModelScope, so the join goes on if the dialog leaves
                    // composition. The joining check skips taps while a join runs.
                    !s.joining -> viewModel.viewModelScope.launch(block = JoinWechatGroupCoroutine(viewModel, saveQrCode, null))
                }
            },
            enabled = !state.joining,
            modifier = Modifier.fillMaxWidth().testTag("wechat_group_join")
        ) {
            Text(
                when {
                    // joining is checked first here so the label shows progress even though
                    // onClick tests failed first.
                    state.joining -> "加入中…"
                    state.failed -> "重试"
                    state.joined -> state.info?.buttonText?.takeIf { it.isNotBlank() } ?: "保存二维码"
                    else -> "加入群聊并保存二维码"
                }
            )
        }
        // This only calls the caller's close; no view-model state is reset.
        TextButton(onClick = onClick) { Text("关闭", color = Color(0xFF999999)) }
    }
}
