package com.zq.zqbao.feature.fuli

import android.app.Activity
import android.os.Handler
import android.os.Looper
import app.ad.AdCallback
import app.ad.GroMoreAdManager
import java.util.concurrent.atomic.AtomicBoolean

/** A rewarded show's steps as [AdShowAwaiter] follows them. */
interface RewardAdShowCallback {
    fun onAdShown()
    fun onReward()
    fun onShowFailed(message: String?)
    fun onDismiss()
}

/**
 * [GroMoreAdManager.showRewardedVideo] told step by step: shown, failed, [onVideoComplete], and at close the
 * reward (when earned) then the dismissal; a video played to its end whose close has not come within 8 s
 * ends as [onCloseTimedOut].
 */
fun GroMoreAdManager.showRewardVideo(
    activity: Activity,
    listener: RewardAdShowCallback,
    onVideoComplete: () -> Unit,
    onCloseTimedOut: () -> Unit,
) {
    val handler = Handler(Looper.getMainLooper())
    val closed = AtomicBoolean(false)
    val closeTimeout = Runnable { if (closed.compareAndSet(false, true)) onCloseTimedOut() }
    showRewardedVideo(activity, object : AdCallback {
        override fun onSuccess() = listener.onAdShown()
        override fun onFail(errorCode: Int, errorMsg: String) = listener.onShowFailed(errorMsg)
        override fun onComplete() {}
    }, { rewarded ->
        handler.removeCallbacks(closeTimeout)
        if (closed.compareAndSet(false, true)) {
            if (rewarded) listener.onReward()
            listener.onDismiss()
        }
    }, {
        onVideoComplete()
        handler.postDelayed(closeTimeout, 8000L)
    })
}
