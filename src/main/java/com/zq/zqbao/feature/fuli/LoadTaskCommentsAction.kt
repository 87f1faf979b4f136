/*
 * Fetches the comments for one task; success fills commentSheetState, and failure writes the error
 * message, or a fixed fallback text, to dayCardStateFlow.
 */
package com.zq.zqbao.feature.fuli

import com.zq.zqbao.data.remote.model.FuliTaskItem

/**
 * 加载评论任务。
 */
internal class LoadTaskCommentsAction(private val viewModel: FuliViewModel, private val task: FuliTaskItem) {
    suspend operator fun invoke() {
        viewModel.fuliRepository.fetchTaskComments(task)
            .onSuccess { viewModel.commentSheetState.value = it }
            .onFailure { viewModel.dayCardStateFlow.value = it.message ?: "评论任务加载失败" }
    }
}
