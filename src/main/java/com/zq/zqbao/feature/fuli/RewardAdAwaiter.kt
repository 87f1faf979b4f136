/*
 * Suspends until the interstitial shown on the activity is dismissed, then resumes with true. The
 * dismiss action resumes only if it wins the compareAndSet on done, a flag also handed to
 * LoadCallback and to the cancellation handler.
 */
package com.zq.zqbao.feature.fuli

import android.app.Activity
import app.ad.AdType
import kotlin.coroutines.resume
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.suspendCancellableCoroutine
import app.di.SetFlagOnError

class RewardAdAwaiter(
    private val manager: FuliRedbagRainViewModel,
    private val activity: Activity
) {
    suspend operator fun invoke(): Boolean = suspendCancellableCoroutine { cont ->
        val done = AtomicBoolean(false)
        manager.advHelper.showInterstitialAd(
            activity,
            LoadCallback(
                done,
                cont,
                1
            ),
            {
                // AdDismissAction's variant 1: the interstitial entry goes, and the wait ends once with true.
                manager.advHelper.adConfigMap.remove(AdType.INTERSTITIAL)
                // The isActive check keeps a cancelled continuation from being resumed.
                if (done.compareAndSet(false, true) && cont.isActive) cont.resume(true)
            }
        )
        cont.invokeOnCancellation { SetFlagOnError(4, done).invoke(it) }
    }
}
