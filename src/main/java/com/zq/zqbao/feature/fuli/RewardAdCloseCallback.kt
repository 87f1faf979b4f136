/*
 * Acts as the close callback of a rewarded ad show, ending the show through completeShow with the
 * rewarded value and the video-completed flag read at close time.
 */
package com.zq.zqbao.feature.fuli

import android.os.Handler
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 激励广告关闭回调
 */
class RewardAdCloseCallback(
    private val codeId: String,
    private val videoCompletedFlag: AtomicBoolean,
    private val closedFlag: AtomicBoolean,
    private val continuation: CancellableContinuation<Boolean>,
    private val handler: Handler
) : (Boolean) -> Unit {
    override fun invoke(rewarded: Boolean) {
        completeShow(closedFlag, codeId, continuation, handler, AdShowResult(rewarded, videoCompletedFlag.get()), "ad_close")
    }
}
