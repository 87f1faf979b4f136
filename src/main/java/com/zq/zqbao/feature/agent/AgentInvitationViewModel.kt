package com.zq.zqbao.feature.agent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.EventReporter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import tracking.trackEvent

/** My invitation (my_invitation, agent_invitation, agent/invitation): invitees and rewards, page by page. */
class AgentInvitationViewModel(
    @JvmField val repository: AgentRepository,
    @JvmField val reporter: EventReporter
) : ViewModel() {
    val uiState = MutableStateFlow(AgentInvitationUiState())
    val eventSource: EventReporter get() = reporter

    init {
        load(1)
    }

    /** Page 1 replaces the records; a later page adds its records after the loaded ones. */
    fun load(page: Int) {
        uiState.update { it.copy(isLoading = true, error = null) }
        viewModelScope.launch {
            repository.getInvitations(page)
                .onSuccess { r ->
                    uiState.update { s ->
                        val old = s.response
                        val merged = if (page == 1 || old == null) r else r.copy(promotionRecords = old.promotionRecords + r.promotionRecords,
                            rewardRecords = old.rewardRecords + r.rewardRecords)
                        s.copy(isLoading = false, response = merged, page = page)
                    }
                }
                .onFailure { e -> uiState.update { it.copy(isLoading = false, error = e.message ?: "加载失败") } }
        }
    }

    /** Loads the next page while the server has more (its page field is the number of pages). */
    fun loadMore() {
        val s = uiState.value
        if (!s.isLoading && s.page < (s.response?.page ?: 1)) load(s.page + 1)
    }

    fun selectTab(tab: Int) {
        trackEvent(reporter, "invitation_tab_click", "index=$tab")
        uiState.update { it.copy(tab = tab) }
    }
}
