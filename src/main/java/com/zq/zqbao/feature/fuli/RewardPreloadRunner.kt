/*
 * Preloads a rewarded ad for reservations once the ad SDK is ready, recording the placement id in
 * lastMessage when the ad is already ready or the wait reports success. A blank placement id skips
 * the work, and any exception is swallowed. reserveInFlight is set false on every exit, including
 * the early return.
 */
package com.zq.zqbao.feature.fuli

import app.ad.AdType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RewardPreloadRunner(
    private val preloader: FuliReserveViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            if (preloader.waitForAdSdkReady("预约预加载激励视频")) {
                val codeId = preloader.resolvePlacementId()
                if (codeId.isNullOrBlank()) {
                    return
                }
                if (!preloader.advHelper.isAdReady(
                        AdType.REWARDED,
                        codeId
                    )
                ) {
                    // A negative configured wait is clamped, so -5 becomes 0.
                    val wait = preloader.repository.rewardWait().coerceAtLeast(0)
                    val events = withContext(Dispatchers.Main) {
                        preloader.waitRewardedAd(codeId, wait)
                    }
                    if (events) preloader.lastMessage = codeId
                } else {
                    preloader.lastMessage = codeId
                }
            }
        } catch (_: Exception) {
            // a failed preload is ignored; the ad is loaded again when needed
        } finally {
            preloader.reserveInFlight = false
        }
    }
}
