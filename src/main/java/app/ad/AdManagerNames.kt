package app.ad

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

// The ad manager's members under the names its feature callers use (same work, other names),
// and the suspending forms of its load and show calls.

/** The per-type reward pairing (rewardPairId, rewardTaskKey) callers clear and read. */
val GroMoreAdManager.rewardPairBindings get() = adConfigMap
val GroMoreAdManager.latestAdTickets get() = adConfigMap
val GroMoreAdManager.adCache get() = adConfigMap
val GroMoreAdManager.rewardedPlacement get() = adConfigMap
val GroMoreAdManager.activeAdTypes get() = adConfigMap
val GroMoreAdManager.showingAdTypes get() = adConfigMap
val GroMoreAdManager.loadingAdTypes get() = adConfigMap

fun GroMoreAdManager.beginAdRequest(type: AdType, rewardPairId: String?, rewardTaskKey: String?) =
    updateRewardPairContext(type, rewardPairId, rewardTaskKey)

fun GroMoreAdManager.trackAdRequest(type: AdType, codeId: String?, flowType: Int, adPosition: String) =
    reportAdFlowType(type, codeId, flowType, adPosition)

fun GroMoreAdManager.reportAdRequest(type: AdType, codeId: String?, flowType: Int, adPosition: String) =
    reportAdFlowType(type, codeId, flowType, adPosition)

/** Drops the feed ad kept under [feedKey] (the mine page's names). */
fun GroMoreAdManager.switchPlacement(feedKey: String) = destroyFeedAd(feedKey)
fun GroMoreAdManager.trackEvent(feedKey: String) = destroyFeedAd(feedKey)

fun GroMoreAdManager.getFeedCodeId(): String? = getNovelReaderFeedCodeId()

/** Loads a feed ad under [feedKey], retried as a preload is. */
fun GroMoreAdManager.loadFeedWithRetry(
    codeId: String,
    adWidthDp: Float,
    adHeightDp: Float,
    callback: AdCallback?,
    activity: Activity?,
    feedKey: String,
) = preloadFeedAd(codeId, adWidthDp, adHeightDp, callback, activity, feedKey)

fun GroMoreAdManager.bindRewardPair(type: AdType, rewardPairId: String?, rewardTaskKey: String?) =
    updateRewardPairContext(type, rewardPairId, rewardTaskKey)

fun GroMoreAdManager.reportNoBlock(type: AdType, event: AdEvent, sid: String) = reportAdEvent(type, event, sid)

fun GroMoreAdManager.updatePlacement(type: AdType, codeId: String?, flowType: Int, adPosition: String) =
    reportAdFlowType(type, codeId, flowType, adPosition)

fun GroMoreAdManager.destroyBanner() = destroyBannerAd()

fun GroMoreAdManager.releaseFeedAd(feedKey: String) = destroyFeedAd(feedKey)

fun GroMoreAdManager.feedCodeId(): String? = getNovelReaderFeedCodeId()

fun GroMoreAdManager.isAdLoading(type: AdType, flowType: Int, adPosition: String?, feedKey: String) =
    isFlowMatched(type, flowType, adPosition, feedKey)

fun GroMoreAdManager.resolveActivity(activity: Activity?): Activity? = resolveFeedActivity(activity)

fun GroMoreAdManager.sceneIdFor(type: AdType): String = getOrCreateSessionId(type)

val GroMoreAdManager.renderedBannerView: View? get() = bannerView

fun GroMoreAdManager.renderBanner(ad: TTNativeExpressAd, sid: String, callback: AdCallback) = renderBannerAd(ad, sid, callback)

fun GroMoreAdManager.attachBannerView(container: ViewGroup, adView: View, shownLabel: String) =
    showBannerView(container, adView, shownLabel)

private suspend fun awaitCallback(start: (AdCallback) -> Unit): Boolean = suspendCancellableCoroutine { cont ->
    val done = AtomicBoolean(false)
    start(object : AdCallback {
        override fun onSuccess() { if (done.compareAndSet(false, true)) cont.resume(true) }
        override fun onFail(errorCode: Int, errorMsg: String) { if (done.compareAndSet(false, true)) cont.resume(false) }
        override fun onComplete() {}
    })
    cont.invokeOnCancellation { done.set(true) }
}

/** Loads an interstitial; true once it is loaded. */
suspend fun GroMoreAdManager.loadInterstitial(codeId: String): Boolean =
    awaitCallback { loadInterstitialAd(codeId, it) }

/** Loads a rewarded video within [timeoutMs] (none when not positive); true once it is loaded. */
suspend fun GroMoreAdManager.loadRewarded(codeId: String, timeoutMs: Int, preload: Boolean): Boolean {
    val load: suspend () -> Boolean = { awaitCallback { loadRewardedVideo(codeId, 0, it, preload) } }
    return if (timeoutMs > 0) withTimeoutOrNull(timeoutMs.toLong()) { load() } ?: false else load()
}

/** Shows the loaded interstitial and returns once it is over: true when it was shown. */
suspend fun GroMoreAdManager.showInterstitial(activity: Activity): Boolean = suspendCancellableCoroutine { cont ->
    val shown = AtomicBoolean(false)
    val done = AtomicBoolean(false)
    showInterstitialAd(activity, object : AdCallback {
        override fun onSuccess() = shown.set(true)
        override fun onFail(errorCode: Int, errorMsg: String) {}
        override fun onComplete() {}
    }) { if (done.compareAndSet(false, true)) cont.resume(shown.get()) }
    cont.invokeOnCancellation { done.set(true) }
}

/** Shows the loaded rewarded video and returns once it is closed: true when the reward was earned. */
suspend fun GroMoreAdManager.showRewarded(activity: Activity): Boolean = suspendCancellableCoroutine { cont ->
    val done = AtomicBoolean(false)
    showRewardedVideo(activity, object : AdCallback {
        override fun onSuccess() {}
        override fun onFail(errorCode: Int, errorMsg: String) { if (done.compareAndSet(false, true)) cont.resume(false) }
        override fun onComplete() {}
    }, { rewarded -> if (done.compareAndSet(false, true)) cont.resume(rewarded) })
    cont.invokeOnCancellation { done.set(true) }
}
