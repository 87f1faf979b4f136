package com.zq.zqbao.feature.fuli

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * The pressed feedback's layer (ComposedClickModifier kinds 3, 5, 6: account detail, non-member and
 * welfare cards, [variant] 0, 2, 3): the element is drawn at [scale] and [alpha]'s current values.
 */
class ScaleAlphaLambda(
    private val scale: State<Float>,
    private val alpha: State<Float>,
    private val variant: Int,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(layer: GraphicsLayerScope) {
        layer.scaleX = scale.value
        layer.scaleY = scale.value
        layer.alpha = alpha.value
    }
}
