/*
 * Finishes a WeChat authorization for a pending withdraw request. It uses the bind call when the
 * request's auth mode is "bind", in any letter case, and the login call for any other mode or
 * null. On success, it saves the returned tokens, refreshes, notifies and tracks, then resubmits
 * the withdraw. On failure, it drops the pending request, undoes the wechatBound flag and shows an
 * error dialog.
 */
package com.zq.zqbao.feature.fuli

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlin.coroutines.Continuation
import java.util.Locale

/** 微信授权处理类 */
internal class WechatAuthHandler(
    private val viewModel: FuliWithdrawViewModel,
    private val info: PendingWithdrawRequest,
    private val authCode: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = handle()

    suspend fun handle() {
        // Set before the network call. The failure branch turns it back to false.
        viewModel.uiState.update { it.copy(wechatBound = true) }
        val mode = info.wechatAuthMode?.lowercase(Locale.ROOT)
        val result = if (mode == "bind") {
            viewModel.repository.bindWechat(authCode)
        } else {
            viewModel.repository.loginWechat(authCode)
        }
        result.onSuccess { track ->
            viewModel.userRepository.saveTrackResponse(track)
            viewModel.appPreferences.saveAccessToken(track.accessToken)
            // Without a refresh token in the response, the stored one is left unchanged.
            track.refreshToken?.let { viewModel.appPreferences.saveRefreshToken(it) }
            viewModel.refreshAfterWithdraw(info.source)
            viewModel.toastChannel.tryEmit("微信授权成功，正在提现...")
            viewModel.trackAction(
                "wechat_auth_success",
                "source=${FuliWithdrawViewModel.sourceName(info.source)}"
            )
            // Runs last, so the resubmit uses the access token saved just above.
            viewModel.submitAfterAuth()
        }
        val error = result.exceptionOrNull()
        if (error != null) {
            viewModel.pendingRequest = null
            viewModel.uiState.update { it.copy(wechatBound = false) }
            viewModel.dialogChannel.tryEmit(
                error.message ?: if (mode == "bind") "微信绑定失败" else "微信登录失败"
            )
            viewModel.trackAction(
                "wechat_auth_fail",
                "mode=${mode ?: ""},message=${error.message ?: ""}"
            )
        }
    }
}
