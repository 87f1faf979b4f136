/*
 * Draws a short hit effect for each red bag hit: a cloud burst centred on the hit point and a
 * floating "+amount" coin label. Each hit gets its own 700 ms linear progress value t from 0 to 1,
 * and both layers read t to derive scale, alpha and position. When a hit's animation ends,
 * onHitEnd receives that hit's amount.
 */
package com.zq.zqbao.feature.fuli

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.roundToInt

// ── 红包命中动画 ─────────────────────────────────────────────────────────
@Composable
private fun BoxWithConstraintsScope.RedbagHitEffectLayer(
    hits: List<RedbagHitItem>,
    onHitEnd: (Float) -> Unit
) {
    val density = LocalDensity.current
    // key(hit.id) ties the Animatable and the effect to the hit's id, so a hit keeps its own
    // progress when others are added or removed from the list.
    hits.forEach { hit ->
        key(hit.id) {
            val anim = remember { Animatable(0f) }
            // If the hit leaves the list before the 700 ms are up, this effect is cancelled and
            // onHitEnd is not called for it.
            LaunchedEffect(hit.id) {
                anim.animateTo(1f, tween(700, easing = LinearEasing))
                onHitEnd(hit.amount)
            }
            val t = anim.value
            val tx  = with(density) { hit.tx.toDp() }
            val ty  = with(density) { hit.ty.toDp() }
            // The 168 dp box is offset by half its size on each axis, so its centre sits on the
            // hit point (tx, ty).
            val boxSize = 168.dp
            Box(
                Modifier
                    .offset(tx - boxSize / 2, ty - boxSize / 2)
                    .size(boxSize),
                contentAlignment = Alignment.TopStart
            ) {

                Canvas(Modifier.fillMaxSize()) {
                    val cx = size.width / 2f; val cy = size.height / 2f
                    val cr = size.minDimension * 0.26f
                    // The cloud grows from 0 to 1.15 over the first 12% (t=0.06 gives 0.575),
                    // shrinks back to 1 by t=0.25 (1.15 - 0.15), then stays at 1.
                    val cloudScale = when { t < 0.12f -> (t / 0.12f) * 1.15f; t < 0.25f -> 1.15f - ((t - 0.12f) / 0.13f) * 0.15f; else -> 1f }
                    // Cloud alpha falls linearly over the last 35%, e.g. t=0.825 gives 0.5 and t=1
                    // gives 0.
                    val cloudAlpha = if (t > 0.65f) 1f - ((t - 0.65f) / 0.35f) else 1f
                    // Each puff is an (dx, dy, r) triple scaled by the base radius cr and
                    // cloudScale, so the whole cloud expands and contracts around the centre.
                    world1CloudPuffs.forEach { (dx, dy, r) -> drawCircle(Color.White.copy(alpha = cloudAlpha * 0.96f), cr * r * cloudScale, Offset(cx + dx * cr * cloudScale, cy + dy * cr * cloudScale)) }
                }
            }
            // 浮字
            Text(
                text = "+${hit.amount}金币",
                modifier = Modifier
                    .offset {
                        val floatStartY = with(density) { ty.toPx() - 30.dp.toPx() }
                        val floatEndY   = with(density) { ty.toPx() - 110.dp.toPx() }
                        // The label rises from 30 dp to 110 dp above the hit point; at t=0.5 it
                        // sits 70 dp above ty.
                        val floatCurrY  = floatStartY + (floatEndY - floatStartY) * t
                        // X uses tx directly, so the label's left edge, not its centre, lines up
                        // with the hit point.
                        IntOffset(with(density) { tx.roundToPx() }, floatCurrY.roundToInt())
                    }
                    .graphicsLayer {
                        // The label stays opaque until t=0.55 and then fades linearly, reaching
                        // half at t=0.775, while its scale grows to 1.25 at the end.
                        alpha = if (t > 0.55f) 1f - ((t - 0.55f) / 0.45f) else 1f
                        scaleX = 1f + t * 0.25f; scaleY = 1f + t * 0.25f
                    },
                color = Color(0xFFFFF4A6),
                fontSize = 24.sp,
                fontWeight = FontWeight.ExtraBold,
                style = TextStyle(
                    shadow = Shadow(Color(0xCCB23A00), Offset(0f, 3f), 8f)
                )
            )
        }
    }
}
