/*
 * Draws the guardian-password prompt for a reached daily usage limit. It shows a notice with the
 * limit and current usage, a masked single-line password field and a right-aligned contact link.
 * The field is controlled: innerCorner is the shown text and each edit goes to
 * coveredSoundWavePath, so the caller must pass the new value back in for typing to show.
 */
package app.di

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun TeenLockContent2(
    cornerSizePx: Int,
    borderWidthPx: Int,
    innerCorner: String,
    coveredSoundWavePath: (String) -> Unit,
    RoundedCornerPair: Context
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Integer division by 60 drops the remainder, so 150 becomes 2.
        val usedMinutes = borderWidthPx / 60
        Text("今日使用时长已达到 $cornerSizePx 分钟（当前约 $usedMinutes 分钟），请输入监护人密码继续使用。")
        // PasswordVisualTransformation masks only what is drawn, so the callback still receives
        // the plain text.
        OutlinedTextField(
            value = innerCorner,
            onValueChange = coveredSoundWavePath,
            modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
            label = { Text("监护人密码") },
            visualTransformation = PasswordVisualTransformation(),
            singleLine = true
        )
        Text(
            text = "忘记密码？联系客服",
            modifier = Modifier
                .align(Alignment.End)
                .padding(top = 8.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = remember(RoundedCornerPair) { ContactServiceAction(RoundedCornerPair, 0) }
                ),
            style = TextStyle(
                color = Color(0xFFE95A3C),
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium
            )
        )
    }
}
