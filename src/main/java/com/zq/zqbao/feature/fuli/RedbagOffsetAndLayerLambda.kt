/*
 * One-argument callback with two modes, chosen by the constructor. The Density constructor gives a
 * callback that returns an IntOffset in pixels. The FloatingItem constructor gives one that sets
 * alpha, rotation and scale on a GraphicsLayerScope and returns Unit. The private fields hold
 * different meanings per mode, so each branch casts target back to the type its constructor
 * stored.
 */
package com.zq.zqbao.feature.fuli

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.zq.zqbao.feature.question.FloatingItem
import kotlin.math.roundToInt

class RedbagOffsetAndLayerLambda : Function1<Any?, Any?> {
    private var kind: Int = 0
    private var offsetOrAlpha: Float = 0f
    private var target: Any? = null
    private var baseOrProgress: Float = 0f
    private var scaleProgress: Float = 0f

    constructor(density: Density, xOffset: Float, baseY: Float, scale: Float) {
        kind = 0
        this.target = density
        this.offsetOrAlpha = xOffset
        this.baseOrProgress = baseY
        this.scaleProgress = scale
    }

    constructor(flapAlpha: Float, front: FloatingItem, localFlipProgress: Float, scale: Float) {
        kind = 1
        this.offsetOrAlpha = flapAlpha
        this.target = front
        this.baseOrProgress = localFlipProgress
        this.scaleProgress = scale
    }

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // 使用捕获的 Density，而不是 offset 的接收者
                val density = target as Density
                val offsetX = density.run { (10.dp + offsetOrAlpha.dp).toPx() }.roundToInt()
                // Example: scale 1 gives a gap of 92 dp, so a baseY of 300 yields 208 dp before
                // pixel conversion.
                val bottomGap = 68.dp * scaleProgress + 24.dp
                val offsetY = density.run { (baseOrProgress.dp - bottomGap).toPx() }.roundToInt()
                return IntOffset(offsetX, offsetY)
            }
            else -> {
                // p1 is read only in this mode; the offset mode ignores it.
                val layerScope = p1 as GraphicsLayerScope
                layerScope.alpha = offsetOrAlpha
                val front = target as FloatingItem
                layerScope.rotationZ = baseOrProgress * 70f + front.baseRotation
                // Progress 0 gives 1.05 and progress 1 gives 0.70, which is then multiplied into
                // the item's base scale.
                val flapScale = 1.05f - scaleProgress * 0.35f
                val scale = front.baseScale * flapScale
                layerScope.scaleX = scale
                layerScope.scaleY = scale
                return Unit
            }
        }
    }
}
