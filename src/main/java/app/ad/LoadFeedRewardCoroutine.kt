/*
 * Turns the callback-based loadFeedReward into a suspending call that resumes with Unit on success
 * and on failure alike. Callers learn only that loading ended, not its outcome.
 */
package app.ad

import android.app.Activity
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun AdFlowManager.loadFeedRewardCoroutine(codeId: String, activity: Activity?) = suspendCancellableCoroutine<Unit> { cont ->
    val handled = AtomicBoolean(false)
    // A negative user id is sent as 0, and a reload is always forced.
    manager.loadFeedReward(
        codeId,
        manager.prefs.getUserId().takeIf { it >= 0 } ?: 0,
        object : LoadCallback<RewardAdHelper.IRewardAd?> {
            override fun onLoadSuccess(ad: RewardAdHelper.IRewardAd?) {
                // handled lets only the first callback resume the continuation.
                if (handled.compareAndSet(false, true)) cont.resume(Unit)
            }

            override fun onLoadFailure(message: String, throwable: Throwable?) {
                if (handled.compareAndSet(false, true)) {
                    cont.resume(Unit)
                }
            }
        },
        forceReload = true,
        activity = activity
    )
    // Cancellation sets handled, so a callback arriving afterwards is dropped.
    cont.invokeOnCancellation { handled.set(true) }
}
