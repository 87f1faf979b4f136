/*
 * Gets an ad code id from a preload result or a freshly loaded placement, requests the rewarded
 * ad, then shows it with a callback wired to the given result handler. Every exit, whether failure
 * or success, clears isClaimingBonus in the view model state.
 */
package com.zq.zqbao.feature.sleep

import android.app.Activity
import app.ad.RewardPreloadResult
import com.zq.zqbao.data.remote.model.AdPlacementData
import com.zq.zqbao.feature.fuli.FuliCallback

/** 睡眠双倍广告播放器：解析广告位，加载并展示激励视频。 */
internal suspend fun sleepRewardLoader(
    viewModel: SleepViewModel,
    source: String,
    activity: Activity,
    onResult: (SleepRewardResult) -> Unit,
    loadAd: suspend () -> AdPlacementData?,
    preloadResult: RewardPreloadResult?,
) {
    val promptCenter = viewModel.promptCenter
    val currentState = viewModel.state
    // A preload result's placement wins; loadAd runs only when there is no preload result or its
    // placement is null.
    val placementData = preloadResult?.let { it.placement } ?: run { loadAd() }
    // Code ids are tried in this order: a non-blank preload code id, then the first listed
    // placement, then the scene placement. A blank later choice is caught by the check below.
    val codeId = preloadResult?.codeId?.takeIf { !it.isBlank() }
        ?: placementData?.placements?.firstOrNull()?.placementId
        ?: placementData?.scene?.placementId
    if (codeId == null || codeId.isBlank()) {
        promptCenter.show("sleep_reward_empty_code_id")
        currentState.value = currentState.value.copy(
            isClaimingBonus = false
        )
        return
    }
    val callback = viewModel.adFlow.requestRewardedAd(codeIdRaw = codeId, flowType = 34, rewardTaskKey = "sleep_reward", sessionId = source, preloadResult = preloadResult, activity = activity)
    if (!callback) {
        promptCenter.show("sleep_reward_load_fail")
        currentState.value = currentState.value.copy(
            isClaimingBonus = false
        )
        return
    }
    currentState.value = currentState.value.copy(
        isClaimingBonus = false
    )
    // A non-blank reward session id becomes pendingRewardId; a blank one leaves any earlier value
    // in place.
    val rewardSessionId = viewModel.adManager.getRewardSessionId().orEmpty()
    if (!rewardSessionId.isBlank()) {
        viewModel.pendingRewardId = rewardSessionId
    }
    viewModel.adManager.showRewardedWithDefaults(activity = activity, callback = FuliCallback(
        8,
        viewModel,
        onResult
    ))
}
