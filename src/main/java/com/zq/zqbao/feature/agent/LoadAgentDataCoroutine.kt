/*
 * Loads the agent earnings screen by running the stats and invitation requests in parallel. It
 * then writes a single AgentUiState2: an error state if either request failed, otherwise the stats
 * and the reward list.
 */
package com.zq.zqbao.feature.agent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class LoadAgentDataCoroutine(private val viewModel: AgentEarningsViewModel) {
    suspend fun run(scope: CoroutineScope) {
        // Replacing the whole state drops old stats and records while the reload runs.
        viewModel.uiState.value = AgentUiState2(isLoading = true)
        // Both requests start before either await, so they overlap instead of running one after
        // the other.
        val statsJob = scope.async { loadStats(viewModel) }
        val invitationJob = scope.async { loadInvitations(viewModel) }
        val statsResult = statsJob.await()
        val invitationResult = invitationJob.await()
        val statsError = statsResult.exceptionOrNull()
        val invitationError = invitationResult.exceptionOrNull()
        if (statsError != null || invitationError != null) {
            // A stats error with a null message falls through to the invitation error's message,
            // then to the fixed text.
            val msg = statsError?.message ?: invitationError?.message ?: "加载失败"
            viewModel.uiState.value = AgentUiState2(isLoading = false, error = msg)
            return
        }
        val stats = statsResult.getOrNull()
        val invitation = invitationResult.getOrNull()
        // A null invitation result gives no records, a total of 0 and 1 page.
        viewModel.uiState.value = AgentUiState2(
            isLoading = false,
            stats = stats,
            records = invitation?.rewardRecords ?: emptyList(),
            total = invitation?.totalReward ?: 0,
            totalPages = invitation?.page ?: 1
        )
    }
}
