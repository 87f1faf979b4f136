/*
 * Hands the reading-page banner container to the current attach action, then checks whether a
 * child view has appeared, and calls onBannerNoChild if none shows up. A single run() reads the
 * shared Compose states for the container, its readiness and its size, then repeats the attach,
 * wait and check steps. The container is captured once, so a later change to bannerContainerRef
 * does not affect a run already in progress.
 */
package com.solnoza.reader.feature.novel

import android.widget.FrameLayout
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.delay

/**
 * 让阅读页 Banner 挂载到容器中：最多尝试 4 次，每次间隔 450ms，直到容器有子 View；
 * 始终没有子 View 时调用 [onBannerNoChild]。
 */
class BannerChildWaitJob(
    private val bannerEnabled: Boolean,
    private val initialToken: Long,
    private val onBannerNoChild: () -> Unit,
    private val bannerContainerRef: MutableState<FrameLayout?>,
    private val bannerContainerReady: MutableState<Boolean>,
    private val bannerContainerSize: MutableState<IntSize>,
    private val attachBannerAction: State<(FrameLayout) -> Unit>,
) {
    /**
     * Returns without calling onBannerNoChild when there is no container, the container is not
     * ready, either dimension is zero or less, or the banner is disabled; a size of 0x250, for
     * example, ends the run here.
     */
    suspend fun run() {
        val container = bannerContainerRef.value ?: return
        if (!bannerContainerReady.value) return
        val size = bannerContainerSize.value
        if (size.width <= 0 || size.height <= 0 || !bannerEnabled) return

        var attempt = 0
        while (attempt < 4) {
            // If the container is detached during a wait, the run ends without the callback, so
            // only an attached container that never gains a child reaches onBannerNoChild.
            if (!container.isAttachedToWindow) return

            val width = readSize(bannerContainerSize).width
            val height = bannerContainerSize.value.height
            val childCount = container.childCount
            // 状态消息只被构造，不会输出
            val message = buildString {
                append("阅读页Banner请求展示: token=")
                append(initialToken)
                append(", attempt=")
                append(attempt + 1)
                append(", size=")
                append(width)
                append("x")
                append(height)
                append(", childCount=")
                append(childCount)
            }

            // The action is read from State on each attempt, so a lambda replaced between attempts
            // is the one used; the delay gives it time to add a child before the count is checked.
            attachBannerAction.value(container)
            delay(450L)

            if (container.childCount > 0) {
                val attachedMessage = buildString {
                    append("阅读页Banner已挂载: token=")
                    append(initialToken)
                    append(", attempt=")
                    append(attempt + 1)
                    append(", childCount=")
                    append(container.childCount)
                }
                return
            }
            attempt++
        }

        val tail = buildString {
            append("阅读页Banner多次请求后仍无子View: token=")
            append(initialToken)
        }
        onBannerNoChild()
    }
}
