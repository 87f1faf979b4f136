/*
 * Reloads the walker page. It marks the state as loading with no error, then fetches the page from
 * the repository. On success it stores the page and its exchange record id, applies the page data
 * and schedules the daily reset. On failure it clears loading and shows the error message or a
 * fixed fallback.
 */
package com.zq.zqbao.feature.walker

import kotlinx.coroutines.flow.update

internal suspend fun loadPage(viewModel: WalkerViewModel) {
    viewModel.pageStateFlow.update { it.copy(isLoading = true, errorMessage = null) }
    val result = viewModel.repository.fetchWalkPage()
    result.onSuccess { page ->
        DebugLog.v("refresh() loadPage success steps=${page.steps}, displaySteps=${page.displaySteps}, selectedSteps=${page.selectedSteps}, sourceSteps=${page.sourceSteps}, selectedSource=${page.selectedSource}, pageState=${page.pageState}")
        viewModel.walkerPage = page
        // A zero id stands for "no exchange record". Later retry logic treats an id of zero or
        // less as unusable for matching.
        viewModel.cachedRecordId = page.exchangeRecord?.id ?: 0L
        viewModel.applyPageData(page)
        viewModel.scheduleDailyReset()
    }
    result.onFailure { error ->
        DebugLog.v("refresh() loadPage failed: ${error.message}")
        viewModel.pageStateFlow.update { it.copy(isLoading = false, errorMessage = error.message ?: "\u52a0\u8f7d\u5931\u8d25") }
    }
}
