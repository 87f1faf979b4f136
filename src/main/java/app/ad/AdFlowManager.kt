/*
 * Loads rewarded and interstitial ads for task flows and reports whether each one is ready to
 * show. Most paths find a placement id in AdPlacementData: the first placement's id, or the
 * scene's id if that is missing. They then check readiness with GroMoreAdManager and, when the ad
 * is not ready, bind the reward context and load under a 20-second timeout. The loadAdEntry
 * overloads all go through loadAdFlow, which runs the pre-interstitial only for a positive
 * flowType, a non-null activity and a preference that allows it. runTimedLoad wraps loads in a
 * loading indicator keyed by RewardKeys.key.
 */
package app.ad

import android.app.Activity
import com.zq.zqbao.data.remote.model.AdPlacementData
import app.di.logJoined
import keys.RewardKeys
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import loading.LoadingManager as AnalyticsTracker
import app.settings.AppPreferences

class AdFlowManager(
    private val prefs: AppPreferences,
    private val advRequest: AdPlacementRepository,
    private val advHelper: GroMoreAdManager,
) {
    suspend fun preloadRewarded(
        flowType: Int,
        rewardTaskKey: String,
        sessionId: String,
        activity: Activity,
        loadPlacement: suspend () -> AdPlacementData?,
    ): RewardPreloadResult {
        val data = loadPlacement()
        // The `?:` falls back to the scene only when the first placement's id is null or there are
        // no placements; a blank first id does not fall back and ends the call on the next line.
        val placementId = data?.placements?.firstOrNull()?.placementId ?: data?.scene?.placementId
        if (placementId.isNullOrBlank()) return RewardPreloadResult(data, placementId, false)
        // An ad that is already ready returns loaded=true without binding a new show context.
        if (advHelper.isAdReady(AdType.REWARDED, placementId)) return RewardPreloadResult(data, placementId, true)
        advHelper.bindRewardShowContext(flowType, placementId, rewardTaskKey, sessionId, rewardTaskKey)
        // The context is bound before the load starts, and the preload result becomes the loaded
        // flag.
        return RewardPreloadResult(data, placementId, preloadRewardedVideo(activity, placementId))
    }

    suspend fun runPrefetchFlow(
        activity: Activity,
        flowType: Int,
        sessionId: String,
        rewardTaskKey: String,
        sceneId: String,
    ): Boolean {
        val data = advRequest.loadAdPlacement(
            AdFormat.INTERSTITIAL,
            sceneId,
            false,
            flowType,
            sessionId,
            RewardAdHelper.placementName(flowType),
        )
        val placementId = data?.placements?.firstOrNull()?.placementId ?: data?.scene?.placementId
        if (placementId.isNullOrBlank()) return false
        // The pair context is updated before any readiness check, so it applies whether the ad is
        // reused or loaded fresh.
        advHelper.updateRewardPairContext(AdType.INTERSTITIAL, sessionId, rewardTaskKey)
        try {
            // Thanks to `&&`, the preload runs only when the interstitial is not ready yet. A
            // ready ad goes straight on to awaitSplashLoad.
            if (
                !advHelper.isAdReady(AdType.INTERSTITIAL, placementId) &&
                !preloadInterstitial(activity, placementId)
            ) {
                return false
            }
            return awaitSplashLoad(activity)
        } finally {
            // This runs on every exit (false, the awaited result, an exception or a cancellation),
            // so the interstitial entry never stays in adConfigMap after this flow.
            advHelper.adConfigMap.remove(AdType.INTERSTITIAL)
        }
    }

    suspend fun requestRewardedAd(
        codeIdRaw: String,
        flowType: Int,
        rewardTaskKey: String,
        sessionId: String,
        preloadResult: RewardPreloadResult?,
        activity: Activity? = null,
    ): Boolean {
        // The key is used only to label the loading indicator in runTimedLoad.
        val key = RewardKeys.key(rewardTaskKey, sessionId)
        val codeId = codeIdRaw.trim()
        if (codeId.isBlank()) return false
        advHelper.bindRewardShowContext(flowType, codeId, rewardTaskKey, sessionId, rewardTaskKey)
        // Both readiness branches return true. This one only logs that the ad came from the
        // earlier preload.
        if (preloadResult?.loaded == true && advHelper.isAdReady(AdType.REWARDED, codeId)) {
            logJoined("使用前置插屏期间预加载激励视频: codeId=", codeId, ", rewardTaskKey=", rewardTaskKey, "message")
            return true
        }
        if (advHelper.isAdReady(AdType.REWARDED, codeId)) {
            logJoined("使用已就绪激励视频: codeId=", codeId, ", rewardTaskKey=", rewardTaskKey, "message")
            return true
        }
        // Only an ad that is not ready gets a fresh load, with the indicator shown for it.
        return runTimedLoad(key, "广告加载中...") { showRewardCoroutine(codeId, activity) }
    }

    suspend fun loadAdEntry(
        activity: Activity,
        flowType: Int,
        taskKey: String,
        rewardTaskKey: String,
        codeId: String = RewardKeys.codeId(flowType, taskKey),
        loadPlacement: suspend () -> AdPlacementData?,
        onResult: suspend (RewardPreloadResult?) -> Unit,
    ) {
        loadAdFlow(
            activity,
            flowType,
            taskKey,
            rewardTaskKey,
            codeId,
            RewardKeys.key(taskKey, rewardTaskKey),
            "广告加载中...",
            loadPlacement,
            onResult,
        )
    }

    /**
     * A welfare task's ad chain under [stepTitle] (its loading message): [callbacks] (the task's video) once the flow's
     * ad let it go on, else [context] (the flow finished without it).
     */
    suspend fun loadAdEntry(
        activity: Activity,
        flowType: Int,
        visualKey: String,
        rewardId: String,
        stepTitle: String,
        context: suspend () -> Unit,
        callbacks: suspend () -> Unit,
    ) {
        // A null result (the flow was skipped, for example flowType 0) or loaded=true runs
        // callbacks. Only an explicit loaded=false runs context.
        loadAdFlow(activity, flowType, visualKey, rewardId, RewardKeys.codeId(flowType, visualKey),
            RewardKeys.key(visualKey, rewardId), stepTitle, { null }) { result ->
            if (result?.loaded != false) callbacks() else context()
        }
    }

    suspend fun preloadInterstitial(activity: Activity, codeId: String): Boolean {
        // The result is the readiness check after launchRewardLoad. If 20000 ms pass first,
        // withTimeoutOrNull gives null, which is logged and becomes false.
        return withTimeoutOrNull(20000L) { launchRewardLoad(codeId, activity); advHelper.isAdReady(AdType.INTERSTITIAL, codeId) } ?: run {
            DebugLog.log("前置插屏加载超时: codeId=", codeId, ", timeoutMs=20000", "message")
            false
        }
    }

    suspend fun preloadRewardedVideo(activity: Activity?, codeId: String): Boolean {
        // This works the same way for rewarded video through launchFeedRewardLoad, and it accepts
        // a null activity.
        return withTimeoutOrNull(20000L) { launchFeedRewardLoad(codeId, activity); advHelper.isAdReady(AdType.REWARDED, codeId) } ?: run {
            DebugLog.log("激励视频加载超时: codeId=", codeId, ", timeoutMs=20000", "message")
            false
        }
    }

    suspend fun loadAdFlow(
        activity: Activity?,
        flowType: Int,
        taskKey: String,
        rewardTaskKey: String,
        codeId: String,
        key: String,
        message: String,
        loadPlacement: suspend () -> AdPlacementData?,
        onResult: suspend (RewardPreloadResult?) -> Unit,
    ) {
        // A non-positive flowType becomes 0, and the check below rejects it.
        val intValue = if (flowType > 0) flowType else 0
        val trimmedTaskKey = taskKey.trim()
        // If any of the three gates fails, onResult gets null right away and no loading indicator
        // is shown.
        if (intValue <= 0 || activity == null || !prefs.shouldShowFuliInterstitial(intValue)) {
            onResult(null)
            return
        }
        onResult(
            runTimedLoad(key, message) {
                launchFuliPreInterstitial(activity, intValue, trimmedTaskKey, rewardTaskKey, codeId, loadPlacement)
            },
        )
    }

    suspend fun awaitSplashLoad(activity: Activity): Boolean {
        // A timeout gives null, which becomes false.
        return withTimeoutOrNull(20000L) { PreloadSplashCoroutine(this@AdFlowManager, activity).invoke() } ?: false
    }

    suspend fun <T> runTimedLoad(key: String, message: String, block: suspend () -> T): T {
        // The start time is taken before showing the indicator, and the minimum-display wait is
        // measured from it.
        val startedAt = System.currentTimeMillis()
        AnalyticsTracker.showLoading(key, message)
        return try {
            block()
        } finally {
            // Keep the loading indicator visible for at least 350 ms
            val remaining = 350L - (System.currentTimeMillis() - startedAt)
            // The inner finally calls hideLoading even when delay is cancelled. An exception from
            // block still propagates after the indicator is hidden.
            try {
                if (remaining > 0L) delay(remaining)
            } finally {
                AnalyticsTracker.hideLoading(key)
            }
        }
    }

    /**
     * The rewarded chain under its callers' names: [requestConfig]'s placement is loaded for [scene] and
     * [adSessionId] (requestRewardedAd) and shown; [onAdFinished] runs once it is over, shown or not.
     */
    suspend fun showRewardAd(
        activity: Activity,
        flowType: Int,
        scene: String,
        adSessionId: String,
        requestConfig: suspend () -> Any?,
        onAdFinished: () -> Unit,
    ): Boolean {
        // A config of any other type casts to null, which gives no placement id and a false result
        // with no request.
        val data = requestConfig() as? AdPlacementData
        val placementId = data?.placements?.firstOrNull()?.placementId ?: data?.scene?.placementId
        return try {
            // showRewarded runs only when requestRewardedAd reported a ready ad. No preload result
            // is passed, so readiness is checked directly.
            !placementId.isNullOrBlank() && requestRewardedAd(placementId, flowType, scene, adSessionId, null, activity) &&
                advHelper.showRewarded(activity)
        } finally {
            // onAdFinished runs on every outcome, including exceptions.
            onAdFinished()
        }
    }

    /** requestRewardedAd under the name the quiz's red-packet step (RankingBook) calls: true once the ad is ready to show. */
    suspend fun showRewardAd(codeId: String, flowType: Int, rewardTaskKey: String, sessionId: String, preload: RewardPreloadResult?, activity: Activity) =
        requestRewardedAd(codeId, flowType, rewardTaskKey, sessionId, preload, activity)

    /** The ad manager under the names the chain's loaders use (manager, adClient). */
    val manager: GroMoreAdManager get() = advHelper
    /**
     * Both getters return the same advHelper instance.
     */
    val adClient: GroMoreAdManager get() = advHelper

    /**
     * The novel chest's rewarded chain (RewardedChestAction): [waitLoaded] (a suspend frame that takes its
     * continuation) loads flow [type]'s placement, [onReward] gets the load's result; [onLoaded], when given, runs
     * before it.
     */
    suspend fun loadAdEntry(
        activity: Activity?,
        type: Int,
        placementKey: String,
        requestSlotId: String,
        onLoaded: (() -> Unit)?,
        waitLoaded: (kotlin.coroutines.Continuation<Any?>) -> Any?,
        onReward: suspend (RewardPreloadResult?) -> Unit,
    ) {
        // Each argument is wrapped in the same way as the other overloads. The loader gives
        // waitLoaded the current continuation. waitLoaded either returns a value directly or
        // suspends and resumes later, and the value is then cast; a non-placement value throws
        // ClassCastException.
        loadAdFlow(activity, type, placementKey, requestSlotId, RewardKeys.codeId(type, placementKey),
            RewardKeys.key(placementKey, requestSlotId), "\u5e7f\u544a\u52a0\u8f7d\u4e2d...",
            { kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn<Any?> { waitLoaded(it) } as AdPlacementData? }) { result ->
            onLoaded?.invoke()
            // onLoaded runs before onReward on every result, including null.
            onReward(result)
        }
    }
}

/** DI's name for the reward-chain manager. */
typealias AdFlowController = AdFlowManager
