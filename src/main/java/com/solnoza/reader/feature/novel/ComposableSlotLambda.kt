/*
 * Wraps a composable content slot in one of three ways chosen by kind. Kind 0 rescales
 * LocalDensity to a 375dp-wide design width, kind 1 shows the content untouched, and any other
 * value only publishes the scale through LocalFuliDensity. The AnimatedVisibilityScope variant
 * ignores kind.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import com.zq.zqbao.feature.fuli.LocalFuliDensity

// Composable content slots; kind selects how the content is wrapped.
class ComposableSlotLambda(
    private val content: @Composable () -> Unit,
    private val kind: Int,
) {
    @Composable
    fun BoxWithConstraintsScope.SlotContent() {
        when (kind) {
        0 -> {
            // Scale relative to a 375dp wide layout, falling back to 1 when the width is not positive.
            val dialogDensityScale = (maxWidth.value / 375f).takeIf { it > 0f } ?: 1f
            val scaledDensity = LocalDensity.current
            // Density is rebuilt only when the ambient density or the scale changes; a 390dp box
            // gives scale 1.04, so density 3.0 becomes 3.12 while fontScale is kept.
            val dialogDensity = remember(scaledDensity, dialogDensityScale) {
                Density(scaledDensity.density * dialogDensityScale, scaledDensity.fontScale)
            }
            CompositionLocalProvider(
                LocalReaderColors provides dialogDensityScale,
                LocalDensity provides dialogDensity,
            ) {
                content()
            }
        }
        1 -> {
            content()
        }
        else -> {
            // Uses the same scale as kind 0, but LocalDensity is left unchanged, so sizing is left
            // to readers of LocalFuliDensity.
            val fuliDialogDensity = (maxWidth.value / 375f).takeIf { it > 0f } ?: 1f
            CompositionLocalProvider(
                LocalFuliDensity provides fuliDialogDensity,
            ) {
                content()
            }
        }

        }
    }

    @Composable
    fun AnimatedVisibilityScope.SlotContent() {
        content()
    }
}
