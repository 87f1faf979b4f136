/*
 * Runs a task's interstitial ad flow while marking an ad as in progress, then calls onComplete on
 * the main thread only on success.
 */
package com.zq.zqbao.feature.fuli

import android.app.Activity
import com.zq.zqbao.data.remote.model.FuliTaskItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun FuliViewModel.runFuliTask(
    taskItem: FuliTaskItem,
    activity: Activity,
    onComplete: () -> Unit
) {
    adInProgressFlow.value = true
    try {
        val taskId = buildTaskId(taskItem)
        val result =
            runInterstitialFlow(
                task = taskItem,
                activity = activity,
                source = taskId
            )
        if (result.success) {
            // Cleared before the callback so onComplete sees no ad running.
            adInProgressFlow.value = false
            withContext(Dispatchers.Main) {
                onComplete()
            }
        }
    } finally {
        // Covers failure, exceptions and cancellation, which all skip the success branch.
        if (adInProgressFlow.value) {
            adInProgressFlow.value = false
        }
    }
}
