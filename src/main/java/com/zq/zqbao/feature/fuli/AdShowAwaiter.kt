/*
 * Turns the callback-based reward video display into one suspending call that returns a single
 * AdShowResult. The reward and video-complete callbacks only set flags. The first of these ends
 * the flow with the flags collected so far: show timeout, show failure, dismissal, close timeout,
 * or an exception from the show call. An 8-second main-thread timer covers the start and is
 * cancelled by onAdShown. Coroutine cancellation marks the flow finished and clears the handler,
 * so later callbacks do nothing.
 */
package com.zq.zqbao.feature.fuli

import android.app.Activity
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

internal class AdShowAwaiter(
    private val viewModel: FuliViewModel,
    private val activity: Activity,
    private val source: String,
    private val coroutineScope: CoroutineScope
) {

    suspend fun await(): AdShowResult = suspendCancellableCoroutine { continuation ->
        val finished = AtomicBoolean(false)
        val rewarded = AtomicBoolean(false)
        val videoCompleted = AtomicBoolean(false)
        val mainHandler = Handler(Looper.getMainLooper())

        fun completeShow(result: AdShowResult, reason: String) {
            // compareAndSet makes completion idempotent: a dismiss arriving after a show failure
            // returns here and changes nothing.
            if (!finished.compareAndSet(false, true)) return
            // Drops the pending show timeout so it cannot fire after another path has already
            // completed.
            mainHandler.removeCallbacksAndMessages(null)
            if (source.isNotBlank()) {
                debugLog(
                    "$source 展示流程结束: source=$reason, rewarded=${result.rewarded}, " +
                        "videoCompleted=${result.videoCompleted}, showFailed=${result.showFailed}, " +
                        "closeTimedOut=${result.closeTimedOut}"
                )
            }
            // The coroutine may have been cancelled in between, and resuming it then is skipped.
            if (continuation.isActive) {
                continuation.resume(result)
            }
        }

        val showTimeoutRunnable = Runnable {
            completeShow(
                AdShowResult(
                    rewarded = rewarded.get(),
                    videoCompleted = videoCompleted.get()
                ),
                "show_timeout"
            )
        }

        // If onAdShown has not arrived within 8000 ms, the runnable completes with the current
        // flags and no failure marker.
        mainHandler.postDelayed(showTimeoutRunnable, 8000L)
        runCatching {
            viewModel.adManager.showRewardVideo(
                activity = activity,
                listener = object : RewardAdShowCallback {
                    override fun onAdShown() {
                        // Only the start timeout is removed; after this the flow waits for
                        // dismiss, show failure or close timeout.
                        mainHandler.removeCallbacks(showTimeoutRunnable)
                    }

                    override fun onReward() {
                        rewarded.set(true)
                    }

                    override fun onShowFailed(message: String?) {
                        completeShow(
                            AdShowResult(
                                rewarded = rewarded.get(),
                                videoCompleted = videoCompleted.get(),
                                showFailed = true
                            ),
                            "show_failed"
                        )
                    }

                    override fun onDismiss() {
                        // Dismissal completes the flow with the flags collected so far.
                        completeShow(
                            AdShowResult(
                                rewarded = rewarded.get(),
                                videoCompleted = videoCompleted.get()
                            ),
                            "dismiss"
                        )
                    }
                },
                onVideoComplete = {
                    videoCompleted.set(true)
                },
                onCloseTimedOut = {
                    completeShow(
                        AdShowResult(
                            rewarded = rewarded.get(),
                            videoCompleted = videoCompleted.get(),
                            closeTimedOut = true
                        ),
                        "close_timeout"
                    )
                }
            )
        }.onFailure { throwable ->
            debugLog("$source 展示调用异常: ${throwable.message}")
            // A synchronous throw from showRewardVideo completes at once, and rewarded is reported
            // as false whatever the flag holds.
            completeShow(
                AdShowResult(
                    rewarded = false,
                    videoCompleted = videoCompleted.get()
                ),
                "show_exception"
            )
        }

        // Setting finished here makes any late ad callback return early instead of resuming a
        // cancelled continuation.
        continuation.invokeOnCancellation {
            finished.set(true)
            mainHandler.removeCallbacksAndMessages(null)
        }
    }
}

/** Debug trace sink; intentionally has no effect. */
@Suppress("UNUSED_PARAMETER")
private fun debugLog(message: String) = Unit
