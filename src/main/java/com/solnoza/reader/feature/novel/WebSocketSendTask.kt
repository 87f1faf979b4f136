package com.solnoza.reader.feature.novel

import com.zq.zqbao.data.remote.websocket.WsMessage
import kotlinx.coroutines.Job

/** One chained WebSocket send (sendWebSocketMessage): after the previous job, onSent on success, onDone always. */
class WebSocketSendTask(
    private val previous: Job?,
    private val message: WsMessage,
    private val viewModel: NovelViewModel,
    private val event: String,
    private val onSent: () -> Unit,
    private val onDone: () -> Unit
) {
    suspend operator fun invoke() = sendWebSocketMessage(previous, message, viewModel, event, onSent, onDone)
}
