/*
 * Holds one withdraw amount choice: id, amount text and dayMaxCount.
 */
package com.zq.zqbao.feature.fuli

data class WithdrawAmountOption(
    val id: Int,
    val amount: String,
    val dayMaxCount: Int,
)
