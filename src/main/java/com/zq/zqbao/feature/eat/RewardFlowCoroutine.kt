/*
 * Starts the eat screen's rewarded-ad flow. It first waits for the ad system to be ready. It then
 * hands loading to the reward ad chain manager. The manager gets two things: a loader that
 * requests a placement under the fallback code id, and a handler that passes any preload result to
 * rewardShowCoroutine, which picks a code id and shows the ad.
 */
package com.zq.zqbao.feature.eat

import android.app.Activity
import app.ad.RewardPreloadResult
import com.solnoza.reader.feature.novel.NovelStateSupplier
import com.zq.zqbao.data.remote.model.AdPlacementData
import kotlinx.coroutines.flow.update

internal suspend fun rewardFlowCoroutine(
    viewModel: EatViewModel,
    onEmpty: (() -> Unit)?,
    activity: Activity,
    scene: Int,
    codeId: String,
    reason: String,
    fallbackCodeId: String,
    loadReason: String,
    listener: NovelStateSupplier,
    onSuccess: () -> Unit,
    onFailure: () -> Unit,
) {
    val ready = viewModel.waitForAdReady()
    // When the ad system is not ready, the empty callback runs, a load-failure prompt shows and
    // the loading flag is cleared, so the UI does not stay in a loading state.
    if (!ready) {
        onEmpty?.invoke()
        viewModel.rewardedAdPromptCenter.showPrompt("eat_reward_load_fail")
        viewModel.uiState.update { state ->
            state.copy(rewardedAdLoading = false)
        }
        return
    }

    // The loader uses fallbackCodeId and loadReason, while the show step gets codeId and reason.
    val controller: suspend () -> AdPlacementData? = {
        rewardLoadCoroutine(viewModel, fallbackCodeId, scene, loadReason)
    }
    val handler: suspend (RewardPreloadResult?) -> Unit = { adResult ->
        rewardShowCoroutine(
            adResult = adResult,
            controller = controller,
            onEmpty = onEmpty,
            viewModel = viewModel,
            scene = scene,
            codeId = codeId,
            reason = reason,
            activity = activity,
            listener = listener,
            onSuccess = onSuccess,
            onFailure = onFailure,
        )
    }

    viewModel.fuliRewardAdChainManager.loadAdEntry(
        activity = activity,
        scene = scene,
        codeId = codeId,
        reason = reason,
        loadController = controller,
        onPreloadReady = handler,
    )
}
