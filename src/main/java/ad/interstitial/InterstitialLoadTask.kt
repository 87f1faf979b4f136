/*
 * Loads or shows one interstitial ad for the given tag. load resolves a placement, asks the
 * session's repository for placement data, picks an ID, then either shows an ad the manager
 * already holds or starts a load handled by AdCallbackHandler. Failures, including a missing ID or
 * a thrown exception, reach onError as text.
 */
package ad.interstitial

import android.app.Activity
import app.ad.AdFormat
import app.ad.AdType
import app.ad.RewardAdHelper
import util.ListUtils
import webbridge.AdMessageCallback
import webbridge.AdShownCallback

/**
 * 插屏广告加载任务
 *
 * 先获取广告位 ID；广告已就绪时直接展示，否则先加载广告。
 * 任何异常都通过 onError 回调。
 */
internal class InterstitialLoadTask(
    private val tag: String,
    private val adHolder: AdSession,
    private val onError: AdMessageCallback,
    private val activity: Activity,
    private val options: (() -> Unit)?,
    private val onShown: AdShownCallback,
) {
    suspend fun load() {
        try {
            val placement = RewardAdHelper.resolveAdPlacement(
                28,
                "INTERSTITIAL",
                tag,
                null,
            )
            // The response may be null; the safe calls below then yield a null ID.
            val response =
                adHolder.adRepository.loadAdPlacement(
                    AdFormat.INTERSTITIAL,
                    tag,
                    sceneId = placement.sceneId,
                    pageKey = placement.pageCode,
                    placementName = placement.placementName,
                )
            // 优先取广告位列表中的第一个，否则回退到场景配置的广告位
            val placementId = response?.placements?.let { ListUtils.firstOrNull(it) }?.placementId
                ?: response?.scene?.placementId
            // A null or empty ID reports an error and stops before any readiness check or load.
            if (placementId.isNullOrEmpty()) {
                onError("获取广告位失败")
                return
            }
            val isFeedReady = adHolder.manager.isAdReady(AdType.INTERSTITIAL, placementId)
            if (isFeedReady) {
                // The ready ad is shown without passing placementId, and the early return keeps a
                // second load from starting.
                adHolder.manager.showInterstitialAd(
                    activity,
                    AdLoadCallback(4, onShown, onError),
                    options,
                )
                return
            }
            adHolder.manager.loadInterstitialAd(
                placementId,
                AdCallbackHandler(
                    manager = adHolder,
                    activity = activity,
                    adContainer = options,
                    onLoaded = onShown,
                    onError = onError,
                ),
                activity = activity,
            )
        } catch (e: Exception) {
            // An exception without a message falls back to the fixed text.
            onError(e.message ?: "插屏广告异常")
        }
    }
}
