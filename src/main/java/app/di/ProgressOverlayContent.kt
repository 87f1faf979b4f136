/*
 * Draws a full-width, 2 dp linear progress bar inside an animated-visibility scope, coloured from
 * the app style.
 */
package app.di

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.getAppStyle

@Composable
fun AnimatedVisibilityScope.ProgressOverlayContent(progressState: MutableFloatState) {
    // Progress is read through a lambda, so changes to progressState redraw the bar without
    // recomposing this function.
    LinearProgressIndicator(
        progress = { progressState.value },
        modifier = Modifier
            .fillMaxWidth()
            .height(2.dp),
        color = getAppStyle().progressColor,
        trackColor = getAppStyle().progressTrackColor
    )
}
