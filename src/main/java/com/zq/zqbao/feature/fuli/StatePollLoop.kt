/*
 * Reloads the reserve page every 30 seconds until cancelled, skipping reloads while submitting or
 * showing the reward popup.
 */
package com.zq.zqbao.feature.fuli

import kotlinx.coroutines.delay

private suspend fun StatePollLoop(viewModel: FuliReserveViewModel) {
    while (true) {
        delay(30000L)
        val state = viewModel.uiState.value
        if (!state.isSubmitting && !state.showRewardPopup) {
            viewModel.loadPage(false)
        }
    }
}
