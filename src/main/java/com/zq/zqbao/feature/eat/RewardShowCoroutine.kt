/*
 * Works out which code id to show a rewarded ad under, then shows it, clearing the loading flag on
 * each path. The placement comes from the preload result. When there is no result or it has no
 * placement, the loader supplies it instead.
 */
package com.zq.zqbao.feature.eat

import android.app.Activity
import app.ad.RewardPreloadResult
import app.events.ComposeActionHandler
import com.solnoza.reader.feature.novel.NovelStateSupplier
import com.zq.zqbao.data.remote.model.AdPlacementData
import kotlinx.coroutines.flow.update

internal suspend fun rewardShowCoroutine(
    adResult: RewardPreloadResult?,
    controller: suspend () -> AdPlacementData?,
    onEmpty: (() -> Unit)?,
    viewModel: EatViewModel,
    scene: Int,
    codeId: String,
    reason: String,
    activity: Activity,
    listener: NovelStateSupplier,
    onSuccess: () -> Unit,
    onFailure: () -> Unit,
) {
    val placement = adResult?.placement ?: controller()
    // Preloaded code id first, then the first placement, then the scene's placement.
    val resolvedCodeId = adResult?.codeId?.takeIf { it.isNotBlank() }
        ?: placement?.placements?.firstOrNull()?.placementId
        ?: placement?.scene?.placementId

    // With no usable id the flow ends with the empty-code-id prompt, for example when the preload
    // code id is blank and the placement has no entries and no scene placement id.
    if (resolvedCodeId.isNullOrBlank()) {
        onEmpty?.invoke()
        viewModel.rewardedAdPromptCenter.showPrompt("eat_reward_empty_code_id")
        viewModel.uiState.update { state ->
            state.copy(rewardedAdLoading = false)
        }
        return
    }

    // The resolved id is requested as the code id, while the caller's codeId goes as
    // placementCodeId, together with the preload result.
    val started = viewModel.fuliRewardAdChainManager.requestRewardedAd(
        codeId = resolvedCodeId,
        scene = scene,
        placementCodeId = codeId,
        reason = reason,
        preload = adResult,
        activity = activity,
    )
    if (started) {
        viewModel.uiState.update { state ->
            state.copy(rewardedAdLoading = false)
        }
        // A null session id becomes an empty string, so the scene 35 check below skips it.
        val rewardId = viewModel.advertisingHelper.rewardSessionId ?: ""
        if (scene == 35 && rewardId.isNotBlank()) {
            viewModel.lastRewardText = rewardId
        }
        // onSuccess and onFailure reach the ad only through this ComposeActionHandler.
        viewModel.advertisingHelper.showRewarded(
            activity = activity,
            reward = ComposeActionHandler(
                eventType = 25,
                onSuccess = onSuccess,
                onFailure = onFailure,
            ),
            listener = listener,
        )
    } else {
        // The chain manager did not start the request, so this does the same cleanup as when the
        // ad was not ready.
        onEmpty?.invoke()
        viewModel.rewardedAdPromptCenter.showPrompt("eat_reward_load_fail")
        viewModel.uiState.update { state ->
            state.copy(rewardedAdLoading = false)
        }
    }
}
