/*
 * After five seconds, retries the feed load with a new RetryingCallback that shares the same
 * counter, unless feed preload was switched off meanwhile.
 */
package app.ad

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

suspend fun GroMoreAdManager.splashFallbackCoroutine(
    feedState: Ref.IntRef,
    retry: (AdCallback?) -> Unit,
    cb: AdCallback?
) {
    delay(5000L)
    if (preloadFlagMap[AdType.FEED] == true) {
        val retryCb = RetryingCallback(feedState, cb, this, retry)
        retry(retryCb)
    }
}
