/*
 * Sends a WebSocket message once an optional earlier job has finished. onSent runs only when the
 * connection check and the send both succeed, and onDone runs in every case.
 */
package com.solnoza.reader.feature.novel

import com.zq.zqbao.data.remote.websocket.WsMessage
import kotlinx.coroutines.Job

/**
 * 发送 WebSocket 消息。
 */
suspend fun sendWebSocketMessage(
    job: Job?,
    message: WsMessage,
    viewModel: NovelViewModel,
    event: String,
    onSent: (() -> Unit)?,
    onDone: (() -> Unit)?,
) {
    // The finally block runs onDone even when join, the check or the send throws, or when the
    // coroutine is cancelled.
    try {
        job?.join()
        val payload = message.toJson()
        viewModel.socketHelper.currentWebSocketUrlForDebug()
        // Because && short-circuits, send is called only after checkSocketConnection returns true.
        if (viewModel.checkSocketConnection(event) && viewModel.socketHelper.send(message)) {
            onSent?.invoke()
        }
    } finally {
        onDone?.invoke()
    }
}
