/*
 * Called with the banner FrameLayout: it stores the layout in containerState when a different
 * instance arrives, then applies scaleChildViews with the offsets on every call.
 */
package com.solnoza.reader.feature.novel

import android.widget.FrameLayout
import androidx.compose.runtime.MutableState

class BannerContainerLambda(
    val token: Long,
    val offsetX: Int,
    val offsetY: Int,
    val containerState: MutableState<FrameLayout?>,
) : (FrameLayout) -> Unit {
    override fun invoke(layout: FrameLayout) {
        // Identity comparison, so the state is written only when a new layout object replaces the
        // stored one.
        if (containerState.value !== layout) {
            containerState.value = layout
            val builder = StringBuilder("阅读页Banner AndroidView创建: token=")
            builder.append(token)
        }
        scaleChildViews(layout, offsetX, offsetY)
    }
}
