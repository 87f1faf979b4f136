/*
 * Runs one task action end to end: it reports the action to the repository, resolves the task from
 * the returned jump value, checks ad readiness for positive types, and hands the resolved task to
 * the reward launch. Failures write a message into dayCardStateFlow and end early, and the busy
 * flags are reset to match the outcome.
 */
package com.zq.zqbao.feature.fuli

import android.app.Activity
import com.zq.zqbao.data.remote.model.FuliTaskItem

// ── 任务启动 ──────────────────────────────────────────────────────────────
internal class FuliTaskLauncher(
    private val viewModel: FuliViewModel,
    private val task: FuliTaskItem,
    private val type: Int,
    private val jumpValue: Activity
) {

    @Suppress("KotlinConstantConditions")
    suspend fun launch() {
        val taskId = viewModel.buildTaskId(task)
        // Both flags are set before the request. adInProgress is always cleared in finally, but
        // isBusy is cleared there only when the reward launch is not reached.
        viewModel.adInProgressFlow.value = true
        viewModel.isBusyFlow.value = true
        var chestTask: FuliTaskItem? = null
        try {
            // A blank task id is sent as null; on failure the error text (or a fallback) is shown
            // and getOrNull's null makes the function return, which still runs finally.
            val response = viewModel.fuliRepository.performAction(
                task.taskKey,
                if (taskId.isBlank()) null else taskId
            ).onFailure { error ->
                viewModel.dayCardStateFlow.value = error.message ?: "操作失败，请稍后重试"
            }.getOrNull() ?: return

            // A null result here leaves chestTask null, so finally clears isBusy and no reward is
            // launched.
            val resolvedTask = viewModel.resolveTaskItem(task, response.jumpValue)

            // The ad preparation check runs only when type is above 0 and the resolved task is a
            // chest task; every other resolved task skips straight to assignment.
            if (type > 0 && resolvedTask != null && viewModel.isChestTask(resolvedTask)) {
                val adPrepare = viewModel.requestAdPrepare(type)
                if (!adPrepare.success) {
                    viewModel.dayCardStateFlow.value =
                        adPrepare.message.ifBlank { "宝箱暂不可领取，请稍后重试" }
                    return
                }
            }
            chestTask = resolvedTask
        } finally {
            viewModel.adInProgressFlow.value = false
            if (chestTask == null) {
                viewModel.isBusyFlow.value = false
            }
        }

        // Runs after finally, so adInProgress is already false while the reward launch starts;
        // isBusy stays true for launchTaskReward to handle.
        chestTask?.let {
            viewModel.launchTaskReward(it,jumpValue,taskId,false)
        }
    }
}
