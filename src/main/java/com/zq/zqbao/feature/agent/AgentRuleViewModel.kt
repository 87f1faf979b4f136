package com.zq.zqbao.feature.agent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.EventReporter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The invite rules page: loads the rules once when created; a retry starts LoadAgentRulesCoroutine again. */
class AgentRuleViewModel(
    val repository: AgentRepository,
    @JvmField val reporter: EventReporter
) : ViewModel() {
    val uiState = MutableStateFlow(AgentRuleUiState())

    init {
        viewModelScope.launch { LoadAgentRulesCoroutine(this@AgentRuleViewModel).run() }
    }
}
