package com.zq.zqbao.feature.fuli

import android.app.Activity
import kotlinx.coroutines.suspendCancellableCoroutine
import app.di.ComposeUtils

private suspend fun ShowPluginAndWait(viewModel: FuliWithdrawViewModel, activity: Activity): Boolean {
    return suspendCancellableCoroutine { cont ->
        val done = ComposeUtils.newAtomicBoolean(cont, false)
        // With kind 6, LoadCallback never resumes on success. Failure gives false, and both
        // callbacks share done, so at most one resumes.
        viewModel.adHelper.showInterstitialAd(
            activity = activity,
            callback = LoadCallback(
                done = done,
                continuation = cont,
                kind = 6
            ),
            onNotPlayable = ContinuationErrorCallback(done, cont, 1)
        )
        cont.invokeOnCancellation { done.set(true) }
    }
}
