/*
 * Shows the SMS code and WeChat login form and gates both logins behind the agreement checkbox.
 * Field text, the checkbox and the consent dialog live in remembered state; the view model owns
 * loading, sending and the countdown. A tapped login goes to the view model only when agreed is
 * true, otherwise it opens the dialog. Success and toast events come back through
 * collectLoginEvents, launched once per view model, which calls onRegisterClick to move on.
 */
package com.solnoza.xfxsjsb.feature.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.settings.AppPreferences
import kotlinx.coroutines.launch

/**
 * The login screen (SMS code and WeChat). A login moves on through [onRegisterClick] (the main route),
 * the agreement links open through [onFindPasswordClick] (title, url), [onBackClick] leaves the screen.
 * Both login buttons ask for the agreement first.
 */
@Composable
fun AuthScreen(
    onRegisterClick: () -> Unit,
    onFindPasswordClick: (String, String) -> Unit,
    onBackClick: () -> Unit,
    viewModel: LoginViewModel? = null,
) {
    // A passed-in view model is used as is; otherwise Hilt supplies the one scoped to the current
    // navigation entry or activity.
    val vm = viewModel ?: hiltViewModel<LoginViewModel>()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val phone = remember { mutableStateOf("") }
    val code = remember { mutableStateOf("") }
    // Plain remember, so the checkbox starts unchecked again whenever this screen re-enters
    // composition or the activity is recreated.
    val agreed = remember { mutableStateOf(false) }
    val askAgreement = remember { mutableStateOf(false) }
    val uiState = vm.uiState.collectAsState()
    // Keyed on vm, so event collection restarts only when a different view model is used, and
    // stops when the screen leaves composition.
    LaunchedEffect(vm) { collectLoginEvents(vm, onRegisterClick, context) }

    Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        TextButton(onClick = onBackClick) { Text("返回") }
        OutlinedTextField(
            value = phone.value,
            onValueChange = { phone.value = it },
            label = { Text("手机号") },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            modifier = Modifier.fillMaxWidth(),
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                value = code.value,
                onValueChange = { code.value = it },
                label = { Text("验证码") },
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                modifier = Modifier.weight(1f),
            )
            // Runs sendCode in this screen's scope, so leaving the screen cancels the send and the
            // 60-second countdown with it. The button does not check agreed, isSending or
            // countdownSeconds; the phone is only checked inside sendCode.
            TextButton(onClick = { scope.launch { SendCodeAction(vm, phone.value.trim(), null)(this) } }) { Text("获取验证码") }
        }
        Button(
            onClick = { if (agreed.value) vm.codeLogin(phone.value, code.value) else askAgreement.value = true },
            enabled = !uiState.value.isLoading,
            modifier = Modifier.fillMaxWidth(),
        ) { Text("登录") }
        // Unlike the code login button, this one is not disabled while loading.
        OutlinedButton(
            onClick = { if (agreed.value) vm.wechatLogin() else askAgreement.value = true },
            modifier = Modifier.fillMaxWidth(),
        ) { Text("微信登录") }
        FlowRow(itemVerticalAlignment = Alignment.CenterVertically) {
            Checkbox(checked = agreed.value, onCheckedChange = { agreed.value = it })
            Text("我已阅读并同意")
            // Both agreement links go through onFindPasswordClick with a title and the URL from
            // AppPreferences.
            TextButton(onClick = { onFindPasswordClick("用户协议", AppPreferences.getUserAgreementUrl()) }) { Text("《用户协议》") }
            TextButton(onClick = { onFindPasswordClick("隐私政策", AppPreferences.getPrivacyPolicyUrl()) }) { Text("《隐私政策》") }
        }
    }
    // Confirming only checks the box and closes the dialog; the login that opened it is not
    // retried, so the user taps again.
    if (askAgreement.value) {
        AlertDialog(
            onDismissRequest = { askAgreement.value = false },
            text = { Text("请先阅读并同意《用户协议》和《隐私政策》") },
            confirmButton = {
                TextButton(onClick = { agreed.value = true; askAgreement.value = false }) { Text("同意") }
            },
            dismissButton = { TextButton(onClick = { askAgreement.value = false }) { Text("取消") } },
        )
    }
}
