/*
 * Drives the progress value linearly to 1 over 640 ms, then reports the current frame time.
 */
package com.zq.zqbao.feature.fuli

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween

internal suspend fun animateProgress(
    progressAnimatable: Animatable<Float, AnimationVector1D>,
    updateFrameTime: (Long) -> Unit,
    frameTimeState: FrameTimeState
) {
    progressAnimatable.animateTo(1f, animationSpec = tween(durationMillis = 640, easing = LinearEasing))
    // Reached only after animateTo returns; an interrupted animation throws and skips it.
    updateFrameTime(frameTimeState.currentFrameTime)
}
