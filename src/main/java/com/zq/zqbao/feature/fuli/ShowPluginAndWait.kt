/*
 * Shows an interstitial ad and suspends until it fails or finishes, resuming with a Boolean.
 */
package com.zq.zqbao.feature.fuli

import android.app.Activity
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicBoolean

private suspend fun ShowPluginAndWait(viewModel: FuliWithdrawViewModel, activity: Activity): Boolean {
    return suspendCancellableCoroutine { cont ->
        val done = AtomicBoolean(false)
        // The same done flag and continuation go to both callbacks, so LoadCallback does not
        // resume after the flag is set. With kind 6, success is ignored and only a failure
        // resumes, with false.
        viewModel.advHelper.showInterstitialAd(
            activity = activity,
            callback = LoadCallback(
                done = done,
                continuation = cont,
                kind = 6
            ),
            onFinished = ContinuationErrorCallback(done, cont, 1)
        )
        cont.invokeOnCancellation { done.set(true) }
    }
}
