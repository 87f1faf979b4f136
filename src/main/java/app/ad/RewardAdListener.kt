/*
 * Handles a rewarded video's interaction callbacks, reporting each event to adManager with the
 * sessionId and pair context. rewardFlag is shared state: a valid onRewardArrived or a true
 * onRewardVerify sets it, and onAdClose hands its value to onRewarded. Showing reports the ecpm
 * price and may start a reward estimate. Reward arrival reports the price again with any trans id
 * and registers that id in a coroutine. Closing clears the stored rewarded state and overlay, then
 * reloads when preloading is enabled.
 */
package app.ad

import android.os.Bundle
import com.zq.zqbao.ad.AdRewardOverlayActivity
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class RewardAdListener(
    private val adManager: CategoryUiState,
    private val sessionId: String,
    private val loadParams: RewardShowContext,
    private val rewardAd: com.bytedance.sdk.openadsdk.TTRewardVideoAd,
    private val callback: AdCallback?,
    private val onRewarded: ((Boolean) -> Unit)?,
    private val rewardFlag: Ref.BooleanRef,
    private val onComplete: (() -> Unit)?
) : com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener {
    override fun onAdVideoBarClick() {
        adManager.reportAdEvent(AdType.REWARDED, AdEvent.CLICK, sessionId, pairContext = loadParams.pairContext)
    }

    override fun onAdShow() {
        adManager.reportAdEvent(AdType.REWARDED, AdEvent.SHOW_SUCCESS, sessionId, pairContext = loadParams.pairContext)
        val info = GroMoreAdManager.extractShowEcpm(rewardAd.mediationManager)
        adManager.cacheRewardedEcpm(info, "onAdShow")
        val sid = loadParams.sid
        val taskKey = loadParams.pairContext?.rewardTaskKey
        // No ecpm-based reward estimate for reward task codes or the listed flow types
        if (adManager.prefs.getFk() != 1 && !GroMoreAdManager.isRewardTaskKey(taskKey ?: "") && !GroMoreAdManager.isRewardTaskKey(loadParams.adPosition ?: "") && !(loadParams.flowType == 12 || loadParams.flowType == 24 || loadParams.flowType == 33 || loadParams.flowType == 34 || loadParams.flowType == 35 || loadParams.flowType == 47 || loadParams.flowType == 108 || loadParams.flowType == 107)) {
            // The ecpm is divided by 100000 before estimating, so an ecpm of 250000 gives 2.5.
            // Zero or negative results start no estimate.
            val v = info.ecpm / 100000.0
            v.takeIf { it > 0 }?.let {
                // The estimate runs in adManager.scope, so onAdShow returns before it finishes.
                adManager.scope.launch {
                    RewardEstimateCoroutine(adManager, it, loadParams, sid).run()
                }
            }
        }
        // The price is reported even when the estimate is skipped, and then the show callback
        // succeeds.
        adManager.reportAdPrice(AdType.REWARDED, sessionId, info.ecpm, callbackType = "onAdShow", adnName = info.adnName, slotId = info.slotId, codeId = loadParams.codeId, pairContext = loadParams.pairContext, flowType = loadParams.flowType, adPosition = loadParams.adPosition)
        callback?.onSuccess()
    }

    override fun onAdClose() {
        adManager.reportAdEvent(AdType.REWARDED, AdEvent.CLOSE, sessionId, pairContext = loadParams.pairContext)
        // State is cleared and this session's overlay is dismissed before onRewarded runs with the
        // final rewardFlag value.
        adManager.rewardVideoAd = null
        adManager.pendingRewardSession = null
        adManager.adConfigMap.remove(AdType.REWARDED)
        AdRewardOverlayActivity.dismissRewardOverlay(adManager.context, sessionId)
        onRewarded?.invoke(rewardFlag.element)
        // The reload uses the stored REWARDED codeId, or a fixed literal when none is stored,
        // along with rewardUserId.
        if (adManager.preloadFlagMap[AdType.REWARDED] == true) {
            adManager.loadRewardedVideo(adManager.codeIdMap[AdType.REWARDED] ?: "your_reward_slot_id", userId = adManager.rewardUserId)
        }
    }

    override fun onVideoComplete() {
        adManager.reportAdEvent(AdType.REWARDED, AdEvent.VIDEO_COMPLETE, sessionId, pairContext = loadParams.pairContext)
        onComplete?.invoke()
    }

    override fun onVideoError() {
        adManager.reportAdEvent(AdType.REWARDED, AdEvent.SHOW_FAIL, sessionId, detail = "video_error", pairContext = loadParams.pairContext)
        // A playback error reports SHOW_FAIL, shows a prompt and fails the callback with -1.
        // Stored state is left for onAdClose to clear.
        adManager.showAdFailPrompt("reward_show_video_error")
        callback?.onFail(-1, "激励视频播放失败")
    }

    override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraRewardInfo: Bundle?) {
        adManager.reportAdEvent(AdType.REWARDED, AdEvent.REWARD_VERIFY, sessionId, detail = "valid=$isRewardValid, type=$rewardType", pairContext = loadParams.pairContext)
        
        val mediationManager = rewardAd.mediationManager
        val rewardInfo = GroMoreAdManager.extractShowEcpm(mediationManager)
        adManager.cacheRewardedEcpm(rewardInfo, "onRewardArrived")
        
        // The trans id is read from the bundle under trans_id first, then transId. A null bundle
        // gives null.
        val transId = extraRewardInfo?.getString("trans_id") ?: extraRewardInfo?.getString("transId")
        adManager.reportAdPrice(
            AdType.REWARDED,
            sessionId,
            rewardInfo.ecpm,
            callbackType = "onRewardArrived",
            adnName = rewardInfo.adnName,
            slotId = rewardInfo.slotId,
            codeId = loadParams.codeId,
            transId = transId,
            pairContext = loadParams.pairContext,
            flowType = loadParams.flowType,
            adPosition = loadParams.adPosition
        )
        
        // Only a valid reward sets rewardFlag, although the price was reported above either way. A
        // non-empty trans id is also kept as pendingRewardId and registered asynchronously.
        if (isRewardValid) {
            rewardFlag.element = true
            if (!transId.isNullOrEmpty()) {
                adManager.pendingRewardId = transId
                adManager.scope.launch { registerRewardTransId(adManager, transId, sessionId, loadParams) }
            }
        }
    }

    /**
     * This callback can only set the flag to true and never clears it, so either reward callback
     * is enough.
     */
    override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String, errorCode: Int, extraInfo: String) {
        if (rewardVerify) {
            rewardFlag.element = true
        }
    }

    override fun onSkippedVideo() {
        adManager.reportAdEvent(AdType.REWARDED, AdEvent.SKIP, sessionId, pairContext = loadParams.pairContext)
    }
}
