/*
 * Forwards Label's arguments to components.FuliText, taking color before style and modifier in its
 * own list but passing them in the order text, modifier, style, color, then the rest.
 */
package widget

import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

/** The name the comment-task sheet calls (FuliText.Label) for components.FuliText. */
object FuliText {
    /**
     * Every argument is passed by position, so changing either parameter order needs a matching
     * change to the forwarding call.
     */
    @Composable
    fun Label(
        text: String,
        color: Color = Color.Unspecified,
        style: TextStyle = LocalTextStyle.current,
        modifier: Modifier = Modifier,
        textAlign: TextAlign? = null,
        maxLines: Int = Int.MAX_VALUE,
        overflow: TextOverflow = TextOverflow.Clip,
    ) = components.FuliText(text, modifier, style, color, textAlign, maxLines, overflow)
}
