/*
 * Listens to a rewarded ad's show events. Success marks the reward as shown and swaps the pending
 * ShowTimeoutRunnable for a 38-second one built from the same flags and continuation. Failure ends
 * the show through completeShow tagged show_fail.
 */
package com.zq.zqbao.feature.fuli

import app.ad.AdCallback
import android.os.Handler
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 奖励广告展示监听器
 */
class RewardAdShowListener(
    private val rewardShown: AtomicBoolean,
    private val handler: Handler,
    private val dismissTask: ShowTimeoutRunnable,
    private val closedFlag: AtomicBoolean,
    private val placementTag: String,
    private val videoCompletedFlag: AtomicBoolean,
    private val continuation: CancellableContinuation<Boolean>
) : AdCallback {
    override fun onSuccess() {
        rewardShown.set(true)
        handler.removeCallbacks(dismissTask)
        // Replaces the pending timeout with a new one once the ad is shown
        handler.postDelayed(
            ShowTimeoutRunnable(rewardShown, closedFlag, placementTag, videoCompletedFlag, continuation, handler),
            38000L
        )
    }

    /**
     * A failed show reports rewarded as false but still passes whether the video had completed.
     */
    override fun onFail(code: Int, msg: String) {
        completeShow(closedFlag, placementTag, continuation, handler, AdShowResult(false, videoCompletedFlag.get()), "show_fail")
    }

    override fun onComplete() {}
}
