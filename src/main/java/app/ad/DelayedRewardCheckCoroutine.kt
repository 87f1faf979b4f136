/*
 * Waits 2.5 seconds, then runs checkRewardOnMain on the main thread. It does so only while
 * rewardShowSeq still equals the caller's token.
 */
package app.ad

import android.app.Activity
import kotlinx.coroutines.delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun GroMoreAdManager.delayedRewardCheckCoroutine(
    ratio: Float,
    count: Int,
    token: Long,
    activity: Activity,
    callback: RetryingCallback,
    codeId: String
) {
    delay(2500L)
    // 期间若已有新的展示请求，则放弃本次校验
    if (rewardShowSeq.get() == token) {
        withContext(Dispatchers.Main.immediate) {
            checkRewardOnMain(ratio, count, token, activity, callback, codeId)
        }
    }
}
