/*
 * Lets the user pick a theme mode, sign out or cancel the account. Choosing a mode launches
 * ThemeController.setThemeMode in the page's coroutine scope. The radio mark follows the
 * controller's themeMode flow, so it moves only once the controller emits the new mode. Sign-out
 * calls MineViewModel's exitLogin directly. Cancellation first opens a confirmation dialog kept in
 * local state, then calls logoutAccount with the context. MineViewModel's message flow becomes
 * toasts.
 */
package com.solnoza.xfxsjsb.feature.theme

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.theme.ThemeController
import app.ui.LogoutFeedback
import app.ui.ThemeComposables
import com.zq.zqbao.feature.caipumine.MineViewModel
import com.zq.zqbao.feature.caipumine.exitLogin
import com.zq.zqbao.feature.caipumine.logoutAccount
import kotlinx.coroutines.launch

/**
 * The list order is the display order. Each pair's mode is compared with the collected themeMode
 * to decide which radio button is selected.
 */
private val THEME_CHOICES = listOf(
    ThemeController.MODE_SYSTEM to "跟随系统",
    ThemeController.MODE_LIGHT to "浅色模式",
    ThemeController.MODE_DARK to "深色模式",
)

/**
 * The `theme_settings` page: the theme choice (kept by [ThemeController] in the preferences), sign-out and account
 * cancellation (through the mine page's view model); its messages show as toasts.
 */
@Composable
fun ThemeSettingsScreen(
    onBack: () -> Unit,
    viewModel: MineViewModel = hiltViewModel(),
    themeController: ThemeController = LocalContext.current.applicationContext.let { remember(it) { ThemeController(it) } },
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val themeMode by themeController.themeMode.collectAsState()
    val message by viewModel.message.collectAsState()
    // This is held by remember alone, so the dialog's open flag lasts only as long as this
    // composition.
    var confirmCancel by remember { mutableStateOf(false) }
    // Keyed on message, so a toast appears each time the value changes. The same message twice in
    // a row shows once, and null shows nothing.
    LaunchedEffect(message) { message?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() } }

    Column(modifier = Modifier.fillMaxSize().background(Color.White).padding(16.dp)) {
        TextButton(onClick = onBack) { Text("返回") }
        Text("主题设置", fontSize = 20.sp, fontWeight = FontWeight.Bold)
        Text("主题风格", fontSize = 15.sp, modifier = Modifier.padding(top = 16.dp))
        THEME_CHOICES.forEach { (mode, label) ->
            val choose = { scope.launch { themeController.setThemeMode(mode) }; Unit }
            Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth().clickable(onClick = choose)) {
                RadioButton(selected = themeMode == mode, onClick = choose)
                Text(label, fontSize = 14.sp)
            }
        }
        // Launched in rememberCoroutineScope, so leaving the page cancels an exitLogin still
        // running.
        Button(onClick = { scope.launch { viewModel.exitLogin() } }, modifier = Modifier.fillMaxWidth().padding(top = 24.dp)) {
            Text("退出登录")
        }
        OutlinedButton(onClick = { confirmCancel = true }, modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) {
            Text("注销账户")
        }
    }
    if (confirmCancel) {
        // Confirm closes the dialog before launching logoutAccount, so a second tap cannot reach
        // the same dialog.
        CancelAccountDialog(
            onConfirm = { confirmCancel = false; scope.launch { viewModel.logoutAccount(context) } },
            onDismiss = { confirmCancel = false },
        )
    }
}

/** Asks before the account is cancelled; the confirm button first shows the "正在注销账户..." toast (LogoutFeedback). */
@Composable
fun CancelAccountDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    val context = LocalContext.current
    // The confirm click wraps onConfirm in a LogoutFeedback remembered per context and onConfirm,
    // so it is rebuilt only when either changes. Both buttons' contents come from
    // ThemeComposables' shared lambdas.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            val click = remember(context, onConfirm) { LogoutFeedback(context, onConfirm, LogoutFeedback.MODE_TOAST) }
            TextButton(onClick = click) { ThemeComposables.cancelAccountButtonContent.invoke(this, currentComposer, 0) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { ThemeComposables.textButtonContent.invoke(this, currentComposer, 0) }
        },
        title = { Text("注销账户") },
        text = { Text("注销后账户数据将被清除，并为您创建新的游客账号，确定注销吗？") },
    )
}
