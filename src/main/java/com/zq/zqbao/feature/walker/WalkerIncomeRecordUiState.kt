package com.zq.zqbao.feature.walker

/**
 * Every field, including amount, is a String, so no number formatting happens here.
 */
data class WalkerIncomeRecordUiState(
    val dateText: String,
    val durationText: String,
    val amount: String
)
