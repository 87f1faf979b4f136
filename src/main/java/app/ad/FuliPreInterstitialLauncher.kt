package app.ad

import android.app.Activity
import com.zq.zqbao.data.remote.model.AdPlacementData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * 福利任务前置插屏：在 IO 线程预缓存激励广告的同时播放前置插屏，插屏结束后等待预缓存结果。
 *
 * @param activity 展示插屏的 Activity
 * @param flowType 福利流程类型
 * @param rewardTaskKey 福利任务 key
 * @param codeId 传给激励预缓存与前置插屏的广告位 id
 * @param preInterTypeKey 前置插屏使用的 key
 * @param rewardCallback 传给激励预缓存的回调
 * @return 激励预缓存结果，可能为 null
 */
suspend fun AdShowAction.launchFuliPreInterstitial(
    activity: Activity,
    flowType: Int,
    rewardTaskKey: String,
    codeId: String,
    preInterTypeKey: String,
    rewardCallback: suspend () -> AdPlacementData?
): RewardPreloadResult? = coroutineScope {
    // The preload starts first, on IO, so it runs while the interstitial plays. coroutineScope
    // does not return until it finishes, and it rethrows any failure from it.
    val preloadDeferred = async<RewardPreloadResult?>(Dispatchers.IO) {
        preloadRewardForChain(flowType, rewardTaskKey, codeId, activity, rewardCallback)
    }
    val shown = playFuliPreInterstitialIfAllowed(activity, flowType, rewardTaskKey, codeId, preInterTypeKey)
    // The preload is awaited whether or not the interstitial was shown, so the caller always gets
    // its result, which may be null.
    val result = preloadDeferred.await()
    LogUtil.d("福利任务前置插屏完成: flowType=$flowType, rewardTaskKey=$rewardTaskKey, shown=$shown, preloadedRewardLoaded=${result?.loaded}, codeId=${result?.codeId ?: ""}")
    result
}
