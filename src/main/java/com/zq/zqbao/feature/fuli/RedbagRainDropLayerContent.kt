/*
 * Places every drop of a falling-item layer for the current frame. Each position comes from the
 * drop's own offset plus a shared fallSpeed scaled by the drop's speed, so the caller animates the
 * whole layer by advancing fallSpeed. The integer part of that progress is the fall cycle, and the
 * fraction t is the position within it, with a sine sway sideways. A tap writes the cycle into the
 * caller-owned lastCycles array and reports a pixel snapshot through onDropClick; lastCycles and
 * interactionSources need an entry for every drop index.
 */
package com.zq.zqbao.feature.fuli

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import kotlin.math.PI
import kotlin.math.floor
import kotlin.math.roundToInt
import kotlin.math.sin

@Composable
internal fun BoxWithConstraintsScope.RedbagRainDropLayerContent(
    density: Density,
    drops: List<RainDrop>,
    fallSpeed: Float,
    lastCycles: IntArray,
    normalPainter: Painter,
    bonusPainter: Painter,
    specialPainter: Painter,
    clickEnabled: Boolean,
    interactionSources: List<MutableInteractionSource>,
    onDropClick: (Int, Long, RainDrop) -> Unit
) {
    val containerWidthPx = with(density) { maxWidth.toPx() }
    val containerHeightPx = with(density) { maxHeight.toPx() }

    drops.forEachIndexed { index, drop ->
        val progress = drop.offset + fallSpeed * drop.speed
        val cycle = floor(progress).toInt()
        val t = progress - floor(progress)
        // A drop can only be tapped once per fall cycle.
        val clickedThisCycle = lastCycles[index] == cycle

        val cycleStartTime = cycle.toLong()
        val bodySizePx = with(density) { drop.sizeDp.dp.toPx() }
        val leadingGuardDp = 16f
        val minRenderSizePx = with(density) { (drop.sizeDp + leadingGuardDp).dp.toPx() }
        // The box is 16dp wider and taller than the image, so sidePadPx is 8dp per side; at
        // density 2 and sizeDp 40 this gives an 80px body, a 112px box and a 16px pad.
        val sidePadPx = (minRenderSizePx - bodySizePx) / 2f
        val sourceWidthPx = bodySizePx
        val maxPathOffsetPx = sourceWidthPx * 1.35f
        val phase = 2f * PI.toFloat() * (drop.phase + t)

        val x = drop.baseX * containerWidthPx + sin(phase) * containerWidthPx * drop.amplitude - sourceWidthPx / 2f
        // At t 0 the drop sits maxPathOffsetPx above the top, and at t 1 its top reaches the
        // bottom edge; with an 80px body (108px offset) and a 1600px height, t 0.3 gives y = 1708
        // * 0.3 - 108, about 404.
        val y = (containerHeightPx + maxPathOffsetPx) * t - maxPathOffsetPx

        // Keeps x between one body width left of the container and its right edge; the clamped
        // value is also the baseX sent on click.
        val clampedX = x.coerceIn(-sourceWidthPx, containerWidthPx)
        val renderOffset = IntOffset(
            (clampedX - sidePadPx).roundToInt(),
            (y - sidePadPx).roundToInt()
        )
        val imageOffset = IntOffset(sidePadPx.roundToInt(), sidePadPx.roundToInt())

        val dropPainter = when (drop.kind) {
            0 -> normalPainter
            1 -> bonusPainter
            else -> specialPainter
        }

        // Drops in the first and last 2% of a cycle are not composed, so they can't be seen or
        // tapped while wrapping back to the top.
        if (t in 0.02f..0.98f) {
            val clickable = clickEnabled && !clickedThisCycle
            Box(
                modifier = Modifier
                    .offset { renderOffset }
                    .size(with(density) { minRenderSizePx.toDp() })
                    .zIndex(if (drop.kind == 0) 13f else 12f)
                    .clickable(
                        interactionSource = interactionSources[index],
                        indication = null,
                        enabled = clickable
                    ) {
                        // A plain IntArray write does not trigger recomposition, so the fade and
                        // the disabled click show only when this layer next recomposes.
                        lastCycles[index] = cycle
                        // The snapshot holds pixel coordinates, with baseX as the clamped x and
                        // anchorY as the current y, offset reset to 0 and the cycle number as its
                        // Long start time.
                        onDropClick(
                            index,
                            cycleStartTime,
                            RainDrop(
                                baseX = clampedX,
                                offset = 0f,
                                speed = drop.speed,
                                sizeDp = drop.sizeDp,
                                drift = drop.drift,
                                amplitude = drop.amplitude,
                                phase = drop.phase,
                                rotate = drop.rotate,
                                rotateSpeed = drop.rotateSpeed,
                                kind = drop.kind,
                                rewardCoins = drop.rewardCoins,
                                anchorY = y,
                                anchorCycleStartTime = cycleStartTime
                            )
                        )
                    },
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    painter = dropPainter,
                    contentDescription = "红包雨红包",
                    modifier = Modifier
                        .offset { imageOffset }
                        .size(drop.sizeDp.dp)
                        .graphicsLayer {
                            rotationZ = drop.rotate + drop.rotateSpeed * t
                            alpha = if (clickedThisCycle) 0f else 1f
                        },
                    alignment = Alignment.Center,
                    contentScale = ContentScale.FillBounds
                )
            }
        }
    }
}
