package com.zq.zqbao.feature.agent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.events.EventReporter

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AgentDailyIncomeViewModel(
    internal val repository: AgentRepository,
    val tracker: EventReporter
) : ViewModel() {

    // 可写状态，由本模块内的加载逻辑更新
    internal val _uiState = MutableStateFlow(AgentScreenState())
    /**
     * Read-only view for the UI. Only code in this module can write through the internal _uiState.
     */
    val uiState: StateFlow<AgentScreenState> = _uiState.asStateFlow()

    /** Loads the day's commissions (date as yyyy-MM-dd) into uiState. */
    fun loadDailyIncome(date: String) {
        viewModelScope.launch { LoadDailyIncomeCoroutine(this@AgentDailyIncomeViewModel, date).run() }
    }

    /** The event reporter under the daily-bill click's name (ComposeActionHandler kind 17). */
    val analytics: EventReporter get() = tracker
}
