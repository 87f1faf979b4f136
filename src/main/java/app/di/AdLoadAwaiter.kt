/*
 * Suspends a coroutine until an interstitial ad load reports back, resuming with the placement
 * string on success or "load_failed" on failure. The onResult callback receives "loaded" or
 * "failed" before the coroutine resumes. A shared AtomicBoolean makes sure only the first outcome
 * resumes the coroutine.
 */
package app.di

import com.solnoza.xfxsjsb.MainActivity
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.suspendCancellableCoroutine

class AdLoadAwaiter(
    private val activity: MainActivity,
    private val codeId: String,
    private val placement: String,
    private val reason: String,
    private val userId: Int,
    private val onResult: (String) -> Unit,
    private val scene: String,
    private val tag: String
) {
    /**
     * Callbacks may arrive on any thread, so the flag, not the continuation, decides who wins.
     */
    suspend fun await(): String = suspendCancellableCoroutine { continuation ->
        val completed = AtomicBoolean(false)
        activity.adManager().loadInterstitialAd(
            codeId = codeId,
            callback = object : KtNativeAdCallback {
                override fun onAdLoaded(placementId: String, ad: Any) {
                    // compareAndSet lets only the first of load or failure resume; a second
                    // callback finds true and does nothing.
                    if (completed.compareAndSet(false, true)) {
                        onResult("loaded")
                        continuation.resume(placement, onCancellation = { completed.set(true) })
                    }
                }

                override fun onAdLoadFailed(placementId: String, errorMessage: String) {
                    debugLog("\u63d2\u5c4f\u5e7f\u544a\u52a0\u8f7d\u5931\u8d25: placement=" + placementId + ", codeId=" + codeId + ", reason=" + reason + ", error=" + errorMessage)
                    if (completed.compareAndSet(false, true)) {
                        onResult("failed")
                        // Failure still resumes normally with a sentinel string instead of
                        // throwing.
                        continuation.resume("load_failed", onCancellation = { completed.set(true) })
                    }
                }

                override fun onAdRewarded(placementId: String, amount: Int, name: String) {}

                override fun onAdClicked(placementId: String) {}

                override fun onAdDismissed(placementId: String) {}
            },
            activity = activity,
        )
        // Marking completed on cancellation makes any load callback that arrives later skip both
        // onResult and resume.
        continuation.invokeOnCancellation {
            completed.set(true)
        }
    }
}
