/*
 * Collects viewModel.eventHub.flowState and hands each value to a ClaimStateCollector that holds
 * the given loading, error, popup and claim states. invoke suspends until the flow ends or its
 * coroutine is cancelled.
 */
package com.zq.zqbao.feature.fuli

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

class CoinStateCollector(
    private val viewModel: FuliViewModel,
    private val loadingState: State<Boolean>,
    private val errorState: State<String?>,
    private val popupState: MutableState<FuliClaimPopupUiState?>,
    private val claimState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.eventHub.flowState.collect(ClaimStateCollector(
            loadingState, errorState, popupState, claimState
        ))
    }
}
