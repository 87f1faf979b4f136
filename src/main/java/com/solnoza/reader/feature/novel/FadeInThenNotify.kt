/*
 * Fades alpha from fully transparent to opaque with a fixed 900 ms linear tween, then hands
 * durationMillis to the current onFinished lambda.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.State

suspend fun fadeInThenNotify(
    alpha: Animatable<Float, AnimationVector1D>,
    durationMillis: Long,
    onFinished: State<(Long) -> Unit>,
) {
    // Snapping first makes each call start from 0, even if an earlier fade left alpha partway or
    // at 1.
    alpha.snapTo(0f)
    alpha.animateTo(1f, animationSpec = tween(900, easing = LinearEasing))
    // Composition local is read here but its value is not used
    LocalReaderColors
    // Read through State here, so the newest lambda is the one called.
    onFinished.value(durationMillis)
}
