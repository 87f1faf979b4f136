/*
 * Suspends the caller while the controller's helper loads a rewarded video for the given
 * placement, with showAfterLoad passed as the preload flag and a nullable activity. The load
 * callback shares the continuation and a fresh completion flag.
 */
package ad.interstitial

import android.app.Activity
import com.zq.zqbao.feature.fuli.LoadCallback
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.suspendCancellableCoroutine

internal class InterstitialAdLoader(
    private val manager: GameAdController,
    private val placement: String,
    private val showAfterLoad: Boolean,
    private val activity: Activity?
) {

    suspend fun load(): Boolean = suspendCancellableCoroutine { continuation ->
        val completed = AtomicBoolean(false)
        manager.adHelper.loadRewardedVideo(
            codeId = placement,
            // the trailing number selects the callback variant
            callback = LoadCallback(completed, continuation, 12),
            preload = showAfterLoad,
            activity = activity
        )
        // Cancelling the waiting coroutine marks the shared flag as completed.
        continuation.invokeOnCancellation {
            completed.set(true)
        }
    }
}
