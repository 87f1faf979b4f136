/*
 * Agent rules screen state: starts loading, then holds the rules or an error.
 */
package com.zq.zqbao.feature.agent

import com.zq.zqbao.data.remote.model.AgentRuleResponse

data class AgentRuleUiState(
    val isLoading: Boolean = true,
    val data: AgentRuleResponse? = null,
    val errorMessage: String? = null
)
