/*
 * Turns a callback-style interstitial ad call into a suspend function. run launches
 * showInterstitialAd on the activity's lifecycleScope and then suspends. Only the after-shown
 * callback receives the continuation and the shared finished flag, while the no-ad and show-failed
 * handlers get the view model, placement and source.
 */
package com.solnoza.reader.feature.novel

import android.app.Activity
import androidx.lifecycle.lifecycleScope
import com.solnoza.xfxsjsb.MainActivity
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

// Shows the novel interstitial ad and suspends until the ad flow resumes the continuation.
class InterstitialAdCoroutine(
    private val activity: MainActivity,
    private val source: String,
    private val placementKey: String,
    private val adStore: NovelViewModel,
    private val adPlacement: String,
    private val hostActivity: Activity,
) {
    suspend fun run() {
        suspendCancellableCoroutine<Unit> { continuation ->
            val finished = AtomicBoolean(false)
            // Each call to run builds its own set of outcome handlers, so no state carries over
            // between ad attempts.
            val onNoAd = InterstitialAdCheck(adStore, adPlacement, source, null)
            val onShowFailed = NovelShowListener(adStore, adPlacement, source, 1)
            val onAfterShown = AfterShowCallback(adStore, hostActivity, finished, continuation)
            val slotId = "novel_ad_interstitial".trim().ifEmpty { "home_interstitial" }
            val actionSlotId = "novel_ad_interstitial".trim().ifEmpty { slotId }
            // A blank or whitespace-only source falls back to slotId, so a source of two spaces is
            // reported as novel_ad_interstitial.
            val sourceActionSlotId = source.trim().ifEmpty { slotId }
            val showJob = activity.lifecycleScope.launch {
                activity.showInterstitialAd(
                    slotId = slotId,
                    actionSlotId = actionSlotId,
                    placementKey = placementKey,
                    actionSource = sourceActionSlotId,
                    onNoAd = onNoAd,
                    onShowFailed = onShowFailed,
                    onAfterShown = onAfterShown,
                )
            }
            // Cancelling the suspended caller sets the shared finished flag to true and then
            // cancels the launched show job.
            continuation.invokeOnCancellation {
                finished.set(true)
                showJob.cancel()
            }
        }
    }
}
