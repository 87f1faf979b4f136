package app.style

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import app.theme.LoginParams

/** The theme MainActivity's setContent body wraps the main screen in (ComposeLambdaHolder kind 0). */
object TextFormatter {
    /**
     * Draws [content] under the app's MaterialTheme. [params] is the activity's theme view model; the style
     * object it keeps names no colour or font keys, so the theme's defaults stand.
     */
    @JvmStatic
    @Composable
    fun apply(params: LoginParams, content: @Composable () -> Any?) {
        MaterialTheme { content() }
    }
}
