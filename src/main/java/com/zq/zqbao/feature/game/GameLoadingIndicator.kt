/*
 * Draws a full-width, 2 dp linear progress bar with colours from the style config. The fill comes
 * from the shared progressState through a lambda, so whoever writes that state moves the bar
 * without rebuilding this object.
 */
package com.zq.zqbao.feature.game

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppStyleConfig

class GameLoadingIndicator(
    val progress: AppStyleConfig,
    val progressState: MutableFloatState
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        LinearProgressIndicator(
            progress = { progressState.floatValue },
            modifier = Modifier
                .fillMaxWidth()
                .height(2.dp),
            color = progress.progressRed,
            trackColor = progress.progressTrack
        )
    }
}
