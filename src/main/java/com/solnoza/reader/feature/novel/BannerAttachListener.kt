/*
 * Mirrors whether the banner container is attached to a window into a Compose state, true on
 * attach and false on detach, and logs each change with the feed token.
 */
package com.solnoza.reader.feature.novel

import android.view.View
import androidx.compose.runtime.MutableState

/**
 * 监听 Banner 容器的 attach/detach，写入 [bannerContainerAttachedState]。
 */
class BannerAttachListener(
    val bannerContainerAttachedState: MutableState<Boolean>,
    val feedToken: Long,
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        bannerContainerAttachedState.value = true
        DebugLog.v("阅读页Banner容器已attach: token=$feedToken")
    }

    override fun onViewDetachedFromWindow(v: View) {
        bannerContainerAttachedState.value = false
        DebugLog.v("阅读页Banner容器已detach: token=$feedToken")
    }
}
