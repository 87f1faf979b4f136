/*
 * Runs one reserve request through a rewarded video. It picks an ad code id, then either reuses an
 * ad the page already loaded or asks the reward chain manager for one. It shows the ad on the main
 * thread and submits the reservation only when the show returns true. Every failure path resets
 * the flags in host.pageState, and both load failures also notify the host with a reason key.
 */
package com.zq.zqbao.feature.fuli

import app.ad.AdType
import app.ad.RewardPreloadResult
import android.app.Activity
import com.zq.zqbao.data.remote.model.AdPlacementData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

class ReservePreloadTask(
    private val placementResolver: RedbagRainSuspendAction,
    private val host: FuliReserveViewModel,
    private val rewardPairId: String,
    private val activity: Activity
) {
    public suspend operator fun invoke(preloadResult: RewardPreloadResult?) {
        val effectivePreload: RewardPreloadResult? = preloadResult
        // The resolver runs only when the preload result is null or has no placement, so a
        // preloaded placement avoids a second lookup.
        val refreshedPlacement: AdPlacementData? = if (preloadResult != null && preloadResult.placement != null) {
            preloadResult.placement
        } else {
            placementResolver()
        }

        val codeId: String? = if (effectivePreload != null) {
            effectivePreload.codeId?.takeIf { it.isNotBlank() }
        } else null

        // The preference order is a non-blank preload code id, then the first placement's id, then
        // the scene's id. Example: a preload codeId of "  " is dropped by takeIf, so a placement
        // list whose first id is "A" yields "A".
        val resolvedCodeId: String? = codeId
            ?: refreshedPlacement?.placements?.firstOrNull()?.placementId
            ?: refreshedPlacement?.scene?.placementId

        if (resolvedCodeId == null || resolvedCodeId.isBlank()) {
            // This compare-and-set loop copies the current state and retries until no other writer
            // changed it in between, so fields set concurrently are not overwritten.
            while (true) {
                val current: MutableStateFlow<FuliReserveUiState> = host.pageState
                val currentState: FuliReserveUiState = current.value
                val updatedState: FuliReserveUiState = currentState.copy(isSubmitting = false, isRewardVideoLoading = false)
                if (current.compareAndSet(currentState, updatedState)) break
            }
            host.notifyRewardAdLoadFailed("fuli_reserve_empty_code_id")
            return
        }

        host.logEvent(
            10035,
            "source=reserve_request,flowType=12,rewardTaskKey=reserve_task,codeId=" + resolvedCodeId + ",rewardPairId=" + rewardPairId + ",preloadedByInterstitial=" + (effectivePreload != null && effectivePreload.loaded)
        )

        // The page-preloaded ad is reused only when the policy allows it, host.lastMessage names
        // this same code id, and the helper reports a rewarded ad ready for it.
        val shouldUsePreloadedFeed: Boolean = host.isPolicyEnabled() && (host.lastMessage == resolvedCodeId
                && host.advHelper.isAdReady(AdType.REWARDED, resolvedCodeId))

        val requestAccepted: Boolean = if (shouldUsePreloadedFeed) {
            host.advHelper.bindRewardShowContext(12, resolvedCodeId, "reserve_task", rewardPairId, "reserve_task")
            "预约使用页面预加载激励视频: codeId=" + resolvedCodeId
            true
        } else {
            host.fuliRewardAdChainManager.requestRewardedAd(
                resolvedCodeId,
                12,
                "reserve_task",
                rewardPairId,
                effectivePreload,
                activity
            )
        }

        if (!requestAccepted) {
            "预约激励视频加载失败，显示加载失败提示: codeId=" + resolvedCodeId
            host.logEvent(10035, "source=reserve_load_fail,codeId=$resolvedCodeId,rewardPairId=$rewardPairId")
            // A rejected request removes the rewarded entry from adConfigMap before the flags are
            // reset and the host is told.
            host.advHelper.adConfigMap.remove(AdType.REWARDED)
            while (true) {
                val current: MutableStateFlow<FuliReserveUiState> = host.pageState
                val currentState: FuliReserveUiState = current.value
                val updatedState: FuliReserveUiState = currentState.copy(isSubmitting = false, isRewardVideoLoading = false)
                if (current.compareAndSet(currentState, updatedState)) break
            }
            host.notifyRewardAdLoadFailed("fuli_reserve_load_fail")
            return
        }

        if (shouldUsePreloadedFeed) {
            // Clearing lastMessage stops a later request from matching the same preloaded ad.
            host.lastMessage = null
        }

        while (true) {
            val current: MutableStateFlow<FuliReserveUiState> = host.pageState
            val currentState: FuliReserveUiState = current.value
            // Only the loading flag is cleared here. isSubmitting stays true while the ad shows,
            // because the reservation may still be submitted.
            val updatedState: FuliReserveUiState = currentState.copy(isRewardVideoLoading = false)
            if (current.compareAndSet(currentState, updatedState)) break
        }

        // AutoScrollEffect is the block run on Dispatchers.Main. Its result is logged as whether
        // the show was rewarded.
        val showResult: Boolean = withContext(Dispatchers.Main, AutoScrollEffect(host, activity)) as Boolean
        host.logEvent(
            10035,
            "source=reserve_show_result,codeId=$resolvedCodeId,rewardPairId=$rewardPairId,rewarded=$showResult,adSessionId=${host.advHelper.getRewardSessionId().orEmpty()},adTransId=${host.advHelper.pendingRewardId.orEmpty()}"
        )

        if (!showResult) {
            while (true) {
                val current: MutableStateFlow<FuliReserveUiState> = host.pageState
                val currentState: FuliReserveUiState = current.value
                val updatedState: FuliReserveUiState = currentState.copy(isSubmitting = false, isRewardVideoLoading = false)
                if (current.compareAndSet(currentState, updatedState)) break
            }
            return
        }

        // A blank or whitespace-only pending reward id becomes null, not an empty string, before
        // it is passed to submitReserve.
        val trimmedTransId: String? = host.advHelper.pendingRewardId?.trim()?.takeIf { transId ->
            transId.isNotEmpty()
        }
        "预约激励视频奖励确认完成，提交预约: transId=" + (trimmedTransId ?: "")
        host.submitReserve(true, trimmedTransId)
    }
}
