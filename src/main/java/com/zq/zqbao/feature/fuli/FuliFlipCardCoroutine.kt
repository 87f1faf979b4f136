/*
 * Runs one flip-card rewarded-ad attempt for the card at `position`. It marks the view model as
 * busy and waits for the ad SDK if it is not yet initialised. It then builds a flow-108 copy of
 * the task and hands a placement loader and a reward loader to the reward ad chain manager. The
 * `finally` block clears the busy flags and removes `REWARDED` from the active ad types on every
 * exit, including the early cancel return and thrown exceptions.
 */
package com.zq.zqbao.feature.fuli

import android.app.Activity

import androidx.lifecycle.viewModelScope

import app.ad.AdType

import com.zq.zqbao.data.remote.model.FuliTaskItem

import kotlinx.coroutines.launch

suspend fun FuliFlipCardCoroutine(
    viewModel: FuliViewModel,
    position: Int,
    sourceTag: String,
    taskItem: FuliTaskItem,
    activity: Activity
) {
    viewModel.adInProgressFlow.value = true
    viewModel.selectedIndex = position
    // A blank or whitespace-only `sourceTag` falls back to the session id `"list"`.
    viewModel.activeSessionId = if (sourceTag.isBlank()) "list" else sourceTag
    try {
        // Only `initState() == 1` skips the wait. If waiting fails, the card is cancelled and the
        // function returns, and the `finally` block still resets the flags.
        if (viewModel.adSdk.initState() != 1) {
            if (!viewModel.awaitSdkReady("\u7ffb\u5361\u6fc0\u52b1\u89c6\u9891")) {
                viewModel.cancelFlipCard(position)
                return
            }
        }

        val jumpValue = taskItem.jumpValue.trim()
        // The task key, jump type and flow type are forced. A jump value of `"  "` becomes
        // `"fuli_flip_card"`, while `" abc "` becomes `"abc"`.
        val flipCardTask = taskItem.copy(
            taskKey = "fuli_flip_card",
            jumpType = "ad",
            jumpValue = if (jumpValue.isBlank()) "fuli_flip_card" else jumpValue,
            flowType = 108
        )
        val realTask = viewModel.buildTaskId(flipCardTask)
        viewModel.adSdk.prepare(108)
        viewModel.isBusyFlow.value = true

        val placementLoader = PlacementLoader(viewModel, viewModel.buildPlacementId(flipCardTask))
        val flipCardRewardLoader = FlipCardRewardLoader(
            placementLoader,
            viewModel,
            position,
            realTask,
            activity
        )

        viewModel.fuliRewardAdChainManager.loadAdEntry(
            activity, 108, "fuli_flip_card", realTask, null,
            placementLoader, flipCardRewardLoader
        )
        // The refresh is launched in `viewModelScope`, so it runs independently of this coroutine
        // and after the flags in `finally` have been reset.
        viewModel.viewModelScope.launch(block = FlipCardStateRefresh(viewModel, position))
    } finally {
        viewModel.isBusyFlow.value = false
        viewModel.adManager.activeAdTypes.remove(AdType.REWARDED)
        viewModel.adInProgressFlow.value = false
    }
}
