@file:JvmName("TextFormatter")

package theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** A popup's screen: [content] centred over a dimmed background ([modifier] when given). */
@Composable
fun Scaffold(modifier: Modifier?, content: @Composable () -> Any?) {
    Box((modifier ?: Modifier).fillMaxSize().background(Color(0x99000000)), contentAlignment = Alignment.Center) { content() }
}
