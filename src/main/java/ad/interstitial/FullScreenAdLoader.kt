/*
 * Suspends the caller while an interstitial is shown through the controller's helper, returning
 * the Boolean the continuation is resumed with. The show callback and the onFinished callback get
 * the same continuation and one fresh AtomicBoolean, so both share one completion flag per call.
 */
package ad.interstitial

import android.app.Activity
import com.zq.zqbao.feature.fuli.ContinuationErrorCallback
import com.zq.zqbao.feature.fuli.LoadCallback
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.suspendCancellableCoroutine

internal class FullScreenAdLoader(
    private val manager: GameAdController,
    private val activity: Activity
) {

    suspend fun load(): Boolean = suspendCancellableCoroutine { continuation ->
        val completed = AtomicBoolean(false)
        manager.adHelper.showInterstitialAd(
            activity = activity,
            // the trailing numbers select the callback variants
            callback = LoadCallback(completed, continuation, 13),
            onFinished = ContinuationErrorCallback(completed, continuation, 3)
        )
    }
}
