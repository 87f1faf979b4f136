/*
 * Loads one feed ad for a feedKey when invoked, first recording its codeId, flow context and a new
 * session id in the shared adManager maps. A 15-second coroutine and the SDK listener race on one
 * AtomicBoolean, so only the first of timeout, error or load result is acted on and reaches
 * callback. Every failure path removes the listener from feedTypeMap and calls onFail. Success
 * stores the first ad in feedAdMap and drops any cached view before onSuccess. The "default" key
 * also updates codeIdMap, defaultFeedAd and defaultFeedView.
 */
package app.ad

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Implements () -> Unit, so the load runs when the instance is invoked. All state it changes lives
 * in adManager.
 */
class FeedLoadAction(
    private val adManager: CategoryUiState,
    private val codeId: String,
    private val width: Float,
    private val height: Float,
    private val callback: RetryingCallback,
    private val activity: Activity?,
    private val feedKey: String
) : () -> Unit {
    override fun invoke() {
        val rawActivity = activity
        // When resolveFeedActivity yields null, the load falls back to adManager.context and
        // createAdNative gets the feed_application tag instead of feed_activity.
        val resolvedActivity = adManager.resolveFeedActivity(rawActivity)
        if (resolvedActivity == null) {
            "\u666e\u901a\u4fe1\u606f\u6d41\u52a0\u8f7d\u672a\u4f20\u5165Activity\uff0c\u90e8\u5206ADN\u53ef\u80fd\u5931\u8d25: codeId=$codeId, feedKey=$feedKey"
        }
        val loadContext = resolvedActivity ?: adManager.context
        val adNative = GroMoreAdManager.createAdNative(
            loadContext,
            if (resolvedActivity != null) "feed_activity" else "feed_application"
        )
        // Without an adNative nothing is registered or reported, and the callback gets code -1.
        if (adNative == null) {
            callback.onFail(-1, "SDK 未就绪")
            return
        }
        // Only the default key also writes the per-type FEED entry in codeIdMap.
        if (feedKey == "default") {
            adManager.codeIdMap[AdType.FEED] = codeId
        }
        adManager.feedCodeIdMap[feedKey] = codeId
        // The flow context lookup tries the codeId-specific feed entry, then the generic feed
        // entry, then builds a FlowContext from 0, "feed", the feedKey and the codeId.
        adManager.feedConfigMap[feedKey] = adManager.flowTypeStore.getFlowContext("feed", codeId) ?: adManager.flowTypeStore.getFlowContext("feed", null) ?: FlowContext(0, "feed", feedKey, codeId)
        // A fresh session id per load links LOAD_START to the later LOAD_FAIL or LOAD_SUCCESS
        // event. It is also kept in feedSidMap under the key.
        val sid = adManager.createSessionId(AdType.FEED)
        adManager.feedSidMap[feedKey] = sid
        adManager.reportAdEvent(AdType.FEED, AdEvent.LOAD_START, sid)
        "普通信息流开始加载: codeId=$codeId, width=$width, height=$height, sid=$sid, feedKey=$feedKey, loader=Feed"
        // The image size comes from the screen size, while the express view size uses the caller's
        // width and height. Only one ad is requested.
        val size = adManager.getScreenSize()
        val slot = AdSlot.Builder()
            .setCodeId(codeId)
            .setAdCount(1)
            .setImageAcceptedSize(size.first, size.second)
            .setExpressViewAcceptedSize(width, height)
            .build()
        // This flag is the single gate. Whichever of the timeout coroutine, onError or
        // onFeedAdLoad first flips it from false to true handles the outcome, and later arrivals
        // do nothing.
        val timedOut = AtomicBoolean(false)
        val timeoutJob = adManager.scope.launch {
            // Fires after 15000 ms unless a listener callback that won the gate cancels it first.
            delay(15000L)
            if (timedOut.compareAndSet(false, true)) {
                "\u666e\u901a\u4fe1\u606f\u6d41\u52a0\u8f7d\u8d85\u65f6: codeId=$codeId, sid=$sid, feedKey=$feedKey"
                if (feedKey == "default") {
                    adManager.feedTypeMap.remove("default")
                }
                adManager.feedTypeMap.remove(feedKey)
                callback.onFail(-1, "信息流加载超时")
            }
        }
        val feedAdLoadListener = object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, message: String?) {
                // An error that arrives after the timeout is ignored. Otherwise the job is
                // cancelled, LOAD_FAIL is reported, the listener is unregistered, and the SDK code
                // is passed on with a null message turned into an empty string.
                if (timedOut.compareAndSet(false, true)) {
                    timeoutJob.cancel()
                    adManager.reportAdEvent(AdType.FEED, AdEvent.LOAD_FAIL, sid, "code=$code, msg=$message")
                    "普通信息流请求失败: codeId=$codeId, code=$code, msg=$message, sid=$sid, feedKey=$feedKey"
                    if (feedKey == "default") {
                        adManager.feedTypeMap.remove("default")
                    }
                    adManager.feedTypeMap.remove(feedKey)
                    callback.onFail(code, message ?: "")
                }
            }

            @Suppress("DEPRECATION")
            override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                // Ads that arrive after the timeout or an error already won are destroyed at once
                // instead of being stored.
                if (!timedOut.compareAndSet(false, true)) {
                    ads?.forEach { it.destroy() }
                    return
                }
                timeoutJob.cancel()
                // A null list is treated as empty. LOAD_SUCCESS is still reported with ads=0, then
                // the load fails with -1.
                val feedAds = ads.orEmpty()
                adManager.reportAdEvent(AdType.FEED, AdEvent.LOAD_SUCCESS, sid, detail = "ads=${feedAds.size}")
                "普通信息流请求成功: codeId=$codeId, count=${feedAds.size}, sid=$sid, feedKey=$feedKey"
                if (feedAds.isEmpty()) {
                    if (feedKey == "default") {
                        adManager.feedTypeMap.remove("default")
                    }
                    adManager.feedTypeMap.remove(feedKey)
                    callback.onFail(-1, "信息流广告为空")
                    return
                }
                // Only the first ad is kept even if more arrive. For the default key it also
                // becomes defaultFeedAd and defaultFeedView is reset to null.
                if (feedKey == "default") {
                    adManager.defaultFeedAd = feedAds.first()
                    adManager.defaultFeedView = null
                    adManager.feedCodeIdMap[feedKey] = codeId
                }
                adManager.feedAdMap[feedKey] = feedAds.first()
                adManager.sendAdFlowType(AdType.FEED, codeId, adManager.feedConfigMap[feedKey])
                // Any view cached for this key is dropped before success is signalled.
                adManager.feedViewMap.remove(feedKey)
                callback.onSuccess()
            }
        }
        // The listener is registered under the key before loadFeedAd, so it is in feedTypeMap
        // while the request is outstanding. Failure paths remove it and success leaves it.
        if (feedKey == "default") {
            adManager.feedTypeMap["default"] = feedAdLoadListener
        }
        adManager.feedTypeMap[feedKey] = feedAdLoadListener
        adNative.loadFeedAd(slot, feedAdLoadListener)
    }
}
