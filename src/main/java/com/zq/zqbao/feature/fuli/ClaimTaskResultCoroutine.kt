package com.zq.zqbao.feature.fuli

import android.app.Activity
import com.solnoza.reader.feature.novel.TaskResultCallback
import com.zq.zqbao.data.remote.model.FuliTaskItem
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The interstitial's outcome as the claim hands it on (the task flows' [SignActionResult]). */
typealias InterstitialResult = SignActionResult

/** [claimTaskResult] as a coroutine body: the sign popup launches it in the view model's scope; without an activity no ad can show. */
class ClaimTaskResultCoroutine(
    private val viewModel: FuliViewModel,
    private val taskItem: FuliTaskItem,
    private val activity: Activity?,
    private val onResult: TaskResultCallback,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.claimTaskResult(taskItem, activity ?: return, onResult)
    }
}

internal suspend fun FuliViewModel.claimTaskResult(
    taskItem: FuliTaskItem,
    activity: Activity,
    onResult: TaskResultCallback
) {
    // Both flags are raised before the ad flow, and the finally block always clears adInProgress.
    adInProgressFlow.value = true
    isBusyFlow.value = true
    val taskId = buildTaskId(taskItem)
    // Placeholder result used when the ad flow throws
    var result = InterstitialResult(false, false)
    try {
        result =
            runInterstitialFlow(
                task = taskItem,
                activity = activity,
                source = taskId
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
        onResult(taskId, result.adRequired, null)
    }
}
