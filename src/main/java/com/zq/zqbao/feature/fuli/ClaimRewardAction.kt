/*
 * Claims the reserve reward: it logs the request, sets isSubmitting, calls the repository and
 * writes the result back into pageState and toastState. On success the popup fields are filled
 * only when the response reports claimed. An unclaimed result becomes a toast instead. On failure
 * only the loading and submitting flags are cleared before an error toast. Both branches reset
 * isSubmitting, so the flag set before the call does not stay on.
 */
package com.zq.zqbao.feature.fuli

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class ClaimRewardAction(
    private val viewModel: FuliReserveViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val snapshot = viewModel.pageState.value
        val taskId = snapshot.page.stateCode
        viewModel.logEvent(
            10036,
            "source=claim_request,stateCode=" + taskId + ",rewardCoin=" + snapshot.page.rewardCoin
        )
        
        viewModel.pageState.update { state ->
            state.copy(isSubmitting = true)
        }
        
        viewModel.repository.claimReward()
            .onSuccess { response ->
                val latestPage = response.page ?: viewModel.pageState.value.page
                val claimed = response.claimed
                val popup = response.popup
                
                val popupTitle = popup?.title?.takeUnless { it.isBlank() } ?: "恭喜你获得预约奖励"
                // Non-blank server text wins. Otherwise the content is built from gainCoin,
                // clamped at 0: for example, -5 falls through to the no-amount text, while 20
                // gives the amount text with 20.
                val popupContent = popup?.content?.takeUnless { it.isNullOrBlank() } ?: run {
                    val gainCoin = response.gainCoin.coerceAtLeast(0)
                    if (gainCoin > 0) "您本次获得" + gainCoin + "金币" else "奖励已发放"
                }
                val popupConfirmText = popup?.confirmText?.takeUnless { it.isNullOrBlank() } ?: "确定"
                
                // When nothing was claimed, the popup text is emptied and the confirm label is
                // reset, so text from an earlier popup is not kept.
                viewModel.pageState.update {
                    it.copy(
                        isLoading = false,
                        isSubmitting = false,
                        page = latestPage,
                        showRewardPopup = claimed,
                        popupTitle = if (claimed) popupTitle else "",
                        popupContent = if (claimed) popupContent else "",
                        popupConfirmText = if (claimed) popupConfirmText else "确定",
                    )
                }
                
                // The message is cut to its first 40 characters for the log.
                viewModel.logEvent(
                    10036,
                    "source=claim_result,claimed=$claimed,gainCoin=${response.gainCoin},showPopup=$claimed,message=${response.message.take(40)}"
                )
                
                if (claimed) {
                    viewModel.logEvent(
                        10036,
                        "source=reward_popup_show,gainCoin=${response.gainCoin}"
                    )
                }
                
                if (!claimed) {
                    val message = response.message
                    viewModel.toastState.value = if (message.isBlank()) "当前暂无可领取奖励" else message
                }
            }
            .onFailure { throwable ->
                viewModel.pageState.update {
                    it.copy(
                        isLoading = false,
                        isSubmitting = false
                    )
                }
                // A default text is used when the throwable carries no message.
                viewModel.toastState.value = throwable.message ?: "领取失败，请稍后重试"
            }
    }
}
