/*
 * Draws a full-screen dimmed layer with a centred card about teen mode and the agreements, and
 * routes each button to a caller callback. It holds no state of its own, so it disappears only
 * once the caller passes visible as false, for example from onAgree or onExit.
 */
package components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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

/**
 * The first-start prompt over the whole screen: teen mode and the agreements, with links to the
 * user agreement and the privacy policy. Nothing shows while visible is false.
 */
@Composable
fun TeenModeOverlay(
    visible: Boolean,
    onAgree: () -> Unit,
    onExit: () -> Unit,
    onUserAgreement: () -> Unit,
    onPrivacyPolicy: () -> Unit,
) {
    // Returning before anything is emitted leaves neither scrim nor card in the tree.
    if (!visible) return
    // The scrim is black at alpha 0x99, which is 153 of 255 or about 60% opacity, and it centres
    // the card over the dimmed screen.
    Box(
        modifier = Modifier.fillMaxSize().background(Color(0x99000000)).clickable(enabled = false) {},
        contentAlignment = Alignment.Center,
    ) {
        // Modifier order matters here: the first padding leaves a 32dp margin outside the white
        // rounded background, and the second leaves 20dp of space inside it.
        Column(
            modifier = Modifier
                .padding(32.dp)
                .background(Color.White, RoundedCornerShape(16.dp))
                .padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text("青少年模式", fontSize = 18.sp, fontWeight = FontWeight.Bold)
            Text(
                "为呵护未成年人健康成长，可在“我的”中开启青少年模式。继续使用即表示同意以下协议。",
                modifier = Modifier.padding(top = 12.dp),
                fontSize = 14.sp,
            )
            // The two links only call their callbacks; opening the documents is up to the caller.
            Row(horizontalArrangement = Arrangement.Center, modifier = Modifier.padding(top = 8.dp)) {
                TextButton(onClick = onUserAgreement) { Text("《用户协议》") }
                TextButton(onClick = onPrivacyPolicy) { Text("《隐私政策》") }
            }
            Button(onClick = onAgree, modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) { Text("我知道了") }
            TextButton(onClick = onExit) { Text("退出应用") }
        }
    }
}
