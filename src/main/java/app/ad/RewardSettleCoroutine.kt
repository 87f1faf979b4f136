/*
 * Waits 8 seconds and then runs ShowTimeoutCoroutine on the main thread with the same arguments.
 * Main.immediate runs it without a new dispatch when already on the main thread, and cancelling
 * the caller during the delay skips it.
 */
package app.ad

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

 class RewardSettleCoroutine  constructor(
    private val shownFlag: AtomicBoolean,
    private val sessionId: String,
    private val rewardKey: String?,
    private val manager: GroMoreAdManager,
    private val callback: AdCallback?,
    private val onComplete: (() -> Unit)?
) {
    suspend fun run() {
        delay(8_000)
        withContext(Dispatchers.Main.immediate) {
            ShowTimeoutCoroutine(shownFlag, sessionId, rewardKey, manager, callback, onComplete, null).invokeSuspend(Unit)
        }
    }
}
