/*
 * Builds the about page from two sources: the app's launcher icon, label and version, which
 * aboutAppInfo reads from the package manager, and the cached text that PrefsViewModel exposes.
 * The cached text sits at the bottom and appears only when it has visible characters.
 */
package com.zq.zqbao.feature.caipumine

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.drawable.toBitmap
import androidx.hilt.navigation.compose.hiltViewModel
import app.events.AppEnv

/** caipu_about_us: the app's icon, name and version, and the filing text the app cached (PrefsViewModel). */
@Composable
fun AboutUsScreen(onBack: () -> Unit, viewModel: PrefsViewModel = hiltViewModel()) {
    val context = LocalContext.current
    // Keyed on the Context, so the package-manager lookup and bitmap conversion run once rather
    // than on every recomposition; they run again only when the Context changes.
    val info = remember(context) { aboutAppInfo(context) }
    // Recomposes whenever the view model's flow emits a new cached text.
    val cachedText by viewModel.cachedTextState.collectAsState()
    Column(Modifier.fillMaxSize().background(Color(0xFFF8F8F8)), horizontalAlignment = Alignment.CenterHorizontally) {
        TextButton(onClick = onBack, modifier = Modifier.align(Alignment.Start)) { Text("返回", color = Color(0xFF333333)) }
        Text("关于我们", fontSize = 18.sp, color = Color(0xFF222222))
        Spacer(Modifier.height(40.dp))
        // A null icon leaves out only the image, so the spacers and the name below keep their
        // places.
        info.icon?.let { Image(it, contentDescription = info.name, modifier = Modifier.size(72.dp).clip(RoundedCornerShape(16.dp))) }
        Spacer(Modifier.height(12.dp))
        Text(info.name, fontSize = 17.sp, color = Color(0xFF222222))
        Text("版本 v${info.versionName}", fontSize = 13.sp, color = Color(0xFF888888), modifier = Modifier.padding(top = 6.dp))
        // Because the Column fills the screen, this weighted spacer takes the remaining height and
        // pushes the cached text to the bottom edge.
        Spacer(Modifier.weight(1f))
        // isNotBlank also hides text made only of whitespace, not just empty text.
        if (cachedText.isNotBlank()) {
            Text(cachedText, fontSize = 12.sp, color = Color(0xFF999999), modifier = Modifier.fillMaxWidth().padding(24.dp), textAlign = androidx.compose.ui.text.style.TextAlign.Center)
        }
    }
}

internal fun aboutAppInfo(context: Context): AboutAppInfo {
    val pm = context.packageManager
    // runCatching turns any exception from the icon lookup or from the bitmap conversion into a
    // null icon, so a missing or unconvertible icon never breaks the page.
    val icon = runCatching { pm.getApplicationIcon(context.packageName).toBitmap().asImageBitmap() }.getOrNull()
    // The label comes from loadLabel on the application info, which resolves a label resource as
    // well as a plain string.
    return AboutAppInfo(context.applicationInfo.loadLabel(pm).toString(), AppEnv.getAppVersion(context), icon)
}
