/*
 * Handles the splash ad SDK's load and render callbacks. Each outcome is reported to the owner
 * through reportAdEvent, and each success stores the ad in owner.splashAd. The AdCallback hears
 * success only after the ad renders, not when it merely loads. Both load and render failures pass
 * on the SDK's code and message.
 */
package app.ad

import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative

class SplashLoadCallback(
    private val owner: GroMoreAdManager,
    private val taskKey: String,
    private val codeId: String,
    private val callback: AdCallback?,
) : TTAdNative.CSJSplashAdListener {
    override fun onSplashLoadFail(error: CSJAdError) {
        owner.reportAdEvent(
            AdType.SPLASH,
            AdEvent.LOAD_FAIL,
            taskKey,
            "code=${error.code}, msg=${error.msg}, codeId=$codeId, readyElapsed=${AdSdkState.elapsedSinceInit()}ms",
        )
        // A null SDK message is replaced with fallback text, so onFail always gets a non-null
        // string.
        callback?.onFail(error.code, error.msg ?: "开屏加载失败")
    }

    override fun onSplashLoadSuccess(ad: CSJSplashAd) {
        // The loaded ad is stored now, and the render callback stores it again.
        owner.splashAd = ad
        owner.reportAdEvent(AdType.SPLASH, AdEvent.LOAD_SUCCESS, taskKey)
        // The flow type is sent only on load success, not on render.
        owner.sendAdFlowType(AdType.SPLASH, codeId)
    }

    override fun onSplashRenderFail(ad: CSJSplashAd, error: CSJAdError) {
        owner.reportAdEvent(
            AdType.SPLASH,
            AdEvent.RENDER_FAIL,
            taskKey,
            "code=${error.code}, msg=${error.msg}",
        )
        callback?.onFail(error.code, error.msg ?: "开屏渲染失败")
    }

    override fun onSplashRenderSuccess(ad: CSJSplashAd) {
        owner.splashAd = ad
        owner.reportAdEvent(AdType.SPLASH, AdEvent.RENDER_SUCCESS, taskKey)
        // Success is signalled only after rendering, so callers never hear about an ad that loaded
        // but could not render.
        callback?.onSuccess()
    }
}
