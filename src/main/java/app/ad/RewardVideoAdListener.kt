/*
 * Handles the outcome of one rewarded-video load, identified by sid. Both load callbacks ignore
 * the result unless manager.rewardSession still has this sid. Shared reward fields change only
 * under rewardLock, and reporting and callbacks run after the lock is released. A successful load
 * moves the ad into the cached slot and clears the loading session.
 */
package app.ad

import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RewardVideoAdListener(
    private val manager: GroMoreAdManager,
    private val sid: String,
    private val codeId: String,
    private val listener: AdCallback?,
    private val request: RewardLoadSession,
    private val sequence: Int,
    private val retryCount: Int,
    private val preload: Boolean
) : TTAdNative.RewardVideoAdListener {
    override fun onError(code: Int, msg: String) {
        if (manager.rewardSession?.sid != sid) {
            "忽略过期激励视频加载失败回调: sid=$sid, code=$code, msg=$msg"
            return
        }
        val typeKey = AdType.REWARDED
        synchronized(manager.rewardLock) {
            // Clears the loading session, but drops the cached ad and pending session only if they
            // belong to this sid, so another load's cached ad survives.
            if (manager.rewardSession?.sid == sid) manager.rewardSession = null
            if (manager.sessionIdMap[typeKey] == sid) {
                manager.rewardVideoAd = null
                manager.pendingRewardSession = null
            }
        }
        val sessionInfo = GroMoreAdManager.buildRewardLoadLog(request, null)
        // Error 40006 on the first attempt retries once after 800 ms with retryCount 1. If that
        // retry gets 40006 again, it falls to the else branch. The retry path reports no LOAD_FAIL
        // and calls onFail only if the retry throws.
        if (code == 40006 && retryCount < 1) {
            "激励视频40006延迟重试: $sessionInfo"
            manager.scope.launch {
                delay(500)
                delay(300)
                // A thrown retry is caught here and reported to the listener as a failure.
                try {
                    manager.loadRewardedVideoInternal(
                        codeId = codeId,
                        callback = listener,
                        userData = request.adSlotUserData,
                        preload = preload,
                        retryCount = retryCount + 1,
                        userId = sequence
                    )
                } catch (e: Exception) {
                    "激励视频40006重试加载异常: $e"
                    listener?.onFail(code, msg)
                }
            }
        } else {
            "激励视频加载失败详细: $sessionInfo"
            manager.reportAdEvent(typeKey, AdEvent.LOAD_FAIL, sid, "code=$code, msg=$msg, $sessionInfo")
            listener?.onFail(code, msg)
        }
    }
    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
        if (manager.rewardSession?.sid != sid) {
            "忽略过期激励视频加载成功回调: sid=$sid, codeId=$codeId"
            return
        }
        val typeKey = AdType.REWARDED
        synchronized(manager.rewardLock) {
            // pendingRewardSession and rewardUserId keep the request and sequence that go with the
            // cached ad.
            manager.rewardVideoAd = ad
            manager.pendingRewardSession = request
            manager.rewardSession = null  // 清空正在加载的会话
            manager.sessionIdMap[typeKey] = sid
            manager.codeIdMap[typeKey] = this.codeId
            manager.rewardUserId = sequence
        }
        manager.reportAdEvent(typeKey, AdEvent.LOAD_SUCCESS, sid)
        manager.sendAdFlowType(typeKey, this.codeId)
        listener?.onSuccess()
    }
    override fun onRewardVideoCached() {}
    override fun onRewardVideoCached(ad: TTRewardVideoAd) {
        val typeKey = AdType.REWARDED
        // Cache success is reported only while this sid owns the cached ad.
        if (manager.sessionIdMap[typeKey] == sid)
            manager.reportAdEvent(typeKey, AdEvent.CACHE_SUCCESS, sid)
    }
}
