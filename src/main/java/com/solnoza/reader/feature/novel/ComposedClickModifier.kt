/*
 * Maps a variant number to click handling for Compose content. invoke returns either the result of
 * FeedbackActionItem or a Modifier chain, which is why its type is Any. Every variant except 2
 * casts the receiver to Modifier, so any other receiver fails there with a ClassCastException. The
 * press-feedback variants share one helper and differ only in the layer variant and the animation
 * labels.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import com.zq.zqbao.feature.feedback.FeedbackActionItem
import com.zq.zqbao.feature.fuli.ScaleAlphaLambda

/**
 * 组合式点击内容：无 ripple 的 [clickable]。
 *
 * [variant] 为 2 时渲染反馈列表项；3、5、6 在按下时额外做缩放和透明度动画；
 * 其余取值只加点击。
 */
class ComposedClickModifier(
    val variant: Int,
    val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke(receiver: Any): Any = when (variant) {
        2 -> FeedbackActionItem(onClick)
        3 -> pressedFeedbackClickable(
            receiver as Modifier,
            0,
            "account_detail_click_scale",
            "account_detail_click_alpha",
        )
        5 -> pressedFeedbackClickable(
            receiver as Modifier,
            2,
            "non_member_click_scale",
            "non_member_click_alpha",
        )
        6 -> pressedFeedbackClickable(
            receiver as Modifier,
            3,
            "fuli_click_scale",
            "fuli_click_alpha",
        )
        else -> noRippleClickable(receiver as Modifier)
    }

    @Composable
    private fun noRippleClickable(modifier: Modifier): Modifier {
        // The remembered interaction source is paired with a null indication, so taps show no
        // ripple, while clicks still reach onClick.
        val interaction = remember { MutableInteractionSource() }
        return modifier.clickable(
            interactionSource = interaction,
            indication = null,
            onClick = onClick,
            enabled = true,
        )
    }

    // 按下时缩放到 0.97、透明度到 0.86（90ms），由 graphicsLayer 应用
    @Composable
    private fun pressedFeedbackClickable(
        modifier: Modifier,
        layerVariant: Int,
        scaleLabel: String,
        alphaLabel: String,
    ): Modifier {
        val interaction = remember { MutableInteractionSource() }
        // Press state comes from the same interaction source that is passed to clickable, so the
        // animation follows touches on this element only; on release both values animate back to
        // 1.0.
        val pressed = interaction.collectIsPressedAsState()
        val scale = animateFloatAsState(
            targetValue = if (pressed.value) 0.97f else 1.0f,
            animationSpec = tween(90),
            label = scaleLabel,
        )
        val alpha = animateFloatAsState(
            targetValue = if (pressed.value) 0.86f else 1.0f,
            animationSpec = tween(90),
            label = alphaLabel,
        )
        // Keyed on the two State objects rather than their values, so the layer lambda is not
        // rebuilt on every animated frame; graphicsLayer sits before clickable in the chain.
        val layer = remember(scale, alpha) { ScaleAlphaLambda(scale, alpha, layerVariant) }
        return modifier.graphicsLayer(layer).clickable(
            interactionSource = interaction,
            indication = null,
            onClick = onClick,
            enabled = true,
        )
    }
}
