package com.zq.zqbao.feature.walker

import kotlinx.coroutines.flow.update
import app.support.eventName

/**
 * Exchanges the local step count for coins. It first checks preconditions and records two tracking
 * events with the current exchangeable coin amount. It then sets loading and calls the repository.
 * A successful exchange marks the current step type as claimed, keeps the new record id, resets
 * the claim state and reloads the page. A rejected or failed call clears loading and shows an
 * error.
 */
internal suspend fun performExchange(viewModel: WalkerViewModel) {
    // When preconditions fail, the function returns before any tracking or state change.
    if (!viewModel.validateExchangePreconditions()) return
    viewModel.trackEvent("give_up_double_claim", "coins=${viewModel.getExchangeableCoin(viewModel.walkerPage)}")
    viewModel.eventTracker.trackEvent(
        eventId = 10054,
        message = "${eventName(10054)}: source=walker,coins=${viewModel.getExchangeableCoin(viewModel.walkerPage)}"
    )
    viewModel.pageStateFlow.update { it.copy(isLoading = true, errorMessage = null) }
    val result = viewModel.repository.exchangeSteps(viewModel.getLocalSteps())
    result.onSuccess { response ->
        if (!response.exchanged && !response.success) {
            viewModel.pageStateFlow.update {
                it.copy(
                    isLoading = false,
                    errorMessage = response.message ?: "\u5151\u6362\u5931\u8d25"
                )
            }
            return@onSuccess
        }
        viewModel.markClaimed(viewModel.getCurrentStepType(), "performExchange_success")
        viewModel.cachedRecordId = response.record?.id ?: 0L
        viewModel.claimState = ClaimState.ClaimBase
        viewModel.lastPageType = null
        // Loading is kept true on purpose, so the UI keeps showing progress until refreshPage
        // delivers the new page.
        viewModel.pageStateFlow.update { it.copy(isLoading = true) }
        viewModel.refreshPage()
    }
    result.onFailure { error ->
        viewModel.pageStateFlow.update {
            // Unlike the rejected case, no fallback text is used here, so the error message can be
            // null.
            it.copy(isLoading = false, errorMessage = error.message)
        }
    }
}
