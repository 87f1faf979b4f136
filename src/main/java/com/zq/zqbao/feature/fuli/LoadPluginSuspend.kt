package com.zq.zqbao.feature.fuli

import kotlinx.coroutines.suspendCancellableCoroutine
import app.di.ComposeUtils

private suspend fun LoadPluginSuspend(
    viewModel: FuliRedbagRainViewModel,
    placementId: String
): Boolean {
    return suspendCancellableCoroutine { continuation ->
        val done = ComposeUtils.newAtomicBoolean(continuation, false)
        viewModel.adManager.loadInterstitialAd(
            placementId,
            LoadCallback(done, continuation, 0)
        )
        // Setting done on cancellation makes any later ad callback a no-op.
        continuation.invokeOnCancellation { done.set(true) }
    }
}
