/*
 * Handles interaction callbacks for one feed ad session. The shared shown flag lets only the first
 * onAdShow report SHOW_SUCCESS and the show price and then call onSuccess. Both click callbacks
 * report CLICK.
 */
package app.ad

import android.view.View
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import java.util.concurrent.atomic.AtomicBoolean

class FeedInteractionListener(
    val sessionId: String,
    val shown: AtomicBoolean,
    val manager: GroMoreAdManager,
    val feedAd: TTFeedAd,
    val slotKey: String,
    val info: FlowContext?,
    val callback: AdCallback,
) : TTNativeAd.AdInteractionListener {

    override fun onAdShow(ad: TTNativeAd?) {
        AdLogger.i { "FEED onAdShow: sid=$sessionId" }
        // 只处理首次展示
        if (!shown.compareAndSet(false, true)) {
            return
        }
        manager.reportAdEvent(AdType.FEED, AdEvent.SHOW_SUCCESS, sessionId)
        val netInfo = GroMoreAdManager.extractShowEcpm(feedAd.getMediationManager())
        // The per-slot code id wins, and the general FEED code id is used when slotKey has no
        // entry.
        val codeId = manager.feedCodeIdMap[slotKey] ?: manager.codeIdMap[AdType.FEED]
        // flowType and adPosition are null when no FlowContext was passed.
        manager.reportAdPrice(AdType.FEED, sessionId, netInfo.ecpm, slotId = netInfo.slotId, adnName = netInfo.adnName, codeId = codeId, flowType = info?.flowType, adPosition = info?.adPosition)
        callback.onSuccess()
    }

    override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {
        manager.reportAdEvent(AdType.FEED, AdEvent.CLICK, sessionId)
    }

    override fun onAdClicked(view: View?, ad: TTNativeAd?) {
        manager.reportAdEvent(AdType.FEED, AdEvent.CLICK, sessionId)
    }
}
