/*
 * Fetches the withdraw status for requestId. On success it toasts the server message, refreshes
 * the user info and the withdraw page, and clears pendingRecordId only when wechatConfirmQuery is
 * null or blank. On failure it only toasts a retry hint.
 */
package com.zq.zqbao.feature.fuli

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class WithdrawStatusSync(
    private val owner: FuliWithdrawViewModel,
    private val requestId: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.repository.fetchWithdrawStatus(requestId)
            .onSuccess { response ->
                val msg = response.message?.trim() ?: ""
                // A blank or whitespace-only message falls back to the default text.
                owner.toastChannel.tryEmit(if (msg.length > 0) msg else "提现状态已更新")
                owner.userRepository.refreshUserInfo()
                owner.refreshWithdrawPage()
                if (response.wechatConfirmQuery.isNullOrBlank()) {
                    owner.pendingRecordId = null
                }
            }
            .onFailure {
                owner.toastChannel.tryEmit("提现状态同步中，请稍后刷新提现记录")
            }
    }
}
