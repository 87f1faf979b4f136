/*
 * Shows a centred, full-width column with a 我知道了 dismiss button above an underlined blue 联系客服
 * link. Each control only calls the callback it is given.
 */
package app.di

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun SupportContactContent(
    onDismiss: () -> Unit,
    onContactClick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TextButton(onClick = onDismiss) {
            // maxLines = 1 keeps the label on a single line even when the width is narrow.
            Text("我知道了", fontSize = 15.sp, maxLines = 1)
        }
        // The interaction source is remembered so the same instance survives recomposition; with
        // indication = null, the link shows no press ripple.
        val contactSource = remember { MutableInteractionSource() }
        Text(
            text = "联系客服",
            modifier = Modifier
                .padding(top = 2.dp)
                .clickable(interactionSource = contactSource, indication = null, onClick = onContactClick),
            style = TextStyle(
                color = Color(0xFF2E77FF),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                textDecoration = TextDecoration.Underline
            )
        )
    }
}
