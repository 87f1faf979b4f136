package com.zq.zqbao.feature.fuli

import android.os.Handler
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

/** How a rewarded ad's show ended. */
data class AdShowResult(
    val rewarded: Boolean,
    val videoCompleted: Boolean,
    val showFailed: Boolean = false,
    val closeTimedOut: Boolean = false
)

/**
 * Ends a rewarded show once: the first of close, failure or timeout wins ([closed] is shared), the
 * pending timeouts on [handler] are dropped and the waiting caller gets whether the reward was earned.
 */
@Suppress("UNUSED_PARAMETER")
fun completeShow(closed: AtomicBoolean, codeId: String, continuation: CancellableContinuation<Boolean>, handler: Handler,
                 result: AdShowResult, reason: String) {
    if (!closed.compareAndSet(false, true)) return
    handler.removeCallbacksAndMessages(null)
    if (continuation.isActive) continuation.resume(result.rewarded)
}
