/*
 * Sends a flip-card open request over the view model's WebSocket. It first tries to connect, then
 * builds a message whose id ties the request to a card position and start time, and records the
 * card index and source under that id in two view-model maps before sending. A failed send rolls
 * this state back and posts an error text; a successful one launches FlipCardOpenReport in the
 * view model's scope.
 */
package com.zq.zqbao.feature.fuli

import androidx.lifecycle.viewModelScope
import com.zq.zqbao.data.remote.websocket.ConnectionState
import com.zq.zqbao.data.remote.websocket.WsMessage
import app.support.AppConstants
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

suspend fun FlipCardOpenAction(viewModel: FuliViewModel, flowType: Int, source: String) {
    val requestStartedAt = System.currentTimeMillis()

    // 卡牌索引倒序映射为服务端位置
    val serverPosition = 5 - flowType.coerceIn(0, 5)

    val timeoutMs = 3000L
    val token = viewModel.userPrefs.token() ?: ""
    // With a blank token no connection is attempted, but the message is still built and sent
    // below.
    if (!token.isBlank()) {
        val wsUrl = AppConstants.wsUrl
        viewModel.socketHelper.ensureConnection(
            token,
            if (wsUrl.isBlank()) AppConstants.defaultWsUrl else wsUrl,
            viewModel.userPrefs.deviceId()
        )
        if (viewModel.socketHelper.connectionState.value != ConnectionState.CONNECTED) {
            // Waits at most 3000 ms; on timeout withTimeoutOrNull returns null and execution
            // carries on to the send anyway.
            withTimeoutOrNull(timeoutMs, awaitConnectionBlock(viewModel))
        }
    }

    // The id holds the reversed, clamped position and the start time, e.g. flowType 1 started at
    // 1000 ms gives position 4 and id flip-card-open-4-1000, while flowType 7 is clamped to 5 and
    // gives position 0.
    val msgId = "flip-card-open-$serverPosition-$requestStartedAt"
    val payloadParams: Map<String, Any> = mapOf(
        Pair<String, Any>("flowType", 108),
        Pair<String, Any>("position", serverPosition)
    )
    val message = WsMessage("fuli.flip_card.open", payloadParams, msgId, requestStartedAt)
    
    val resolvedSource = if (source.isBlank()) "list" else source
    viewModel.selectedIndex = flowType
    viewModel.activeSessionId = resolvedSource
    // Both entries are keyed by msgId and removed again below if send returns false.
    viewModel.cardCache.put(message.msgId, flowType)
    viewModel.rewardsByKey.put(message.msgId, resolvedSource)

    val sent = viewModel.socketHelper.send(message)
    if (!sent) {
        viewModel.cardCache.remove(message.msgId)
        viewModel.rewardsByKey.remove(message.msgId)
        val currentIndex = viewModel.selectedIndex
        // Clears the selection only when it still points at this card, leaving any other selection
        // untouched.
        if (currentIndex != null && currentIndex == flowType) {
            viewModel.selectedIndex = null
            viewModel.activeSessionId = "list"
        }
        viewModel.clearIndex(flowType)
        viewModel.dayCardStateFlow.value = "翻卡请求发送失败，请稍后重试"
        return
    }

    viewModel.viewModelScope.launch(block = FlipCardOpenReport(viewModel, message, flowType))
}
