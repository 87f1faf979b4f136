/*
 * Loads one day's income into the view model's _uiState. It first sets a loading state, then
 * stores either the response or the error message. The top-level function of the same name wraps
 * this in a lambda for launch and turns a null date into an empty string.
 */
package com.zq.zqbao.feature.agent

import com.zq.zqbao.data.remote.model.AgentDailyIncomeResponse

/**
 * 日收益数据加载：先置为加载中，再按请求结果写入数据或错误信息。
 */
class LoadDailyIncomeCoroutine(
    private val viewModel: AgentDailyIncomeViewModel,
    private val agentId: String
) {
    suspend fun run() {
        // Each write replaces the whole AgentScreenState, so data from an earlier load is gone
        // while this one runs.
        viewModel._uiState.value = AgentScreenState(isLoading = true)
        val result = viewModel.repository.getDailyIncome(agentId)
        result.onSuccess { response: AgentDailyIncomeResponse ->
            viewModel._uiState.value = AgentScreenState(
                isLoading = false,
                response = response
            )
        }
        // Only one of onSuccess and onFailure runs, so the state always ends with isLoading false.
        result.onFailure { error ->
            viewModel._uiState.value = AgentScreenState(
                isLoading = false,
                errorMessage = error.message
            )
        }
    }
}

/** The daily-income load for [date] as a coroutine body for launch (the Java callers pass a null continuation). */
@Suppress("UNUSED_PARAMETER")
fun LoadDailyIncomeCoroutine(
    viewModel: AgentDailyIncomeViewModel,
    date: String?,
    completion: kotlin.coroutines.Continuation<*>?
): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { LoadDailyIncomeCoroutine(viewModel, date.orEmpty()).run() }
