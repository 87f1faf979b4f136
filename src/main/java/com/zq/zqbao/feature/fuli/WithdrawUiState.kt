package com.zq.zqbao.feature.fuli

import com.zq.zqbao.data.remote.model.CashWithdrawPaymentMethod

/** The cash withdraw page: balances, methods and amounts, the chosen ones, and the ad/submit progress. */
data class WithdrawUiState(
    val isLoading: Boolean,
    val isSubmitting: Boolean,
    val isAdLoading: Boolean,
    val loadingText: String,
    val vipLevel: Int,
    val coinText: String,
    val cashText: String,
    val cashBalance: Double,
    val dhRate: Double,
    val coinBalance: Double,
    /** 0 no ad, 1 rewarded, 2 interstitial then rewarded. */
    val withdrawAdMode: Int,
    val ruleText: String,
    val maxWithdrawAmount: Double,
    val paymentMethods: List<CashWithdrawPaymentMethod>,
    val rules: List<String>,
    /** 2 Alipay, anything else WeChat. */
    val selectedMethodType: Int?,
    val selectedOptionId: Int?,
    val errorMessage: String,
    val wechatBound: Boolean?
)

/** The coin tab's state, under the name the coin withdraw's submit ([submitCoinWithdraw]) takes it by. */
typealias CoinTabState = WithdrawUiState
