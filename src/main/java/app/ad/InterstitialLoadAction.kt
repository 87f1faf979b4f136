/*
 * Runs one interstitial load. It picks a live activity or the manager's context, records the code
 * id and clears the previous ad. It then reports LOAD_START under a fresh session id and gives the
 * SDK a listener bound to that session.
 */
package app.ad

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot

/** Loads an interstitial (full-screen video) once the serialized load slot is free; see launchLoad. */
class InterstitialLoadAction(
    private val manager: GroMoreAdManager,
    private val codeId: String,
    private val callback: AdCallback?,
    private val activity: Activity?
) : () -> Unit {
    override fun invoke() {
        // A finishing or destroyed activity is dropped in favour of the manager's context.
        val liveActivity = activity?.takeIf { !it.isFinishing && !it.isDestroyed }
        val adNative = GroMoreAdManager.createAdNative(liveActivity ?: manager.context, "interstitial")
        if (adNative == null) {
            // Without an SDK client, the callback fails with code -1 and nothing is recorded,
            // reported or loaded.
            callback?.onFail(-1, "SDK 未就绪")
            return
        }
        val type = AdType.INTERSTITIAL
        manager.codeIdMap[type] = codeId
        manager.interstitialAd = null
        val sid = manager.createSessionId(type)
        manager.reportAdEvent(type, AdEvent.LOAD_START, sid)
        val adSlot = AdSlot.Builder().setCodeId(codeId).build()
        adNative.loadFullScreenVideoAd(adSlot, InterstitialAdListener(manager, sid, codeId, callback))
    }
}
