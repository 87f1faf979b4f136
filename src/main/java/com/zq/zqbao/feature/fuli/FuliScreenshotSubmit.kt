/*
 * Submits a screenshot comment task as a coroutine body. It sends a copy of the draft marked as
 * submitting to the repository. On success it stores the returned task, sets a status message and
 * refreshes the data. On failure it clears the submitting flag and shows the error.
 */
package com.zq.zqbao.feature.fuli

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class FuliScreenshotSubmit(
    private val viewModel: FuliViewModel,
    private val draft: CommentTask
) : suspend (CoroutineScope) -> Unit {
    /** The launch block TaskActionCallbacks starts (its continuation is unused). */
    constructor(viewModel: FuliViewModel, draft: CommentTask, @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?) : this(viewModel, draft)

    override suspend fun invoke(p1: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        val task: CommentTask = draft.copy(isSubmitting = true)

        viewModel.fuliRepository.submitCommentTask(task).onSuccess { task ->
            viewModel.commentSheetState.value = task
            // Only UnderReview and ReviewSuccess set a message. Other statuses leave the day card
            // text as it was, but the refresh below still runs.
            when (task.status) {
                ReviewStatus.UnderReview -> viewModel.dayCardStateFlow.value = "截图已提交，等待审核"
                ReviewStatus.ReviewSuccess -> viewModel.dayCardStateFlow.value = "审核通过，奖励已发放"
                else -> {
                }
            }
            viewModel.refreshData()
        }.onFailure { throwable ->
            val current: CommentTask? = viewModel.commentSheetState.value
            // A null sheet stays null and is not rebuilt from the draft.
            val copied: CommentTask? = if (current != null) current.copy(isSubmitting = false) else null
            if (copied != null) {
                viewModel.commentSheetState.value = copied
            }
            viewModel.dayCardStateFlow.value = throwable.message ?: "提交失败，请稍后重试"
        }
    }
}
