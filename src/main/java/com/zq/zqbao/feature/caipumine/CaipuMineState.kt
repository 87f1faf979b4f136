package com.zq.zqbao.feature.caipumine

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Pieces of the caipu mine page the novel package's Java restart lambdas call (ActionButtonComposable). */
object CaipuMineState {
    /** A full-width button labelled [text]. */
    @JvmStatic
    @Composable
    fun caipuActionButton(text: String, onClick: () -> Unit) {
        Button(onClick = onClick, modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) { Text(text) }
    }

    /**
     * The app settings page (AppThemeScreen): 返回 ([onBack]), 检查更新 ([onCheckUpdate]), and the user agreement and
     * privacy policy opened as web pages ([onOpenWeb] with title and url); [header], when given, above them.
     */
    @JvmStatic
    @Composable
    fun Content(onBack: () -> Unit, onCheckUpdate: () -> Unit, onOpenWeb: (String, String) -> Unit, header: (@Composable () -> Unit)?) {
        androidx.compose.foundation.layout.Column(Modifier.fillMaxWidth()) {
            androidx.compose.material3.TextButton(onClick = onBack) { Text("返回") }
            header?.invoke()
            caipuActionButton("检查更新", onCheckUpdate)
            caipuActionButton("用户协议") { onOpenWeb("用户协议", app.settings.AppPreferences.getUserAgreementUrl()) }
            caipuActionButton("隐私政策") { onOpenWeb("隐私政策", app.settings.AppPreferences.getPrivacyPolicyUrl()) }
        }
    }
}
