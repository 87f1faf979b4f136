/*
 * Finishes an Alipay authorization from a callback's authCode and accountId on the withdraw view
 * model. It marks the state as submitting and awaits repository.authorizeAlipay. On success it
 * shows a toast and continues through submitAfterAuth. On failure it clears the pending request
 * and resets the submitting flag, then shows a dialog.
 */
package com.zq.zqbao.feature.fuli

import kotlinx.coroutines.flow.update

/**
 * 用支付宝授权回调的参数完成授权，成功后继续提现，失败时恢复状态并提示。
 */
private suspend fun runAlipayAuth(authViewModel: FuliWithdrawViewModel, authCode: String, accountId: String) {
    authViewModel.uiState.update { current ->
        current.copy(
            isSubmitting = true
        )
    }
    val outcome = authViewModel.repository.authorizeAlipay(authCode, accountId)
    outcome
        .onSuccess {
            authViewModel.toastChannel.tryEmit("支付宝授权成功，正在提现...")
            authViewModel.trackAction("alipay_auth_callback_success", "")
            authViewModel.submitAfterAuth()
        }
        .onFailure { throwable ->
            authViewModel.pendingRequest = null
            // Only the failure path resets isSubmitting here; the success path leaves it set for
            // submitAfterAuth.
            authViewModel.uiState.update { current ->
                current.copy(isSubmitting = false)
            }
            authViewModel.dialogChannel.tryEmit(throwable.message ?: "支付宝授权失败")
            authViewModel.trackAction("alipay_auth_callback_fail", "message=${throwable.message.orEmpty()}")
        }
}
