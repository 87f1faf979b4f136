/*
 * Listens on the socket for the server's answer to one step-sync request and completes the
 * deferred with that answer's success flag. Only ack or error events whose id matches the request
 * are considered.
 */
package com.zq.zqbao.feature.walker

import com.zq.zqbao.data.remote.model.WalkerStepSyncRequest
import com.zq.zqbao.data.remote.websocket.SocketHelper
import com.zq.zqbao.data.remote.websocket.WsMessage
import kotlinx.coroutines.CompletableDeferred

class WalkerSyncAckListener(
    private val request: WalkerStepSyncRequest,
    private val deferred: CompletableDeferred<Boolean>,
) : SocketHelper.MessageListener {
    override fun onMessage(message: WsMessage) {
        val data = message.data as? Map<*, *> ?: return
        val event = data["event"]?.toString().orEmpty()
        if (event != "walker.steps.sync.ack" && event != "walker.steps.sync.error") {
            return
        }
        // The id is the first non-null value of requestId, requestMsgId, then msgId.
        val requestId = data["requestId"]?.toString()
            ?: data["requestMsgId"]?.toString()
            ?: data["msgId"]?.toString()
        if (requestId != request.requestId) {
            return
        }
        // Only a Boolean true counts as success, so error events complete with false. The
        // isCompleted check keeps the first answer and ignores any repeats.
        val success = data["success"] == true
        if (!deferred.isCompleted) {
            deferred.complete(success)
        }
    }
}
