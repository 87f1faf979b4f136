/*
 * Suspends until loadReward reports success or failure, resuming with Unit either way, so the
 * result carries no outcome.
 */
package app.ad

import android.app.Activity
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun AdFlowManager.loadRewardCoroutine(codeId: String, activity: Activity) = suspendCancellableCoroutine<Unit> { cont ->
    val handled = AtomicBoolean(false)
    manager.loadReward(
        codeId,
        object : LoadCallback<RewardAdHelper.IRewardAd?> {
            override fun onLoadSuccess(ad: RewardAdHelper.IRewardAd?) {
                // The compareAndSet guard allows one resume even if both callbacks fire.
                if (handled.compareAndSet(false, true)) cont.resume(Unit)
            }

            override fun onLoadFailure(message: String, throwable: Throwable?) {
                if (handled.compareAndSet(false, true)) {
                    cont.resume(Unit)
                }
            }
        },
        activity = activity
    )
    // Once cancelled, later callbacks are ignored through handled.
    cont.invokeOnCancellation { handled.set(true) }
}
