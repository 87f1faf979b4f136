/*
 * Draws the teen-mode page from TeenModeViewModel's state flow: the mode's status, the agreement
 * checkbox, one action button and two dialogs that each appear while their state flag is set.
 * Clicks and dismissals go to the view model as numbered TeenModeAction kinds. Dialog buttons come
 * from numbered TeenModeContent kinds, and titles and labels from shared TeenModeLambdas
 * instances. Text fields write straight into the view model's uiState, and the page redraws from
 * state. Events from eventFlow become toasts through ToastCollector.
 */
package com.solnoza.xfxsjsb.feature.teen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.flow.update

/**
 * The `teen_mode` page: the mode's state, the agreement tick and one button that opens the
 * set-password dialog (no password yet), opens the mode again (password set, mode off) or opens
 * the close dialog (mode on). The view model's messages show as toasts.
 */
@Composable
fun TeenModeScreen(onBack: () -> Unit, viewModel: TeenModeViewModel = hiltViewModel()) {
    val state by viewModel.state.collectAsState()
    val context = LocalContext.current
    // This is keyed on the view model, so collection starts once per instance and is cancelled
    // when the page leaves composition.
    LaunchedEffect(viewModel) { viewModel.eventFlow.collect(ToastCollector(context, 0)) }
    Column(modifier = Modifier.fillMaxSize().background(Color.White).padding(16.dp)) {
        TextButton(onClick = onBack) { Text("返回") }
        Text("青少年模式", fontSize = 20.sp, fontWeight = FontWeight.Bold)
        Text(if (state.teenModeEnabled) "青少年模式已开启" else "青少年模式未开启", modifier = Modifier.padding(top = 12.dp))
        Text("开启后每日使用时长受限，超出时需输入监护人密码继续使用；关闭青少年模式需输入密码。",
            fontSize = 14.sp, modifier = Modifier.padding(top = 8.dp))
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(top = 16.dp)) {
            // The new checked value is ignored and kind 0 is sent, so the box shows only what
            // state.agreed holds after the view model handles it.
            Checkbox(checked = state.agreed, onCheckedChange = { TeenModeAction(viewModel, 0).invoke() })
            Text("我已阅读并同意《儿童个人信息保护规则》", fontSize = 13.sp)
        }
        // Kind 1 is sent whether the mode is on or off; the view model picks the path, and only
        // the label follows teenModeEnabled.
        Button(onClick = { TeenModeAction(viewModel, 1).invoke() }, modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) {
            Text(if (state.teenModeEnabled) "关闭青少年模式" else "开启青少年模式")
        }
    }
    // Dismissing the set-password dialog sends kind 2. Its confirm and cancel buttons are
    // TeenModeContent kinds 1 and 2.
    if (state.showSetPasswordDialog) {
        AlertDialog(
            onDismissRequest = { TeenModeAction(viewModel, 2).invoke() },
            confirmButton = { TeenModeContent(viewModel, 1).invoke(currentComposer, 0) },
            dismissButton = { TeenModeContent(viewModel, 2).invoke(currentComposer, 0) },
            title = { TeenModeLambdas.CloseLockTitle.invoke(currentComposer, 0) },
            text = {
                Column {
                    // Each keystroke goes through update, so the new text is applied to the latest
                    // uiState rather than to a copy captured at composition.
                    OutlinedTextField(state.password, { v -> viewModel.uiState.update { it.copy(password = v) } },
                        label = { TeenModeLambdas.SetPasswordTitleOne.invoke(currentComposer, 0) },
                        singleLine = true, visualTransformation = PasswordVisualTransformation())
                    OutlinedTextField(state.confirmPassword, { v -> viewModel.uiState.update { it.copy(confirmPassword = v) } },
                        label = { TeenModeLambdas.SetPasswordTitleTwo.invoke(currentComposer, 0) },
                        singleLine = true, visualTransformation = PasswordVisualTransformation())
                }
            },
        )
    }
    // This is checked separately from the set-password dialog, so both would show if both flags
    // were set. Here dismissal sends kind 3, confirm is content kind 3 and cancel is content kind
    // 0.
    if (state.showCloseDialog) {
        AlertDialog(
            onDismissRequest = { TeenModeAction(viewModel, 3).invoke() },
            confirmButton = { TeenModeContent(viewModel, 3).invoke(currentComposer, 0) },
            dismissButton = { TeenModeContent(viewModel, 0).invoke(currentComposer, 0) },
            title = { TeenModeLambdas.InputCloseTitle.invoke(currentComposer, 0) },
            text = {
                OutlinedTextField(state.closePassword, { v -> viewModel.uiState.update { it.copy(closePassword = v) } },
                    label = { TeenModeLambdas.CloseLockDialogTitle.invoke(currentComposer, 0) },
                    singleLine = true, visualTransformation = PasswordVisualTransformation())
            },
        )
    }
}
