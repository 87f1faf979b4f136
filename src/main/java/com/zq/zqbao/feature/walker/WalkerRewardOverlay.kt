/*
 * Draws the reward popup inside a parent Box: a panel image, a title image, a pill badge with the
 * coin count, then the video and dismiss buttons. Positions are design units converted through
 * dims, and the whole popup is scaled by scale and faded by animState, so both can be animated
 * together.
 */
package com.zq.zqbao.feature.walker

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
import com.zq.zqbao.R
import com.zq.zqbao.feature.agent.AgentActionHandler

@Composable
internal fun BoxScope.WalkerRewardOverlay(
    dims: WalkerDesignMetrics,
    scale: Float,
    animState: State<Float>,
    label: String,
    agent: AgentActionHandler,
    message: String,
    onDismiss: WalkerPageAction,
    coins: Long,
) {
    val overlayModifier = Modifier
        .offset(dims.toDp(24), dims.toDp(200))
        .size(width = dims.toDp(329), height = dims.toDp(380))
        .graphicsLayer {
            // graphicsLayer scales around the layer's center by default, so the popup grows from
            // its middle while its layout size stays 329 by 380 units.
            scaleX = scale
            scaleY = scale
            alpha = animState.value
        }

    // Children draw in order, so the panel image sits at the back and the two buttons, added last,
    // are drawn on top.
    Box(modifier = overlayModifier, contentAlignment = Alignment.TopStart) {
        Image(
            painter = painterResource(R.drawable.walker_reward_panel),
            contentDescription = null,
            contentScale = ContentScale.FillBounds,
            modifier = Modifier
                .offset(dims.toDp(46), dims.toDp(82))
                .size(dims.toDp(235)),
        )
        Image(
            painter = painterResource(R.drawable.walker_text_reward),
            contentDescription = null,
            contentScale = ContentScale.FillBounds,
            modifier = Modifier
                .offset(dims.toDp(88), dims.toDp(0))
                .size(dims.toDp(152), dims.toDp(38)),
        )
        // At x 112 and 105 units wide the badge leaves 112 units on each side of the 329-unit
        // popup, so it is centered, and the 14-unit radius is half its height, which gives round
        // ends.
        Box(
            modifier = Modifier
                .offset(dims.toDp(112), dims.toDp(51))
                .size(width = dims.toDp(105), height = dims.toDp(28))
                .clip(RoundedCornerShape(dims.toDp(14)))
                .background(ColorCream),
            contentAlignment = Alignment.Center,
        ) {
            // With coins 120 the badge reads 120金币.
            Text(
                text = "${coins}金币",
                color = ColorRed,
                style = TextStyle(fontSize = dims.toSp(16), fontWeight = FontWeight.Bold),
                textAlign = TextAlign.Center,
            )
        }
        rewardVideoButton(label, dims, agent)
        rewardDismissButton(message, dims, onDismiss)
    }
}
