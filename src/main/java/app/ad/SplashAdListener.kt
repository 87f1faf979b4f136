/*
 * Handles splash ad callbacks, reporting click, close and show events to adManager under one
 * sessionId. Show also reports the ecpm price with the stored SPLASH codeId. Close clears
 * splashAd, runs onClose and, when preloading is enabled, starts a new splash load through
 * launchLoad.
 */
package app.ad

import android.app.Activity
import com.zq.zqbao.feature.caipu.CaipuLambda
import com.zq.zqbao.feature.fuli.AdShowResultCallback
import java.lang.ref.WeakReference

internal class SplashAdListener(
    private val adManager: CategoryUiState,
    private val sessionId: String,
    resultCallback: AdShowResultCallback?,
    private val onClose: CaipuLambda,
    private val activity: Activity?
) : com.bytedance.sdk.openadsdk.CSJSplashAd.SplashAdListener {

    override fun onSplashAdClick(splashAd: com.bytedance.sdk.openadsdk.CSJSplashAd) {
        adManager.reportAdEvent(AdType.SPLASH, AdEvent.CLICK, sessionId)
    }

    override fun onSplashAdClose(splashAd: com.bytedance.sdk.openadsdk.CSJSplashAd, closeType: Int) {
        adManager.reportAdEvent(AdType.SPLASH, AdEvent.CLOSE, sessionId, detail = "closeType=$closeType")
        adManager.splashAd = null
        onClose.invoke()

        if (adManager.preloadFlagMap[AdType.SPLASH] == true) {
            // The slot id is trimmed. A missing stored id falls back to a fixed literal.
            val slotId = (adManager.codeIdMap[AdType.SPLASH] ?: "your_splash_slot_id").trim()
            // Only remember an activity that is still alive
            val liveActivity = activity?.takeIf { !it.isFinishing && !it.isDestroyed }
            // Only a live activity replaces splashActivityRef, which holds it weakly. The request
            // below still receives the original activity even if that activity is finishing.
            if (liveActivity != null) {
                adManager.splashActivityRef = WeakReference(liveActivity)
            }
            adManager.launchLoad(AdType.SPLASH, null, slotId) {
                adManager.requestSplashAd(slotId, null, activity)
            }
        }
    }

    override fun onSplashAdShow(splashAd: com.bytedance.sdk.openadsdk.CSJSplashAd) {
        adManager.reportAdEvent(AdType.SPLASH, AdEvent.SHOW_SUCCESS, sessionId)
        val info = GroMoreAdManager.extractShowEcpm(splashAd.mediationManager)
        val codeId = adManager.codeIdMap[AdType.SPLASH]
        adManager.reportAdPrice(AdType.SPLASH, sessionId, info.ecpm, adnName = info.adnName, slotId = info.slotId, codeId = codeId)
    }
}
