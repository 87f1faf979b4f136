package com.zq.zqbao.feature.fuli

/**
 * 待执行的提现请求参数。
 */
internal data class PendingWithdrawRequest(
    val amount: Double,
    val payId: Int?,
    val source: WithdrawSource,
    val adTicket: String?,
    val rewardPairId: String?,
    val withdrawAdMode: Int,
    @JvmField val wechatAuthMode: String?
)
