/*
 * Coroutine body that, when run, wraps the stored task id in a FuliTaskEvent and emits it into the
 * view model's uiEvents; the scope argument is unused.
 */
package com.zq.zqbao.feature.fuli

import kotlinx.coroutines.CoroutineScope

/**
 * 协程体：发送任务事件
 */
internal class FuliEmitTaskSuspend(
    private val viewModel: FuliViewModel,
    private val taskId: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.uiEvents.emit(
            com.zq.zqbao.feature.fuli.FuliTaskEvent(taskId)
        )
    }
}
