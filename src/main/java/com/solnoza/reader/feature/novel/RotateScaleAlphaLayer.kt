/*
 * Graphics-layer block that tilts content about its left edge and sets its scale and alpha from
 * constructor values.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin

class RotateScaleAlphaLayer(private val rotationFactor: Float, private val scaleX: Float, private val alpha: Float) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.apply {
            // Pivot on the left edge, vertically centred
            transformOrigin = TransformOrigin(0f, 0.5f)
            // A factor of 1 gives -82 degrees about the Y axis, and 0 leaves it flat.
            rotationY = -82f * rotationFactor
            // The labelled this is needed because the scope's properties shadow the constructor's.
            this.scaleX = this@RotateScaleAlphaLayer.scaleX
            this.alpha = this@RotateScaleAlphaLayer.alpha
        }
    }
}
