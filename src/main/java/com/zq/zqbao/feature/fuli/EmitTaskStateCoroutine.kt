/*
 * Wraps a task's new status, sub text, color and error flag into a TaskStateEvent and emits it on
 * the view model's task event flow.
 */
package com.zq.zqbao.feature.fuli

import com.zq.zqbao.data.remote.model.FuliTaskItem

internal suspend fun FuliViewModel.emitTaskState(
    taskItem: FuliTaskItem,
    status: String,
    subText: String,
    color: String,
    isError: Boolean
) {
    taskEventFlow.emit(
        TaskStateEvent(
            item = taskItem,
            status = status,
            subText = subText,
            color = color,
            isError = isError
        )
    )
}
