package com.zq.zqbao.feature.fuli

import android.app.Activity
import com.solnoza.reader.feature.novel.TaskResultCallback
import com.zq.zqbao.data.remote.model.FuliTaskItem

internal suspend fun FuliViewModel.claimTaskResult(
    taskItem: FuliTaskItem,
    activity: Activity,
    onResult: TaskResultCallback
) {
    // Both flags are raised before the ad flow, and the finally block always clears adInProgress.
    adInProgressFlow.value = true
    isBusyFlow.value = true
    val taskId = FuliViewModel.buildTaskId(taskItem)
    // Placeholder result used when the ad flow throws
    var result = InterstitialResult(false, false)
    try {
        result =
            runInterstitialFlow(
                taskItem = taskItem,
                activity = activity,
                pendingTaskId = taskId
            )
    } finally {
        adInProgressFlow.value = false
        // Stay busy only when the task succeeded
        if (!result.success) {
            isBusyFlow.value = false
        }
    }
    // onResult runs only on success, after adInProgress is cleared and while isBusy stays true.
    if (result.success) {
        onResult(taskId, result.code, result.data)
    }
}
