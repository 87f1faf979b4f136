/*
 * Retries a rewarded-video load after a two-second pause, but only when no reward session is
 * active or pending and the manager's recorded rewarded session id and code id still match the
 * given state; the reload then runs on the main dispatcher.
 */
package app.ad

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun retryCancelCoroutine(
    manager: GroMoreAdManager,
    codeId: String,
    state: RewardLoadSession,
    isPreload: Boolean,
    rewardType: Int,
    request: AdCallback,
    source: String,
    attempt: Int
) {
    // 等待 2 秒后确认激励视频加载会话仍是本次会话
    val handledSessionId = delay(2000L).let {
        synchronized(manager.rewardLock) {
            manager.rewardSession == null &&
                manager.pendingRewardSession == null &&
                manager.sessionIdMap[AdType.REWARDED] == state.sid &&
                manager.codeIdMap[AdType.REWARDED] == state.codeId
        }
    }
    if (handledSessionId.not()) {
        return
    }
    withContext(Dispatchers.Main.immediate) {
        AdSdkState.isReady()
        manager.loadRewardedVideoInternal(codeId, rewardType, request, source, isPreload, attempt)
    }
}
