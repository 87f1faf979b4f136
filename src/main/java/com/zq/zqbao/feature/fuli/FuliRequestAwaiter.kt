/*
 * Turns the ad helper's callback-based rewarded-ad load into one suspend call that yields the
 * AdPrepareResult on success or null on error. A shared flag makes sure the coroutine is resumed
 * at most once, whether by the first callback or by cancellation.
 */
package com.zq.zqbao.feature.fuli

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

// ── 广告加载回调 suspend 等待 ─────────────────────────────────────────────
private class FuliRequestAwaiter(
    private val client: FuliWithdrawViewModel,
    private val key: String,
    private val type: Int,
    private val enabled: Boolean
) {


    @Suppress("KotlinConstantConditions")
    suspend fun await(): Any? = suspendCancellableCoroutine { cont ->
        val resumed = AtomicBoolean(false)
        client.adHelper.loadRewardedAd(
            key, type,
            object : FuliAdHelper.LoadCallback {
                override fun onLoaded(prepare: FuliAdHelper.AdPrepareResult) {
                    // compareAndSet lets only the first of onLoaded or onError through; any later
                    // callback, or one arriving after cancellation, returns here.
                    if (!resumed.compareAndSet(false, true)) return
                    if (cont.isActive) cont.resume(prepare)
                }
                override fun onError(code: Int, message: String) {
                    if (!resumed.compareAndSet(false, true)) return
                    // Errors are not thrown: code and message are dropped and the caller only sees
                    // null.
                    if (cont.isActive) cont.resume(null)
                }
            },
            enabled
        )
        // Marking the flag on cancellation makes any late load callback a no-op instead of
        // resuming a dead continuation.
        cont.invokeOnCancellation { resumed.set(true) }
    }
}
