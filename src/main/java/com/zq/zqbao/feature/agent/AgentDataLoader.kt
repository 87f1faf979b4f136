/*
 * Loads the agent income screen: it sets a loading state, runs the stats and explanation requests
 * concurrently in the given scope, and waits for both. Only stats decides success. A failed
 * explanation just leaves explain null, while failed stats show the error message with no data.
 */
package com.zq.zqbao.feature.agent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class AgentDataLoader(
    val viewModel: AgentIncomeViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.uiState.value = AgentEarningsState(isLoading = true)
        val statsDeferred = scope.async(block = LoadIncomeStatsCoroutine(viewModel, null))
        val explainDeferred = scope.async(block = LoadExplainCoroutine(viewModel, null))
        val stats = statsDeferred.await()
        val explain = explainDeferred.await()
        if (stats.isSuccess) {
            viewModel.uiState.value = AgentEarningsState(
                isLoading = false,
                stats = stats.getOrNull(),
                explain = explain.getOrNull()
            )
        } else {
            viewModel.uiState.value = AgentEarningsState(
                isLoading = false,
                error = stats.exceptionOrNull()?.message
            )
        }
    }
}
