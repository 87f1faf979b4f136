/*
 * Groups the optional adTicket and rewardPairId strings with the integer withdrawAdMode.
 */
package com.zq.zqbao.feature.fuli

data class WithdrawAdProof(
    val adTicket: String?,
    val rewardPairId: String?,
    val withdrawAdMode: Int
)
