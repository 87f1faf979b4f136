package com.zq.zqbao.feature.fuli

import app.ad.AdCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/** A welfare task's rewarded-video load ([rewardVideoPreload]): resumes with whether the video of [codeId] loaded. */
class RewardAdLoadCallback(
    private val codeId: String,
    private val isPreload: Boolean,
    private val continuation: CancellableContinuation<Boolean>,
) : AdCallback {
    override fun onSuccess() {
        if (continuation.isActive) continuation.resume(true)
    }

    override fun onFail(errorCode: Int, errorMsg: String) {
        if (continuation.isActive) continuation.resume(false)
    }

    override fun onComplete() {}
}
