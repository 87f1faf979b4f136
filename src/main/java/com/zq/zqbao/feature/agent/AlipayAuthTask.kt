/*
 * Runs Alipay's authV2 with the given auth info, then switches to the main thread to hand the
 * status and result to the wallet view model. If the call throws, it reports an error instead. The
 * status falls back to resultCode when resultStatus is missing.
 */
package com.zq.zqbao.feature.agent

import android.app.Activity

import com.alipay.sdk.app.AuthTask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AlipayAuthTask(
    val activity: Activity,
    val authInfo: String,
    val callback: AgentWalletViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val result = AuthTask(activity).authV2(authInfo, true)
            val resultStatus = result["resultStatus"] ?: result["resultCode"].orEmpty()
            val resultInfo = result["result"].orEmpty()
            withContext(Dispatchers.Main, ResetAndLoadCoroutine(callback, resultStatus, resultInfo, null) as suspend CoroutineScope.() -> Unit)
        } catch (error: Exception) {
            withContext(Dispatchers.Main, ErrorReportCoroutine(callback, null) as suspend CoroutineScope.() -> Unit)
        }
    }
}
