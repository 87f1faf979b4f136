package com.solnoza.xfxsjsb.feature.auth

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The login page's content as the restart lambda l (kind 1) calls it; the running page is AuthScreen(). */
object AuthScreen {
    /** Phone and code fields; 登录 hands them to [onLogin] (not while [state] loads), 微信登录 runs [onWechatLogin], 返回 [onBack]. */
    @JvmStatic
    @Composable
    fun AuthContent(onBack: () -> Unit, onLogin: (String, String) -> Unit, onWechatLogin: () -> Unit, state: LoginViewModel) {
        val loading = state.uiState.collectAsState().value.isLoading
        val phone = remember { mutableStateOf("") }
        val code = remember { mutableStateOf("") }
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            TextButton(onClick = onBack) { Text("返回") }
            OutlinedTextField(phone.value, { phone.value = it }, Modifier.fillMaxWidth(), label = { Text("手机号") })
            OutlinedTextField(code.value, { code.value = it }, Modifier.fillMaxWidth(), label = { Text("验证码") })
            Button(onClick = { onLogin(phone.value, code.value) }, enabled = !loading, modifier = Modifier.fillMaxWidth()) { Text("登录") }
            TextButton(onClick = onWechatLogin) { Text("微信登录") }
        }
    }
}
