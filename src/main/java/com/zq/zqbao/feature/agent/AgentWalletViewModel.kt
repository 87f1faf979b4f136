package com.zq.zqbao.feature.agent

import androidx.lifecycle.ViewModel

import app.events.EventReporter

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AgentWalletViewModel(
    internal val repository: AgentRepository,
    private val eventTracker: EventReporter
) : ViewModel() {

    // 可写状态，由本模块内的加载逻辑更新
    internal val _uiState = MutableStateFlow(AgentScreenState())
    /**
     * Read-only view for the UI. Only code in this module can write through the internal _uiState.
     */
    val uiState: StateFlow<AgentScreenState> = _uiState.asStateFlow()
}
