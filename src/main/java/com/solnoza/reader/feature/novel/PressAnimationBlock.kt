/*
 * Acts as one function object whose branch is fixed by the state code given at construction; it
 * reads distance.value anew on every call. Code 0 takes a DisposableEffectScope and returns a
 * StateDisposableResult for distance, and code 8 ignores its argument and returns a horizontal
 * IntOffset. Codes 12 and 22 copy a numeric distance into alpha, and any code outside 0–22 copies
 * it into both scales. Every other code reads distance as a Boolean pressed flag and shrinks or
 * fades a GraphicsLayerScope while it is true, restoring 1 when it is false. Each branch returns
 * Unit except codes 0 and 8.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

/**
 * 按 [state] 选择分支：用 [distance] 的值设置图层缩放/透明度、计算偏移，或返回释放回调。
 */
internal class PressAnimationBlock(
    private val distance: State<*>,
    private val state: Int,
) : (Any?) -> Any? {
    /**
     * The argument's type and distance's value type must match the branch: a wrong receiver, or a
     * non-Boolean flag where a Boolean is cast, fails with ClassCastException.
     */
    override operator fun invoke(graphicsLayer: Any?): Any? {
        when (state) {
            0 -> {
                graphicsLayer as DisposableEffectScope
                // In this branch the argument is an effect scope, not a layer, and the result
                // wraps distance together with code 0.
                return (StateDisposableResult(distance, 0))

            }

            1 -> {
                graphicsLayer as GraphicsLayerScope
                // Pressed shrinks both axes to 0.97 and released restores 1. scaleY tests the
                // negated flag with swapped arms, which yields the same value as scaleX.
                graphicsLayer.scaleX = (if ((distance.value as Boolean)) 0.97F else 1f);
                graphicsLayer.scaleY = (if (!(distance.value as Boolean)) 1f else 0.97F);
                return (Unit)
            }

            2 -> {
                graphicsLayer as GraphicsLayerScope
                graphicsLayer.scaleX = (if ((distance.value as Boolean)) 0.97F else 1f);
                graphicsLayer.scaleY = (if (!(distance.value as Boolean)) 1f else 0.97F);
                return (Unit)
            }

            3 -> {
                graphicsLayer as GraphicsLayerScope
                graphicsLayer.scaleX = (if ((distance.value as Boolean)) 0.97F else 1f);
                graphicsLayer.scaleY = (if (!(distance.value as Boolean)) 1f else 0.97F);
                // Code 3 adds a fade: pressed gives alpha 0.86 and released gives 1.
                graphicsLayer.alpha = (if (!(distance.value as Boolean)) 1f else 0.86F);
                return (Unit)
            }

            4 -> {
                graphicsLayer as GraphicsLayerScope
                graphicsLayer.scaleX = (if ((distance.value as Boolean)) 0.97F else 1f);
                graphicsLayer.scaleY = (if (!(distance.value as Boolean)) 1f else 0.97F);
                // Same shape as code 3, but with a stronger fade to 0.72.
                graphicsLayer.alpha = (if (!(distance.value as Boolean)) 1f else 0.72F);
                return (Unit)
            }

            5 -> {
                graphicsLayer as GraphicsLayerScope
                graphicsLayer.scaleX = (if ((distance.value as Boolean)) 0.97F else 1f);
                graphicsLayer.scaleY = (if (!(distance.value as Boolean)) 1f else 0.97F);
                return (Unit)
            }

            6 -> {
                graphicsLayer as GraphicsLayerScope
                // A deeper press: both axes drop to 0.92 while the flag is true.
                graphicsLayer.scaleX = (if ((distance.value as Boolean)) 0.92F else 1f);
                graphicsLayer.scaleY = (if ((distance.value as Boolean)) 0.92F else 1f);
                return (Unit)
            }

            7 -> {
                graphicsLayer as GraphicsLayerScope
                // Fade only, with no scaling: alpha is 0.75 while pressed.
                graphicsLayer.alpha = (if ((distance.value as Boolean)) 0.75F else 1f);
                return (Unit)
            }

            8 -> {
                // There is no cast on the argument, so any value, null included, is accepted. A
                // distance of 12.6 rounds to IntOffset(13, 0), and NaN makes roundToInt throw
                // IllegalArgumentException.
                return (IntOffset((distance.value as Number).toFloat()
                    .roundToInt(), 0))
            }

            9 -> {
                graphicsLayer as GraphicsLayerScope
                graphicsLayer.alpha = (if (!(distance.value as Boolean)) 1f else 0.78F);
                return (Unit)
            }

            10 -> {
                graphicsLayer as GraphicsLayerScope
                // Like code 1, but with a slightly deeper 0.96 shrink.
                graphicsLayer.scaleX = (if ((distance.value as Boolean)) 0.96F else 1f);
                graphicsLayer.scaleY = (if (!(distance.value as Boolean)) 1f else 0.96F);
                return (Unit)
            }

            11 -> {
                graphicsLayer as GraphicsLayerScope
                graphicsLayer.alpha = (if ((distance.value as Boolean)) 0.68F else 1f);
                return (Unit)
            }

            12 -> {
                graphicsLayer as GraphicsLayerScope
                // The number goes straight into alpha with no clamping in this code; for example,
                // 0.5 gives half opacity.
                graphicsLayer.alpha = (distance.value as Number)
                    .toFloat()
                return (Unit)
            }

            // Codes 13 and 17 repeat code 3, codes 14 and 21 repeat code 4, and codes 15 and 16
            // repeat code 1, value for value.
            13 -> {
                graphicsLayer as GraphicsLayerScope
                graphicsLayer.scaleX = (if ((distance.value as Boolean)) 0.97F else 1f);
                graphicsLayer.scaleY = (if (!(distance.value as Boolean)) 1f else 0.97F);
                graphicsLayer.alpha = (if (!(distance.value as Boolean)) 1f else 0.86F);
                return (Unit)
            }

            14 -> {
                graphicsLayer as GraphicsLayerScope
                graphicsLayer.scaleX = (if ((distance.value as Boolean)) 0.97F else 1f);
                graphicsLayer.scaleY = (if (!(distance.value as Boolean)) 1f else 0.97F);
                graphicsLayer.alpha = (if (!(distance.value as Boolean)) 1f else 0.72F);
                return (Unit)
            }

            15 -> {
                graphicsLayer as GraphicsLayerScope
                graphicsLayer.scaleX = (if ((distance.value as Boolean)) 0.97F else 1f);
                graphicsLayer.scaleY = (if (!(distance.value as Boolean)) 1f else 0.97F);
                return (Unit)
            }

            16 -> {
                graphicsLayer as GraphicsLayerScope
                graphicsLayer.scaleX = (if ((distance.value as Boolean)) 0.97F else 1f);
                graphicsLayer.scaleY = (if (!(distance.value as Boolean)) 1f else 0.97F);
                return (Unit)
            }

            17 -> {
                graphicsLayer as GraphicsLayerScope
                graphicsLayer.scaleX = (if ((distance.value as Boolean)) 0.97F else 1f);
                graphicsLayer.scaleY = (if (!(distance.value as Boolean)) 1f else 0.97F);
                graphicsLayer.alpha = (if (!(distance.value as Boolean)) 1f else 0.86F);
                return (Unit)
            }

            // Code 18 matches code 10, and code 19 below matches code 9.
            18 -> {
                graphicsLayer as GraphicsLayerScope
                graphicsLayer.scaleX = (if ((distance.value as Boolean)) 0.96F else 1f);
                graphicsLayer.scaleY = (if (!(distance.value as Boolean)) 1f else 0.96F);
                return (Unit)
            }

            19 -> {
                graphicsLayer as GraphicsLayerScope
                graphicsLayer.alpha = (if (!(distance.value as Boolean)) 1f else 0.78F);
                return (Unit)
            }

            // Code 20 fades to 0.72 without scaling, and code 22 below repeats code 12.
            20 -> {
                graphicsLayer as GraphicsLayerScope
                graphicsLayer.alpha = (if (!(distance.value as Boolean)) 1f else 0.72F);
                return (Unit)
            }

            21 -> {
                graphicsLayer as GraphicsLayerScope
                graphicsLayer.scaleX = (if ((distance.value as Boolean)) 0.97F else 1f);
                graphicsLayer.scaleY = (if (!(distance.value as Boolean)) 1f else 0.97F);
                graphicsLayer.alpha = (if (!(distance.value as Boolean)) 1f else 0.72F);
                return (Unit)
            }

            22 -> {
                graphicsLayer as GraphicsLayerScope
                graphicsLayer.alpha = (distance.value as Number)
                    .toFloat()
                return (Unit)
            }

            else -> {
                // Any other code, negative or above 22, sets both scales to the number itself. For
                // example, 1.1 enlarges the layer by a tenth and 0 collapses it.
                graphicsLayer as GraphicsLayerScope
                graphicsLayer.scaleX = (distance.value as Number)
                    .toFloat();
                graphicsLayer.scaleY = (distance.value as Number)
                    .toFloat();
                return (Unit)

            }
        }
    }
}
