/*
 * Draws a reward popup as a white, rounded, centred card. It shows a coin line, an optional cash
 * line and a close button. The caller decides when the popup is visible and hides it through
 * onClose.
 */
@file:JvmName("GoogleFitSource")

package actions

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** A reward's popup: the [coin] coins and [cash] yuan won ("翻倍" when [doubled]), and a close button. */
@Composable
fun RewardOverlay(coin: Double, cash: Double, doubled: Boolean, onClose: () -> Unit) {
    Column(Modifier.background(Color.White, RoundedCornerShape(12.dp)).padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // %.0f rounds the coins to a whole number, so 12.6 shows as "+13金币". Doubling only adds
        // the prefix text; the amount is shown exactly as passed.
        Text((if (doubled) "翻倍 " else "") + "+%.0f金币".format(coin), fontSize = 20.sp, color = Color(0xFFFF6A00))
        // A cash value of zero or below hides the yuan line entirely, while 0.5 shows as "+0.50元".
        if (cash > 0) Text("+%.2f元".format(cash), fontSize = 14.sp, color = Color(0xFF333333))
        TextButton(onClick = onClose) { Text("关闭") }
    }
}
