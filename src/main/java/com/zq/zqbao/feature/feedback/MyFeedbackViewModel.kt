/*
 * Holds the my-feedback list state and starts page loads; the loading work runs in
 * FetchFeedbackPageCoroutine, which reads the internal repository and writes the internal
 * mutableState.
 */
package com.zq.zqbao.feature.feedback

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MyFeedbackViewModel(
    internal val repository: FeedbackRepository,
) : ViewModel() {

    internal val mutableState = MutableStateFlow(
        MyFeedbackUiState(
            isLoading = false,
            isRefreshing = false,
            list = emptyList(),
            total = 0,
            page = 1,
            pageSize = 10,
            hasMore = false,
            errorMessage = null,
        ),
    )
    val state: StateFlow<MyFeedbackUiState> = mutableState.asStateFlow()

    /** Reloads the first page; [refresh] shows the pull indicator instead of the full loader. */
    fun load(refresh: Boolean) {
        // Each call launches a new coroutine in viewModelScope, which is cancelled when the view
        // model is cleared; overlapping calls both update state, and the one that finishes last
        // wins.
        viewModelScope.launch { FetchFeedbackPageCoroutine(this@MyFeedbackViewModel, refresh, null).invoke() }
    }
}
