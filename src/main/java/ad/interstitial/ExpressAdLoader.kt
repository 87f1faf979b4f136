/*
 * Suspends the caller while a rewarded ad is shown through the controller's helper; the listener
 * gets the continuation and a fresh AtomicBoolean, and this call returns only the Boolean that
 * listener resumes it with.
 */
package ad.interstitial

import android.app.Activity
import com.solnoza.reader.feature.novel.NovelCloseListener
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.suspendCancellableCoroutine

internal class ExpressAdLoader(
    private val manager: GameAdController,
    private val activity: Activity
) {

    suspend fun load(): Boolean = suspendCancellableCoroutine { continuation ->
        val completed = AtomicBoolean(false)
        manager.adHelper.showRewardedWithDefaults(
            activity = activity,
            // the trailing number selects the listener variant
            callback = NovelCloseListener(completed, continuation, 4)
        )
    }
}
