/*
 * Handles a full-screen interstitial's interaction callbacks, reporting each one to adManager
 * under one sessionId. The shared shown flag lets only the first onAdShow report SHOW_SUCCESS, the
 * price and callback success. onAdClose also sets the flag, so a show that arrives after close is
 * ignored. Closing clears the stored interstitial state, runs the pending close callback, and
 * reloads when preloading is enabled.
 */
package app.ad

import android.app.Activity
import java.util.concurrent.atomic.AtomicBoolean

class InterstitialAdListener2(
    private val shown: AtomicBoolean,
    private val sessionId: String,
    private val codeId: String?,
    private val adManager: CategoryUiState,
    private val fullScreenAd: com.bytedance.sdk.openadsdk.TTFullScreenVideoAd,
    private val callback: AdCallback?,
    private val activity: Activity?
) : com.bytedance.sdk.openadsdk.TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    override fun onAdVideoBarClick() {
        adManager.reportAdEvent(AdType.INTERSTITIAL, AdEvent.CLICK, sessionId)
    }

    override fun onAdShow() {
        // A repeated or late onAdShow returns here without reporting anything.
        if (!shown.compareAndSet(false, true)) {
            "\u63d2\u5c4f onAdShow \u8fdf\u5230\u6216\u91cd\u590d: sid=$sessionId, codeId=${codeId ?: ""}"
            return
        }
        adManager.reportAdEvent(AdType.INTERSTITIAL, AdEvent.SHOW_SUCCESS, sessionId)
        val info = GroMoreAdManager.extractShowEcpm(fullScreenAd.mediationManager)
        // This local shadows the codeId constructor parameter, so the price is reported with the
        // codeId currently in codeIdMap.
        val codeId = adManager.codeIdMap[AdType.INTERSTITIAL]
        adManager.reportAdPrice(AdType.INTERSTITIAL, sessionId, info.ecpm, adnName = info.adnName, slotId = info.slotId, codeId = codeId)
        callback?.onSuccess()
    }

    override fun onAdClose() {
        shown.set(true)
        adManager.reportAdEvent(AdType.INTERSTITIAL, AdEvent.CLOSE, sessionId)
        adManager.interstitialAd = null
        // The callback is read and nulled before it is invoked, so a repeated close finds it null.
        val onClose = adManager.interstitialCallback
        adManager.interstitialCallback = null
        adManager.adConfigMap.remove(AdType.INTERSTITIAL)
        onClose?.invoke()

        // The reload uses the stored INTERSTITIAL codeId, or a fixed literal when none is stored,
        // and passes the same activity.
        if (adManager.preloadFlagMap[AdType.INTERSTITIAL] == true) {
            adManager.loadInterstitialAd(adManager.codeIdMap[AdType.INTERSTITIAL] ?: "your_interstitial_slot_id", activity = activity)
        }
    }

    override fun onSkippedVideo() {
        adManager.reportAdEvent(AdType.INTERSTITIAL, AdEvent.SKIP, sessionId)
    }

    override fun onVideoComplete() {
        adManager.reportAdEvent(AdType.INTERSTITIAL, AdEvent.VIDEO_COMPLETE, sessionId)
    }
}
