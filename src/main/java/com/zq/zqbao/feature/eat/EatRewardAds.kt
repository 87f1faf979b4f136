package com.zq.zqbao.feature.eat

import android.app.Activity
import app.ad.AdCallback
import app.ad.AdFlowManager
import app.ad.AdType
import app.ad.GroMoreAdManager
import app.ad.RewardPreloadResult
import com.zq.zqbao.data.remote.model.AdPlacementData

// The ad calls in the shapes the meal page's reward loads (rewardFlowCoroutine, rewardShowCoroutine) make them, handed
// on to the built ones: flow [scene], the page's code id as task key and [reason] as the session.

/** The meal reward's ad chain: [loadController] loads the placement, [onPreloadReady] gets the preload's result. */
suspend fun AdFlowManager.loadAdEntry(
    activity: Activity,
    scene: Int,
    codeId: String,
    reason: String,
    loadController: suspend () -> AdPlacementData?,
    onPreloadReady: suspend (RewardPreloadResult?) -> Unit,
) = loadAdEntry(activity, scene, codeId, reason, loadPlacement = loadController, onResult = onPreloadReady)

/** The resolved [codeId]'s rewarded video bound and made ready (true), or not. */
suspend fun AdFlowManager.requestRewardedAd(
    codeId: String,
    scene: Int,
    placementCodeId: String,
    reason: String,
    preload: RewardPreloadResult?,
    activity: Activity?,
): Boolean = requestRewardedAd(codeIdRaw = codeId, flowType = scene, rewardTaskKey = placementCodeId, sessionId = reason,
    preloadResult = preload, activity = activity)

/** The rewarded video's current session id (null before one was made). */
val GroMoreAdManager.rewardSessionId: String? get() = sessionIdMap[AdType.REWARDED]

/** Shows the loaded rewarded video: [listener] when it shows, [reward] with whether the reward was earned at close. */
fun GroMoreAdManager.showRewarded(activity: Activity, reward: (Boolean) -> Any?, listener: () -> Any?) {
    showRewardedVideo(activity, object : AdCallback {
        override fun onSuccess() { listener() }
        override fun onFail(errorCode: Int, errorMsg: String) { reward(false) }
        override fun onComplete() {}
    }, { rewarded -> reward(rewarded) })
}
