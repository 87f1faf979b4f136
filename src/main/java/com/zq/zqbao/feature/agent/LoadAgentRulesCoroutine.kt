/*
 * Loads agent rules into AgentRuleUiState. It resets the state to loading, then replaces it with
 * the rules on success or with the error message on failure.
 */
package com.zq.zqbao.feature.agent

internal class LoadAgentRulesCoroutine(private val viewModel: AgentRuleViewModel) {
    suspend fun run() {
        viewModel.uiState.value = AgentRuleUiState(isLoading = true)
        viewModel.repository.getAgentRules()
            .onSuccess {
                viewModel.uiState.value = AgentRuleUiState(isLoading = false, data = it)
            }
            .onFailure {
                viewModel.uiState.value = AgentRuleUiState(isLoading = false, errorMessage = it.message)
            }
    }
}
