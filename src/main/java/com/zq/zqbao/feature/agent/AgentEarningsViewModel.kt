package com.zq.zqbao.feature.agent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.EventReporter
import com.zq.zqbao.data.remote.model.AgentIncomeStats
import com.zq.zqbao.data.remote.model.AgentInvitationResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** Earnings page: loads the income stats and the first page of reward records when created (LoadAgentDataCoroutine). */
class AgentEarningsViewModel(
    val repository: AgentRepository,
    val tracker: EventReporter
) : ViewModel() {
    val uiState = MutableStateFlow(AgentUiState2())

    init {
        viewModelScope.launch { LoadAgentDataCoroutine(this@AgentEarningsViewModel).run(this) }
    }

    /** The event reporter under the daily-bill click's name (ComposeActionHandler kind 16). */
    val analytics: EventReporter get() = tracker
}

internal suspend fun loadStats(viewModel: AgentEarningsViewModel): Result<AgentIncomeStats> = viewModel.repository.getIncomeStats()

internal suspend fun loadInvitations(viewModel: AgentEarningsViewModel): Result<AgentInvitationResponse> = viewModel.repository.getInvitations(1)
