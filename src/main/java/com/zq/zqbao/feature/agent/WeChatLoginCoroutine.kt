/*
 * Handles the WeChat step before a withdrawal, choosing bind or login from the session type. On
 * success it saves the track response, the access token and any refresh token, emits a notice,
 * then calls withdraw. On failure it clears loginJob, ends loading and emits an error with a
 * fallback text that matches the chosen action.
 */
package com.zq.zqbao.feature.agent

import kotlinx.coroutines.flow.update

/** 微信登录或绑定成功后保存 Token 并发起提现 */
internal class WeChatLoginCoroutine(
    private val outerViewModel: AgentWalletViewModel,
    private val params: AgentSession,
    private val provider: String
) {
    suspend fun run() {
        outerViewModel.uiState.update { it.copy(isLoading = true) }

        // Lowercasing makes "BIND" or "Bind" choose binding; any other type, including empty, logs
        // in.
        val from = params.type.lowercase()
        val result = if (from == "bind") {
            outerViewModel.repository.bindWechat(provider)
        } else {
            outerViewModel.repository.wechatLogin(provider)
        }

        result
            .onSuccess { response ->
                outerViewModel.userRepository.saveTrackResponse(response)
                outerViewModel.preferences.saveAccessToken(response.accessToken)
                // The refresh token is saved only when the response carries one.
                response.refreshToken?.let { outerViewModel.preferences.saveRefreshToken(it) }
                outerViewModel.successChannel.tryEmit("微信授权成功，正在提现...")
                // Both tokens are stored before withdraw is called.
                outerViewModel.withdraw()
            }
            .onFailure { error ->
                outerViewModel.loginJob = null
                outerViewModel.uiState.update { it.copy(isLoading = false) }
                // The same lowercased type picks the fallback text, so it matches the request that
                // failed.
                val defaultMessage = if (from == "bind") "微信绑定失败" else "微信登录失败"
                outerViewModel.errorChannel.tryEmit(error.message ?: defaultMessage)
            }
    }
}
