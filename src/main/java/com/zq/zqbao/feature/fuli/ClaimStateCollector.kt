package com.zq.zqbao.feature.fuli

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

/** A claim's popup as the page shows it (CoinStateCollector's; the first commit reads none of its members). */
class FuliClaimPopupUiState

/** The claim popups the page is asked to show ([flowState] starts empty: no popup). */
class FuliClaimEventHub {
    val flowState = MutableStateFlow<FuliClaimPopupUiState?>(null)
}

/**
 * Shows each claim popup [CoinStateCollector] collects: [popupState] takes it and [claimState] says one is up; one that
 * comes while the page loads or shows an error ([loadingState], [errorState]) is not shown.
 */
class ClaimStateCollector(
    private val loadingState: State<Boolean>,
    private val errorState: State<String?>,
    private val popupState: MutableState<FuliClaimPopupUiState?>,
    private val claimState: MutableState<Boolean>,
) : FlowCollector<FuliClaimPopupUiState?> {
    override suspend fun emit(value: FuliClaimPopupUiState?) {
        if (value != null && (loadingState.value || errorState.value != null)) return
        popupState.value = value
        claimState.value = value != null
    }
}
