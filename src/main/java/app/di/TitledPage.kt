/*
 * Draws a 48 dp white title bar: a back button, the title centred on a single line, and a more
 * button. Both buttons' taps go to the caller's callbacks.
 */
package app.di

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** A page's title bar (ComposeFunction2 kind 0 restarts it): back, [title], and a more button. */
object TitledPage {
    @JvmStatic
    @Composable
    fun Content(title: String, onBack: () -> Unit, onMore: () -> Unit) {
        Row(Modifier.fillMaxWidth().height(48.dp).background(Color.White), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回") }
            // Weight 1 gives the title all width left between the two icon buttons. Both buttons
            // have the same default size, so centred text sits in the bar's middle, and a long
            // title is cut to one line.
            Text(title, modifier = Modifier.weight(1f), fontSize = 17.sp, fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center, maxLines = 1)
            IconButton(onClick = onMore) { Icon(Icons.Filled.MoreVert, contentDescription = "更多") }
        }
    }
}
