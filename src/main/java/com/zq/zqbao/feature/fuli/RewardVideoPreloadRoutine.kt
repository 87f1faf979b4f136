/*
 * Suspends while a rewarded ad loads for the code id, handing the continuation to
 * RewardAdLoadCallback.
 */
package com.zq.zqbao.feature.fuli

import app.ad.AdType
import android.app.Activity
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * 福利任务激励视频加载入口。
 */
internal suspend fun FuliViewModel.rewardVideoPreload(codeId: String, isPreload: Boolean, activity: Activity?, timeoutMs: Int): Boolean =
    suspendCancellableCoroutine { continuation ->
        // Queries the rewarded-ad cache for this code id before loading
        adManager.isAdReady(AdType.REWARDED, codeId)

        try {
            adManager.loadRewardAd(codeId, timeoutMs, RewardAdLoadCallback(codeId, isPreload, continuation), isPreload, activity)
        } catch (e: Throwable) {
            // If loadRewardAd throws, the call returns false, unless the continuation was already
            // completed or cancelled.
            if (continuation.isActive) {
                continuation.resume(false)
            }
        }
    }
