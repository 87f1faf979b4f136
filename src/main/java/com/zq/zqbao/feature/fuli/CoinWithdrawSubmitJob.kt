/*
 * Submits a coin withdrawal by running the withdraw ad flow for a proof, then sending the amount,
 * item id and proof fields to repository.withdrawCoin. The success steps (tracking, user refresh
 * broadcast, refresh) run only when handleSubmitResponse returns true.
 */
package com.zq.zqbao.feature.fuli

import android.app.Activity
import com.zq.zqbao.data.remote.model.CashWithdrawAmountItem
import com.zq.zqbao.data.remote.model.CoinWithdrawResponse
import kotlinx.coroutines.flow.update

/**
 * 金币提现提交流程。
 */
internal suspend fun FuliWithdrawViewModel.submitCoinWithdraw(
    activity: Activity,
    coinState: CoinTabState,
    source: WithdrawSource,
    amount: Double,
    item: CashWithdrawAmountItem
) {
    pendingRequest = null
    _uiState.update { it.copy(isSubmitting = true) }
    // A null proof from the ad flow ends the submit early, clearing both busy flags and tracking
    // the block with the ad mode.
    val proof = runWithdrawAdFlow(activity, coinState.withdrawAdMode) ?: run {
        _uiState.update { it.copy(isSubmitting = false, isAdLoading = false) }
        trackAction("submit_blocked", "source=${sourceName(source)},reason=ad_proof_empty,withdrawAdMode=${coinState.withdrawAdMode}")
        return
    }
    val result = repository.withdrawCoin(amount, item.id, proof.adTicket, proof.rewardPairId, proof.withdrawAdMode)
    if (result.isSuccess) {
        val response: CoinWithdrawResponse = result.getOrThrow()
        if (handleSubmitResponse(response, amount, item.id, source, true, proof)) {
            trackAction("submit_success", "source=${sourceName(source)},amount=${formatAmount(amount)},payId=${item.id}")
            sendUserRefreshBroadcast(source)
            refreshAfterWithdraw(source)
        }
    }
    // exceptionOrNull is null for a successful result, so this branch runs only when withdrawCoin
    // failed; a missing message falls back to a fixed text.
    val error = result.exceptionOrNull()
    if (error != null) {
        val message = error.message ?: "提现提交失败"
        trackAction("submit_fail", "source=${sourceName(source)},amount=${formatAmount(amount)},message=$message")
        showError(message)
        sendUserRefreshBroadcast(source)
        refreshAfterWithdraw(source)
    }
}
