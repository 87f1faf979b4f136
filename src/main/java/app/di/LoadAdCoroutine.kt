/*
 * Suspends until an ad load settles: it hands an AdLoadListener with variant 0 to the activity's
 * adManager. The call then resumes with true on success or false on failure.
 */
package app.di

import com.solnoza.xfxsjsb.MainActivity
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicBoolean

suspend fun loadAdCoroutine(
    activity: MainActivity,
    codeId: String,
    adName: String,
    adSource: String,
    flowType: Int,
    onResult: (Any?) -> Unit,
    eventTag: String,
    eventExtra: String
): Boolean {
    return suspendCancellableCoroutine { continuation ->
        // set once the continuation has been resumed or cancelled
        val finished = AtomicBoolean(false)
        activity.adManager.loadAd(
            codeId,
            AdLoadListener(adName, adSource, flowType, codeId, activity, onResult, eventTag, eventExtra, finished, continuation, 0),
            activity
        )
        // Setting the flag on cancellation makes a later listener callback's compareAndSet fail,
        // so that callback skips resuming.
        continuation.invokeOnCancellation { finished.set(true) }
    }
}
