/*
 * Starts the reward flow for one task. It marks the view model busy, resolves the reward id and
 * visual key with fallbacks, logs the launch, pre-registers the video reward and, for a positive
 * flow type, saves that type. It then either calls showTaskReward directly when skipInterstitial
 * is set, or passes an entry request to fuliRewardAdChainManager along with two suspend lambdas
 * built by the private helpers below. Whichever path runs, and also when it throws, the finally
 * block clears both busy flags and removes REWARDED from the ad manager's showing set.
 */
package com.zq.zqbao.feature.fuli

import app.ad.AdType
import android.app.Activity
import com.zq.zqbao.data.remote.model.FuliTaskItem
import reward.RewardStepTitles

/**
 * Only wraps completeRewardFlow in a suspend lambda; nothing runs until whoever receives the
 * lambda invokes it.
 */
private fun FuliViewModel.rewardFlowHandler(
    taskJumpValue: String,
    resolvedFlowType: Int,
    taskVisualKey: String,
): suspend () -> Unit = {
    completeRewardFlow(taskJumpValue, resolvedFlowType, taskVisualKey)
}

/**
 * Captures the same arguments the skip path passes to showTaskReward, including the trailing
 * positional null, so the deferred call matches the direct one.
 */
private fun FuliViewModel.rewardAdClosedHandler(
    selectedTask: FuliTaskItem,
    activity: Activity,
    rewardId: String,
    taskVisualKey: String,
    resolvedFlowType: Int,
    taskJumpValue: String,
    rewardCoins: Int,
    enableNextTaskFallback: Boolean,
    showRewardResultDialog: Boolean,
    enableNextTaskOnSuccess: Boolean,
    context: suspend () -> Unit,
): suspend () -> Unit = {
    showTaskReward(
        selectedTask = selectedTask,
        activity = activity,
        rewardId = rewardId,
        taskVisualKey = taskVisualKey,
        resolvedFlowType = resolvedFlowType,
        taskJumpValue = taskJumpValue,
        rewardCoins = rewardCoins,
        enableNextTaskFallback = enableNextTaskFallback,
        showRewardResultDialog = showRewardResultDialog,
        enableNextTaskOnSuccess = enableNextTaskOnSuccess,
        context = context,
        null,
    )
}

suspend fun FuliViewModel.RewardLaunchCoroutine(selectedTask: FuliTaskItem, activity: Activity, taskVisualKey: String, resolvedFlowType: Int, rewardCoins: Int, enableNextTaskFallback: Boolean, showRewardResultDialog: Boolean, enableNextTaskOnSuccess: Boolean, rewardId: String, skipInterstitial: Boolean, flowTypeOverride: Int) {
        adInProgress.value = true
        isBusy.value = true
        // ifBlank treats a whitespace-only id as missing, but a non-blank id keeps any surrounding
        // spaces.
        val displayRewardId = rewardId.ifBlank { FuliViewModel.resolveRewardPairId(selectedTask) }
        // The key is trimmed first, so " abc " becomes "abc" and "  " falls back to the task's
        // display key.
        val displayVisualKey = taskVisualKey.trim().ifBlank { FuliViewModel.taskDisplayKey(selectedTask) }
        try {
            logEvent(
                10007,
                FuliViewModel.buildLogContent(
                    selectedTask,
                    "launch",
                    "rewardTaskKey=$displayVisualKey" +
                        ",resolvedFlowType=$resolvedFlowType" +
                        ",rewardPairId=$displayRewardId" +
                        ",skipInterstitial=$skipInterstitial" +
                        ",flowTypeOverride=$flowTypeOverride",
                ),
            )
            preRegisterVideoReward(selectedTask, displayRewardId)
            // A flow type of zero or less is not saved, so whatever userPrefs already holds stays
            // in place.
            if (resolvedFlowType > 0) {
                userPrefs.saveRewardFlowType(resolvedFlowType)
            }
            val displayTaskJumpValue = FuliViewModel.resolveJumpValue(selectedTask)
            // Built once and shared by both paths, so the same completion step is attached either
            // way.
            val rewardContext = rewardFlowHandler(displayTaskJumpValue, resolvedFlowType, displayVisualKey)
            if (skipInterstitial) {
                showTaskReward(
                    selectedTask = selectedTask,
                    activity = activity,
                    rewardId = displayRewardId,
                    taskVisualKey = displayVisualKey,
                    resolvedFlowType = resolvedFlowType,
                    taskJumpValue = displayTaskJumpValue,
                    rewardCoins = rewardCoins,
                    enableNextTaskFallback = enableNextTaskFallback,
                    showRewardResultDialog = showRewardResultDialog,
                    enableNextTaskOnSuccess = enableNextTaskOnSuccess,
                    context = rewardContext,
                    null,
                )
                // Returning here still runs the finally block, so the flags are cleared once
                // showTaskReward returns.
                return
            }
            fuliRewardAdChainManager.loadAdEntry(
                activity = activity,
                flowType = resolvedFlowType,
                visualKey = displayVisualKey,
                rewardId = displayRewardId,
                stepTitle = RewardStepTitles.stepTitle(resolvedFlowType, displayVisualKey),
                context = rewardContext,
                callbacks = rewardAdClosedHandler(
                    selectedTask = selectedTask,
                    activity = activity,
                    rewardId = displayRewardId,
                    taskVisualKey = displayVisualKey,
                    resolvedFlowType = resolvedFlowType,
                    taskJumpValue = displayTaskJumpValue,
                    rewardCoins = rewardCoins,
                    enableNextTaskFallback = enableNextTaskFallback,
                    showRewardResultDialog = showRewardResultDialog,
                    enableNextTaskOnSuccess = enableNextTaskOnSuccess,
                    context = rewardContext,
                ),
            )
        } finally {
            isBusy.value = false
            adManager.showingAdTypes.remove(AdType.REWARDED)
            adInProgress.value = false
        }
    }
