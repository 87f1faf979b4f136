/*
 * Sends a baoxiang_query chest-status message over the WebSocket and logs the result through
 * logDebugEvent under the chest category. A connection is attempted only when a non-blank token is
 * stored. The message is sent whether or not the wait for a connection succeeds.
 */
package com.solnoza.reader.feature.novel

import com.zq.zqbao.data.remote.websocket.ConnectionState
import com.zq.zqbao.data.remote.websocket.WsMessage
import app.support.AppConstants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull

class QueryChestStatusCoroutine(
    private val states: NovelViewModel,
    private val pageKey: String
) : suspend (CoroutineScope) -> Unit {
    // 发送 baoxiang_query 宝箱状态查询消息，并记录发送结果。
    override suspend fun invoke(scope: CoroutineScope) {
        // 未连接时先建连，并最多等待 3 秒连接完成。
        val token = states.appPreferences.getToken().orEmpty()
        // With a blank token the connection step is skipped, but the message is still sent.
        if (!token.isBlank()) {
            // A blank saved WebSocket URL falls back to the default one.
            val websocketBaseUrl = AppConstants.wsUrl.let { savedWsUrl ->
                if (savedWsUrl.isBlank()) AppConstants.defaultWsUrl else savedWsUrl
            }
            val productId = states.appPreferences.getProductId()
            states.socketHelper.ensureConnection(
                token,
                websocketBaseUrl,
                productId
            )
            val connectionState = states.socketHelper.getConnectionState().value
            if (connectionState != ConnectionState.CONNECTED) {
                // On timeout this yields null, which is ignored, and the code goes on to send.
                withTimeoutOrNull(3000L, AwaitConnectionCoroutine(states))
            }
        }
        val timestamp = System.currentTimeMillis()
        // "20" parses, so companyId is the Int 20; the string is kept only if parsing fails.
        val companyId: Any = "20".toIntOrNull()
            ?: "20"
        val requestId = "novel-baoxiang-query-$timestamp"
        // Negative ids are raised to zero, so -1 is sent as 0.
        val userId = states.appPreferences.getUserId().coerceAtLeast(0)
        val messageParams = mapOf<String, Any>(
            "event" to "baoxiang_query",
            "companyId" to companyId,
            "appId" to "16",
            "userId" to userId
        )
        val message = WsMessage(
            "message",
            messageParams,
            requestId,
            timestamp
        )
        // The request id and the message share one timestamp, and the send result is logged as
        // text, for example "sent=true".
        val sendResult = states.socketHelper.send(message)
        val extra = "sent=${sendResult}"
        states.logDebugEvent(
            pageKey,
            "chest",
            "宝箱状态查询",
            "baoxiang_query",
            extra
        )
    }

    /** The form the first commit's Java lambdas launch (NovelActionLambda2), with the unused completion last. */
    constructor(states: NovelViewModel, pageKey: String, completion: kotlin.coroutines.Continuation<*>?) : this(states, pageKey)
}
