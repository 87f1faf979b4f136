/*
 * Runs the Alipay authorization step of a withdrawal. It marks the wallet state as loading and
 * sends the auth code and app id to the repository. On success it emits a notice and calls the
 * view model's withdraw. On failure it clears loginJob, ends loading and emits the error text, or
 * a fixed fallback when the error has no message.
 */
package com.zq.zqbao.feature.agent

import kotlinx.coroutines.flow.update

/** 支付宝授权成功后发起提现 */
internal class AlipayAuthCoroutine(
    private val viewModel: AgentWalletViewModel,
    private val authCode: String,
    private val appId: String
) {
    suspend fun run() {
        viewModel.uiState.update { it.copy(isLoading = true) }
        viewModel.repository.alipayAuth(authCode, appId)
            .onSuccess {
                viewModel.successChannel.tryEmit("支付宝授权成功，正在提现...")
                viewModel.withdraw()
            }
            .onFailure { error ->
                viewModel.loginJob = null
                viewModel.uiState.update { s -> s.copy(isLoading = false) }
                viewModel.errorChannel.tryEmit(error.message ?: "支付宝授权失败")
            }
    }
}
