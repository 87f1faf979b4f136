/*
 * Renders the given toast text in a dark rounded pill near the bottom of the screen and calls
 * ToastCenter.hide after two seconds.
 */
package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import toast.ToastCenter

/** Shows the app-wide toast near the bottom of the screen for two seconds. */
@Composable
fun ToastHost(message: String, visible: Boolean) {
    // Hidden or blank messages return before the effect, so no hide timer runs for them.
    if (!visible || message.isBlank()) return
    // The effect is keyed on the message: a different text cancels the pending delay and starts a
    // fresh 2000 ms one, while the same text keeps the running timer.
    LaunchedEffect(message) {
        delay(2000)
        ToastCenter.hide()
    }
    Box(modifier = Modifier.fillMaxSize().padding(bottom = 96.dp), contentAlignment = Alignment.BottomCenter) {
        Text(
            text = message,
            color = Color.White,
            modifier = Modifier
                .background(Color(0xCC000000), RoundedCornerShape(8.dp))
                .padding(horizontal = 16.dp, vertical = 10.dp)
        )
    }
}
