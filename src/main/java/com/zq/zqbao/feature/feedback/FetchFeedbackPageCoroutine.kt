/*
 * Loads the first feedback page for MyFeedbackViewModel and writes loading, result or error into
 * that view model's state. It can be awaited through the suspend invoke or handed over as a launch
 * block, where the two-argument invoke starts the same body on the given continuation.
 */
package com.zq.zqbao.feature.feedback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class FetchFeedbackPageCoroutine(
    private val viewModel: MyFeedbackViewModel,
    private val refresh: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    /** Runs as a launch block (Java callers hand it to BuildersKt.launch). */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        (suspend { invoke() }).startCoroutineUninterceptedOrReturn(continuation)

    suspend operator fun invoke() {
        // Exactly one indicator is set: refresh true sets isRefreshing, false sets isLoading.
        viewModel.mutableState.update {
            it.copy(
                isLoading = !refresh,
                isRefreshing = refresh,
                errorMessage = null,
            )
        }
        val page = 1
        val size = 10
        viewModel.repository.fetchPage(page = page, size = size)
            .onSuccess { data ->
                viewModel.mutableState.update {
                    // Success builds a fresh state, so the list is replaced rather than appended
                    // to, and page metadata comes from the response.
                    MyFeedbackUiState(
                        isLoading = false,
                        isRefreshing = false,
                        list = data.list,
                        total = data.total,
                        page = data.page,
                        pageSize = data.pageSize,
                        hasMore = data.hasMore,
                        errorMessage = null,
                    )
                }
            }
            .onFailure { e ->
                viewModel.mutableState.update {
                    // Failure empties the list and total but keeps page and pageSize from the
                    // previous state.
                    it.copy(
                        isLoading = false,
                        isRefreshing = false,
                        errorMessage = e.message ?: "加载反馈记录失败",
                        list = emptyList(),
                        total = 0,
                        hasMore = false,
                    )
                }
            }
    }
}
