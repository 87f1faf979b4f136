/*
 * Loads an interstitial ad for a placement and suspends until LoadCallback reports success as true
 * or failure as false.
 */
package com.zq.zqbao.feature.fuli

import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicBoolean

private suspend fun LoadPluginSuspend(
    viewModel: FuliRedbagRainViewModel,
    placementId: String
): Boolean {
    return suspendCancellableCoroutine { continuation ->
        val done = AtomicBoolean(false)
        viewModel.adManager.loadInterstitialAd(
            placementId,
            LoadCallback(done, continuation, 0)
        )
        // Cancelling sets the flag, so a late SDK callback will not resume.
        continuation.invokeOnCancellation { done.set(true) }
    }
}
