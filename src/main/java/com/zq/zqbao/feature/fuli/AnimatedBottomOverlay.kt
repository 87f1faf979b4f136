/*
 * Shows composable content that slides up from the bottom over a full-screen tinted backdrop.
 * Tapping the backdrop calls onDismiss through dismissOnTap. The transition state lives only
 * inside this function, so the content appears once, when the composable first enters the
 * composition.
 */
package com.zq.zqbao.feature.fuli

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** 全屏背景蒙层，内容从底部淡入滑入、淡出滑出 */
@Composable
fun AnimatedBottomOverlay(
    backgroundColor: Color,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit,
) {
    // The slide takes 240 ms and the fade-in 180 ms, so the content is fully opaque before it
    // finishes moving up.
    val slideInDurationMillis = 240
    // remember keeps this one state across recompositions. A fresh state on each recomposition
    // would start hidden again and replay the enter animation.
    val visibleState = remember { MutableTransitionState(false).apply { targetState = true } }
    // The backdrop fills the screen, so the tappable area surrounds the content. The animated
    // child below overrides TopStart with BottomCenter.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
            .dismissOnTap(onDismiss),
        contentAlignment = Alignment.TopStart
    ) {
        // The state starts hidden and targets visible, so the enter transition plays once, on first
        // composition. An offset of its own height starts the content just below the bottom edge.
        AnimatedVisibility(
            visibleState = visibleState,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = fadeIn(
                animationSpec = tween(180)
            ) + slideInVertically(
                initialOffsetY = { height -> height },
                animationSpec = tween(slideInDurationMillis)
            ),
            exit = fadeOut(
                animationSpec = tween(120)
            ) + slideOutVertically(
                targetOffsetY = { height -> height },
                animationSpec = tween(180)
            ),
        ) {
            content()
        }
    }
}
