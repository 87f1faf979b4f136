package com.zq.zqbao.feature.fuli

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * The end of a shown interstitial for a suspended caller (kind 3: the game's pre-roll interstitial):
 * resumes [continuation] with true unless one of the callbacks sharing [done] answered first.
 */
class ContinuationErrorCallback(
    private val done: AtomicBoolean,
    private val continuation: CancellableContinuation<Boolean>,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        if (done.compareAndSet(false, true) && continuation.isActive) continuation.resume(true)
    }
}
