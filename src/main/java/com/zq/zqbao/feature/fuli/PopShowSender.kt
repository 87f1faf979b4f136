/*
 * Sends a "pop.show" websocket message for one tab and tracks it in FuliViewModel's shared state.
 * If a token is stored, it first asks socketHelper for a connection and waits for it. The content
 * is kept in requestMsgByKey under a key made per send. On success, the key is dropped after 30
 * seconds. On failure, the key is dropped at once, and the tab and content are kept in
 * lastFlowType and activeTaskKey until a 10-second job clears them.
 */
package com.zq.zqbao.feature.fuli

import androidx.lifecycle.viewModelScope
import com.zq.zqbao.data.remote.websocket.ConnectionState
import com.zq.zqbao.data.remote.websocket.WsMessage
import app.support.AppConstants
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

/** 弹窗展示发送类 */
class PopShowSender(
    private val viewModel: FuliViewModel,
    private val tab: Int,
    private val content: String
) {
    suspend fun send() {
        val sendTime = System.currentTimeMillis()
        val token = viewModel.userPrefs.getToken()
        if (!token.isBlank()) {
            val socketAppId = AppConstants.socketAppId.ifBlank { AppConstants.defaultSocketAppId }
            val userId = viewModel.userPrefs.getUserId().toString()
            viewModel.socketHelper.ensureConnection(token, socketAppId, userId)
            if (viewModel.socketHelper.connectionState.value != ConnectionState.CONNECTED) {
                // withTimeout throws TimeoutCancellationException after 3000 ms without a
                // connection, so send() ends with that exception and nothing is sent.
                withTimeout(3000) {
                    while (viewModel.socketHelper.connectionState.value != ConnectionState.CONNECTED) {
                        delay(50)
                    }
                }
            }
        }

        // For example, tab 2 sent at time 1000 gives "pop-show-2-1000".
        val key = "pop-show-$tab-$sendTime"
        if (!content.isBlank()) {
            viewModel.requestMsgByKey[key] = content
        }
        val sent = viewModel.socketHelper.send(
            WsMessage("pop.show", mapOf("tab" to tab), key, sendTime)
        )
        if (sent) {
            // Pending state is cleared only when it belongs to this same tab.
            if (viewModel.lastFlowType == tab) {
                viewModel.lastFlowType = null
                viewModel.activeTaskKey = ""
            }
            viewModel.adCallback?.cancel()
            viewModel.adCallback = null
            viewModel.viewModelScope.launch {
                delay(30_000)
                viewModel.requestMsgByKey.remove(key)
            }
        } else {
            // Sending failed: keep the request pending and start a single follow-up job
            viewModel.requestMsgByKey.remove(key)
            // A negative tab is stored as 0, for example -1 becomes 0.
            viewModel.lastFlowType = tab.takeIf { it >= 0 } ?: 0
            viewModel.activeTaskKey = content.trim()
            // If a follow-up job is still running, it is kept and no second one starts.
            if (viewModel.adCallback?.isActive != true) {
                viewModel.adCallback = viewModel.viewModelScope.launch {
                    delay(10_000)
                    // The job only clears the state if it is still set when the delay ends.
                    if (viewModel.activeTaskKey.isNotBlank()) {
                        viewModel.lastFlowType = null
                        viewModel.activeTaskKey = ""
                    }
                }
            }
        }
    }
}
