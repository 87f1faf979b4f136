package app.ad

import android.app.Activity
import com.zq.zqbao.data.remote.model.AdPlacementData

/** The reward chain's load callback (the fuli package's LoadCallback is another class). */
interface LoadCallback<T> {
    fun onLoadSuccess(ad: T)
    fun onLoadFailure(message: String, throwable: Throwable?)
}

/** The chain's launchers run on the flow manager. */
typealias AdShowAction = AdFlowManager

/** The rewarded preload that runs beside the pre-interstitial. */
suspend fun AdFlowManager.preloadRewardForChain(
    flowType: Int,
    rewardTaskKey: String,
    sessionId: String,
    activity: Activity,
    loadPlacement: suspend () -> AdPlacementData?,
): RewardPreloadResult? = preloadRewarded(flowType, rewardTaskKey, sessionId, activity, loadPlacement)

/** The pre-interstitial of the scene, loaded (unless ready) and shown; true once it closed. */
suspend fun AdFlowManager.playFuliPreInterstitialIfAllowed(
    activity: Activity,
    flowType: Int,
    rewardTaskKey: String,
    sessionId: String,
    sceneId: String,
): Boolean = runPrefetchFlow(activity, flowType, sessionId, rewardTaskKey, sceneId)

private fun chainCallback(callback: LoadCallback<RewardAdHelper.IRewardAd?>) = object : AdCallback {
    override fun onSuccess() = callback.onLoadSuccess(null)
    override fun onFail(errorCode: Int, errorMsg: String) = callback.onLoadFailure(errorMsg, null)
    override fun onComplete() {}
}

/** Loads the chain's pre-interstitial. */
fun GroMoreAdManager.loadReward(codeId: String, callback: LoadCallback<RewardAdHelper.IRewardAd?>, activity: Activity?) =
    loadInterstitialAd(codeId, chainCallback(callback), activity)

/** Loads the chain's rewarded video; a forced reload is not a preload (a busy load does not turn it away). */
fun GroMoreAdManager.loadFeedReward(
    codeId: String,
    userId: Int,
    callback: LoadCallback<RewardAdHelper.IRewardAd?>,
    forceReload: Boolean,
    activity: Activity?,
) = loadRewardedVideo(codeId, userId, chainCallback(callback), !forceReload, activity)

/** Shows the loaded pre-interstitial: onSuccess once it finished, onError when it could not show. */
fun GroMoreAdManager.loadRewardAd(activity: Activity, onSuccess: () -> Unit, onError: (Int, String) -> Unit) =
    showInterstitialAd(activity, object : AdCallback {
        override fun onSuccess() {}
        override fun onFail(errorCode: Int, errorMsg: String) = onError(errorCode, errorMsg)
        override fun onComplete() {}
    }, onSuccess)
