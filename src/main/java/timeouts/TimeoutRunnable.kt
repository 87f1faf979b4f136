package timeouts

import android.os.Handler
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

/**
 * The wait after an ad closed (NovelLongPressAction kind 2): unless [done] was set first, it marks
 * it, clears [handler]'s other timeouts and resumes the waiting [continuation] with false.
 */
class TimeoutRunnable(
    private val done: AtomicBoolean,
    private val tag: String,
    private val continuation: CancellableContinuation<*>,
    private val handler: Handler,
) : Runnable {
    override fun run() {
        if (!done.compareAndSet(false, true)) return
        handler.removeCallbacksAndMessages(null)
        @Suppress("UNCHECKED_CAST")
        val waiting = continuation as CancellableContinuation<Boolean>
        if (waiting.isActive) waiting.resume(false)
    }
}
