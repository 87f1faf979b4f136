/*
 * Suspends until the ad manager's interstitial load callback fires for the given key and returns
 * the value it delivers.
 */
package com.zq.zqbao.feature.fuli

import app.ad.GroMoreAdManager
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

internal suspend fun FuliWithdrawViewModel.waitForInterstitialLoad(
    key: String
): Any? = suspendCancellableCoroutine { cont ->
    val resumed = AtomicBoolean(false)
    GroMoreAdManager.loadInterstitialAd(
        mAdHelper,
        key,
        { result: Any? ->
            // Resume only once, even if the callback fires again or after cancellation
            if (resumed.compareAndSet(false, true) && cont.isActive) {
                cont.resume(result)
            }
        }
    )
    // Marks the wait as done on cancellation, so a callback arriving afterwards resumes nothing.
    cont.invokeOnCancellation { resumed.set(true) }
}
