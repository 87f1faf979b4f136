/*
 * Sends a treasure-box query over the websocket, first trying to make sure the socket is
 * connected. It records the message id in activeKeys and launches follow-up work once the message
 * is sent.
 */
package com.zq.zqbao.feature.fuli

import androidx.lifecycle.viewModelScope
import com.zq.zqbao.data.remote.websocket.ConnectionState
import com.zq.zqbao.data.remote.websocket.WsMessage
import app.support.AppConstants
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

private suspend fun SendBaoxiangQueryJob(viewModel: FuliViewModel) {
    val timestamp = System.currentTimeMillis()
    var userId = viewModel.userPrefs.getUserId()
    // A negative stored id is clamped to 0, so the payload never holds a negative userId.
    if (userId < 0) {
        userId = 0
    }
    val token = viewModel.userPrefs.getToken()
    // With a blank token the connection step is skipped and the send is attempted on whatever
    // connection already exists.
    if (token.isNotBlank()) {
        val wsUrl = AppConstants.wsUrl.ifBlank { AppConstants.defaultWsUrl }
        viewModel.socketHelper.ensureConnection(token, wsUrl, viewModel.userPrefs.deviceId())
        if (viewModel.socketHelper.connectionState.value != ConnectionState.CONNECTED) {
            // Waits up to 3 seconds; if the connection is still down, the result is null and the
            // send is tried anyway.
            withTimeoutOrNull(3000L, awaitConnectionBlock(viewModel))
        }
    }
    // "20" parses, so companyId is the Int 20.
    val companyId: Any = "20".toIntOrNull() ?: "20"
    val payload = mapOf(
        "event" to "baoxiang_query",
        "companyId" to companyId,
        "appId" to "16",
        "userId" to userId
    )
    val envelope = WsMessage(
        type = "message",
        data = payload,
        requestId = "baoxiang-query-$timestamp",
        timestamp = timestamp
    )
    // The id is added before sending and removed again if the send fails.
    viewModel.activeKeys.add(envelope.msgId)
    val sent = viewModel.socketHelper.send(envelope)
    if (!sent) {
        viewModel.activeKeys.remove(envelope.msgId)
        return
    }
    // The follow-up work runs in its own viewModelScope coroutine, so this function returns
    // without waiting for it.
    viewModel.viewModelScope.launch {
        FuliRemoveMessageAfterDelay(viewModel, envelope)
    }
}
