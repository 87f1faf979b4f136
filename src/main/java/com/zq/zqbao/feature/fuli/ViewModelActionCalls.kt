package com.zq.zqbao.feature.fuli

import androidx.lifecycle.ViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * The account page's refresh (ViewModelActionReference kind 7): the balances again, then the shown tab's first
 * page. [completion] is unused.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun RefreshWithdrawCoroutine(
    viewModel: FuliAccountDetailViewModel,
    completion: Continuation<*>?
): suspend CoroutineScope.() -> Unit = {
    viewModel.loadWithdrawConfig()
    viewModel.ensureTabLoaded(viewModel._uiState.value.selectedTab)
}

/**
 * The prize list's load-more (ViewModelActionReference kind 9): page [page] of the selected tab's prizes. The list
 * state keeps the page and has more while the load added prizes. [completion] is unused.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun RetryLoadRoutine(
    viewModel: FuliViewModel,
    page: Int,
    completion: Continuation<*>?
): suspend CoroutineScope.() -> Unit = {
    val before = if (page > 1) viewModel.prizeRecords.value.size else 0
    viewModel.loadSpinPrizeRecords(viewModel.listState.value.selectedTab, isLoadMore = page > 1)
    val hasMore = viewModel.prizeRecords.value.size > before
    viewModel.listState.update { it.copy(page = page, isLoadingMore = false, isRefreshing = false, hasMore = hasMore) }
}

/** A countdown game as ViewModelActionReference (kinds 10, 11) stops and pauses it. */
class CountdownViewModel : ViewModel() {
    /** Whether the game runs; stopGame ends it. */
    val running = MutableStateFlow(true)
    /** Whether the running game is paused. */
    val paused = MutableStateFlow(false)

    fun stopGame() {
        running.value = false
        paused.value = false
    }

    fun togglePause() {
        paused.update { !it }
    }
}
