/*
 * Forwards the result of a full-screen interstitial load to the manager and to an optional
 * callback. A load stores the ad in interstitialAd, reports LOAD_SUCCESS and the flow type, then
 * calls onSuccess. An error reports LOAD_FAIL with its code and message, then calls onFail.
 */
package app.ad

import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

class InterstitialAdListener(
    private val manager: GroMoreAdManager,
    private val sid: String,
    private val codeId: String,
    private val listener: AdCallback?
) : TTAdNative.FullScreenVideoAdListener {
    override fun onError(code: Int, msg: String) {
        "【插屏-10f】onError: 插屏广告加载失败 code=$code, msg=$msg"
        manager.reportAdEvent(AdType.INTERSTITIAL, AdEvent.LOAD_FAIL, sid, "code=$code, msg=$msg")
        listener?.onFail(code, msg)
    }

    override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
        manager.interstitialAd = ad
        manager.reportAdEvent(AdType.INTERSTITIAL, AdEvent.LOAD_SUCCESS, sid)
        manager.sendAdFlowType(AdType.INTERSTITIAL, codeId)
        listener?.onSuccess()
    }

    /**
     * The no-argument cache callback does nothing; only the overload that receives the ad reports
     * CACHE_SUCCESS.
     */
    override fun onFullScreenVideoCached() {}

    override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd) {
        manager.reportAdEvent(AdType.INTERSTITIAL, AdEvent.CACHE_SUCCESS, sid)
    }
}
