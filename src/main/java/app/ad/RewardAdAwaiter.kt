/*
 * Turns the success and error callbacks of adClient.loadRewardAd into one suspending call.
 */
package app.ad

import android.app.Activity
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun AdShowAction.awaitRewardAdLoad(
        activity: Activity,
    ): Any? {
        // The outcome is returned, not thrown: Unit on success, or a RuntimeException carrying the
        // message on error.
        var result: Any? = null
        coroutineScope {
            result = suspendCancellableCoroutine<Any?> { continuation ->
                val completed = AtomicBoolean(false)
                val onSuccess = {
                    if (completed.compareAndSet(false, true)) {
                        continuation.resume(Unit)
                    }
                }
                val onError = { code: Int, message: String ->
                    if (completed.compareAndSet(false, true)) {
                        continuation.resume(RuntimeException(message))
                    }
                }
                adClient.loadRewardAd(activity, onSuccess, onError)
                // Once cancelled, the flag is set, so a late callback cannot resume.
                continuation.invokeOnCancellation {
                    completed.set(true)
                }
            }
        }
        return result
    }
