/*
 * Suspends the caller while the controller's helper loads an interstitial ad for the given
 * placement; the load callback receives the continuation and a fresh AtomicBoolean, and the
 * returned Boolean is the value the continuation is resumed with.
 */
package ad.interstitial

import android.app.Activity
import com.zq.zqbao.feature.fuli.LoadCallback
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.suspendCancellableCoroutine

internal class RewardAdLoader(
    private val manager: GameAdController,
    private val placement: String,
    private val activity: Activity
) {

    suspend fun load(): Boolean = suspendCancellableCoroutine { continuation ->
        val completed = AtomicBoolean(false)
        manager.adHelper.loadInterstitialAd(
            codeId = placement,
            // the trailing number selects the callback variant
            callback = LoadCallback(completed, continuation, 11),
            activity = activity
        )
    }
}
