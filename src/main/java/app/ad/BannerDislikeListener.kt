/*
 * Handles the SDK's built-in dislike panel for one banner session. Showing and cancelling the
 * panel are only logged. A selection reports a CLOSE event, destroys the banner through the
 * manager, and then calls the host's close callback.
 */
package app.ad

import com.bytedance.sdk.openadsdk.TTAdDislike
import com.solnoza.reader.feature.novel.BannerCloseCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BannerDislikeListener(
    val sessionId: String,
    val manager: GroMoreAdManager,
    val host: BannerCloseCallback,
) :

    TTAdDislike.DislikeInteractionCallback {

    override fun onCancel() {
        AdLogger.i { "Banner SDK关闭面板取消: sid=$sessionId" }
    }

    override fun onSelected(position: Int, value: String?, enforce: Boolean) {
        AdLogger.i { "Banner SDK自带关闭: sid=$sessionId, position=$position, value=${value ?: ""}, enforce=$enforce" }
        manager.reportAdEvent(AdType.BANNER, AdEvent.CLOSE, sessionId)
        manager.destroyBannerAd()
        // The host callback is launched on the main dispatcher in the manager's scope, so it runs
        // after destroyBannerAd has returned.
        manager.scope.launch(Dispatchers.Main) {
            host.onBannerCloseCallback()
        }
    }

    override fun onShow() {
        AdLogger.i { "Banner SDK关闭面板展示: sid=$sessionId" }
    }
}

/** The host's close callback under the name this listener calls it by. */
private fun BannerCloseCallback.onBannerCloseCallback() = invoke()
