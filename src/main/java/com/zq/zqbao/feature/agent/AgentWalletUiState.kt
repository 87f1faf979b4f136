package com.zq.zqbao.feature.agent

/**
 * isLoading defaults to true, so a default state shows loading until data arrives.
 */
data class AgentWalletUiState(
    val isLoading: Boolean = true,
    val isSubmitting: Boolean = false,
    val withdrawableAmount: Double = 0.0,
    val paymentMethods: List<MethodUiModel> = emptyList(),
    @JvmField val selectedMethodType: Int? = null,
    val selectedOptionId: Int? = null,
    val errorMessage: String? = null,
) {
    /** copy with the selected amount under the amount chips' name. */
    fun copy(selectedAmountIndex: Int?) = copy(selectedOptionId = selectedAmountIndex)
}
