package com.zq.zqbao.feature.fuli

/**
 * Cash and rate texts may be null, while coin text is always set.
 */
data class FuliAccountDetailUiState(
    val coinBalanceText: String,
    val cashBalanceText: String?,
    val dhRateText: String?,
    val selectedTab: Int,
    val isHeaderLoading: Boolean,
    val coinTab: AccountDetailState,
    val cashTab: AccountDetailState
) {
    /** The list footer's identity: a new tab gives it a new key. */
    val footerId: Int get() = selectedTab
}
