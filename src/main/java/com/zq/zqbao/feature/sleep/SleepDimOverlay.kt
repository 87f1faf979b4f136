/*
 * Renders a sleep-screen unlock popup inside a parent Box: a fixed-size panel whose alpha follows
 * sweepProgress, fading in until unlockConfirmed turns true and then fading out. All offsets and
 * sizes pass through scale.dp or scale.sp. The panel holds two images, a pill showing
 * overlayState.pillText, and SleepScreen's unlock and add buttons, which get the rewardDetails,
 * onUnlock and addBt inputs.
 */
package com.zq.zqbao.feature.sleep

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import kotlin.math.min

import app.di.ActionReference
import com.zq.zqbao.R
import com.zq.zqbao.feature.agent.AgentActionHandler

@Composable
fun BoxScope.SleepRewardVideoPopupContent(
    scale: SleepDimens,
    sweepProgress: Float,
    unlockConfirmed: State<Boolean>,
    overlayState: SleepState2,
    onUnlock: AgentActionHandler,
    addBt: ActionReference,
) {
    Box(
        modifier = Modifier
            .offset(scale.dp(24), scale.dp(200))
            .size(scale.dp(329), scale.dp(380))
            .graphicsLayer {
                // Progress is capped at 1 but not floored, so values past 1 hold full opacity; for
                // example, 1.4 gives 1 and 0.3 gives 0.3.
                val fade = min(sweepProgress, 1f)
                // unlockConfirmed is read inside the layer block, so a change updates alpha
                // without recomposing the children. Once it is confirmed, the same progress
                // inverts, so 0.3 yields alpha 0.7.
                val finishedFade = if (unlockConfirmed.value) 1f - fade else fade
                alpha = finishedFade
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // With TopStart alignment, every child offset is measured from the panel's top-left
        // corner.
        Image(
            painterResource(R.drawable.bg_unlock_line),
            contentDescription = null,
            modifier = Modifier.offset(scale.dp(46), scale.dp(82)).size(scale.dp(235)),
            contentScale = ContentScale.FillBounds,
        )
        Image(
            painterResource(R.drawable.bg_unlock_text),
            contentDescription = null,
            modifier = Modifier.offset(scale.dp(88), scale.dp(0)).size(scale.dp(152), scale.dp(38)),
            contentScale = ContentScale.FillBounds,
        )
        // Clipping before background keeps the pill color inside the rounded shape.
        Box(
            modifier = Modifier.offset(scale.dp(112), scale.dp(51)).size(scale.dp(105), scale.dp(28))
                .clip(RoundedCornerShape(scale.dp(14)))
                .background(SleepScreen.pillBackgroundColor),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                overlayState.pillText,
                color = SleepScreen.pillTextColor,
                textAlign = TextAlign.Center,
                style = TextStyle(fontSize = scale.sp(16), fontWeight = FontWeight.Bold),
            )
        }
        // These are emitted last, so they draw above the images and the pill.
        SleepScreen.UnlockButton(overlayState.rewardDetails, scale, onUnlock)
        SleepScreen.AddButton(scale, addBt)
    }
}
