/*
 * Turns a callback-style ad call into a suspend call. The first answer resumes the coroutine, and
 * an atomic flag makes any later answer a no-op.
 */
package app.ad

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** Suspends until [start]'s callback answers: true on success, false on failure. */
internal suspend fun awaitCallback(start: (AdCallback) -> Unit): Boolean = suspendCancellableCoroutine { cont ->
    val done = AtomicBoolean(false)
    start(object : AdCallback {
        override fun onSuccess() { if (done.compareAndSet(false, true)) cont.resume(true) }
        override fun onFail(errorCode: Int, errorMsg: String) { if (done.compareAndSet(false, true)) cont.resume(false) }
        override fun onComplete() {}
    })
    // Setting the flag on cancellation stops a late callback from resuming a coroutine that was
    // already cancelled.
    cont.invokeOnCancellation { done.set(true) }
}
