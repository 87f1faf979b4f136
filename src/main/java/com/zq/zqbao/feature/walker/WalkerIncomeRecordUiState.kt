package com.zq.zqbao.feature.walker

/**
 * Every field, including amount, is a String, so no number formatting happens here.
 */
data class WalkerIncomeRecordUiState(
    val dateText: String,
    val durationText: String,
    val amount: String
)

/** An income record as the records loader builds it: the day, the steps walked, the coins. */
fun WalkerIncomeRecordState(dateText: String, distanceText: String, amountText: String) =
    WalkerIncomeRecordUiState(dateText, distanceText, amountText)
