/*
 * Runs one click on a welfare task. It may first run an interstitial ad flow, then submits the
 * task through the repository. On success it patches the task list state, follows the jump action,
 * announces sign-in results and may refresh rewards. On failure it writes the message to
 * dayCardStateFlow and still performs a fallback action, so the click navigates either way. The
 * previous signedToday value is read before any network work so that a first sign-in of the day
 * can be detected afterwards.
 */
package com.zq.zqbao.feature.fuli

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.zq.zqbao.data.remote.model.FuliActionResponse
import com.zq.zqbao.data.remote.model.FuliReservePageResponse
import com.zq.zqbao.data.remote.model.FuliTaskItem
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Locale

internal class FuliTaskClickAction(
    private val viewModel: FuliViewModel,
    private val task: FuliTaskItem,
    private val activity: Activity,
    private val requestSource: String,
    private val skipRequest: Boolean
) {

    suspend operator fun invoke() {
        val previousSignedToday = viewModel.taskListState.value.signState.signedToday
        // A non-blank requestSource wins, otherwise buildTaskId is used; the same id is passed to
        // the interstitial, the submit and every handleTaskAction call.
        val taskId = requestSource.ifBlank { viewModel.buildTaskId(task) }
        // skipRequest bypasses the interstitial but still reports adRequired = true, which later
        // reaches handleTaskAction.
        val interstitial = if (skipRequest) {
            SignActionResult(success = true, adRequired = true)
        } else {
            viewModel.runInterstitialFlow(
                task = task,
                activity = activity,
                source = taskId
            )
        }
        // A failed interstitial ends the click without submitting the task.
        if (!interstitial.success) return

        // A blank task id is sent as null rather than as an empty string.
        viewModel.fuliRepository.submitTask(task.taskKey, taskId.ifBlank { null })
            .onSuccess { response ->
                applySuccess(response, previousSignedToday, taskId, interstitial)
            }.onFailure { throwable ->
                val message = throwable.message ?: "操作失败，请稍后重试"
                viewModel.dayCardStateFlow.value = message
                // A failed join_group submit falls back to the "wechat_group" action; other tasks
                // reuse their own jumpType and jumpValue.
                val fallbackAction = if (task.taskKey.equals("join_group", ignoreCase = true)) {
                    "wechat_group"
                } else {
                    task.jumpType
                }
                viewModel.handleTaskAction(
                    task = task,
                    jumpType = fallbackAction,
                    jumpValue = task.jumpValue,
                    source = taskId,
                    adRequired = interstitial.adRequired
                )
            }
    }

    private suspend fun applySuccess(
        response: FuliActionResponse,
        previousSignedToday: Boolean,
        taskId: String,
        interstitial: SignActionResult
    ) {
        viewModel.postToastMessage(response.toast)
        val reservePage = response.yuyuePage
        // Only items whose taskKey matches the clicked task are rebuilt; signState is kept when
        // the response carries none.
        viewModel.taskListState.update { current ->
            current.copy(
                signState = response.signState ?: current.signState,
                tasks = current.tasks.map { item ->
                    if (item.taskKey == task.taskKey) {
                        updateTask(item, response, reservePage)
                    } else {
                        item
                    }
                }
            )
        }
        // URL tasks always open their own jumpValue. Otherwise the response's type and value are
        // used, each falling back to the task's when blank, and the type is lowercased. Example:
        // response jumpType " " with task jumpType "Page" gives "page".
        val suggestedAction = if (task.jumpType.trim().lowercase(Locale.ROOT) == "url") {
            "url" to task.jumpValue.trim()
        } else {
            response.jumpType.trim()
                .ifBlank { task.jumpType }
                .trim()
                .lowercase(Locale.ROOT) to response.jumpValue.trim().ifBlank { task.jumpValue.trim() }
        }

        viewModel.handleTaskAction(
            task = task,
            jumpType = suggestedAction.first,
            jumpValue = suggestedAction.second,
            source = taskId,
            adRequired = interstitial.adRequired
        )

        val toast = response.toast
        // Only sign tasks emit a message, launched in viewModelScope; a blank toast is replaced by
        // the default text.
        if (FuliTaskClassifier.isSignTask(task)) {
            val messageToShow = toast.ifBlank { "签到成功，奖励已发放" }
            viewModel.viewModelScope.launch {
                viewModel.emitTaskMessage(messageToShow)
            }
        }

        val signedToday = response.signState?.signedToday
        val gainCoin = response.gainCoin ?: 0
        // Refresh happens when coins were gained, or when signedToday turned from false to true.
        // Example: gainCoin 0, previously false, now true refreshes; previously true does not.
        val shouldRefreshReward = FuliTaskClassifier.isSignTask(task) &&
            (gainCoin > 0 || (!previousSignedToday && signedToday == true))
        if (shouldRefreshReward) {
            viewModel.refreshRewards(forceRefresh = true)
            // A failed broadcast is only traced and does not undo the reward refresh.
            runCatching {
                viewModel.appContext.sendBroadcast(Intent("com.solnoza.xfxsjsb.action.USER_REFRESH"))
            }.onFailure { throwable ->
                debugLog("签到后发送用户刷新广播失败: source=fuli_sign_success, message=${throwable.message}")
            }
        }
    }

    private fun updateTask(
        item: FuliTaskItem,
        response: FuliActionResponse,
        reservePage: FuliReservePageResponse?
    ): FuliTaskItem {
        // Only statuses 0 to 2 are accepted; for example 3 keeps the item's existing actionStatus.
        val updatedActionStatus = response.nextActionStatus.takeIf { it in 0..2 } ?: item.actionStatus
        val updatedItem = item.copy(
            actionStatus = updatedActionStatus,
            buttonStyle = when (response.nextActionStatus) {
                // A next status of 1 forces buttonStyle 2; any other value leaves the style
                // unchanged.
                1 -> 2
                else -> item.buttonStyle
            }
        )
        // Reservation fields are applied only for the reserve task and only when the response
        // includes a reservation page.
        if (!task.taskKey.equals("reserve", ignoreCase = true) || reservePage == null) {
            return updatedItem
        }
        // The reservation can still be claimed unless the server reports it as claimed.
        val canClaim = reservePage.stateCode.trim().uppercase(Locale.ROOT) != "CLAIMED"
        // Blank, empty or zero page fields keep the existing values, except adRequired, which is
        // always copied. A claimed state disables, hides and unclicks the button.
        return updatedItem.copy(
            buttonText = reservePage.buttonText.trim().ifBlank { updatedItem.buttonText },
            buttonEnabled = canClaim,
            clickable = canClaim,
            showButton = canClaim,
            yuyueStateCode = reservePage.stateCode.ifBlank { updatedItem.yuyueStateCode },
            yuyueActionType = reservePage.actionType.ifBlank { updatedItem.yuyueActionType },
            yuyueMessage = updatedItem.yuyueMessage,
            yuyueButtonText = reservePage.buttonText.ifBlank { updatedItem.yuyueButtonText },
            yuyueRewardCoin = reservePage.rewardCoin.takeIf { it > 0 } ?: updatedItem.yuyueRewardCoin,
            yuyueAdRequired = reservePage.adRequired,
            yuyueClaimed = !canClaim,
            yuyueRuleList = reservePage.ruleList.ifEmpty { updatedItem.yuyueRuleList },
            reserveDate = reservePage.reserveDate.ifBlank { updatedItem.reserveDate },
            claimDate = reservePage.claimDate.ifBlank { updatedItem.claimDate },
            badgeText = updatedItem.badgeText
        )
    }
}

/** Debug trace sink; intentionally has no effect. */
@Suppress("UNUSED_PARAMETER")
private fun debugLog(message: String) = Unit
