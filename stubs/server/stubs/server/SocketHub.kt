// Stands in for the app's server's WebSocket: authenticated connections per user, requests answered, pushes sent.
package stubs.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import mockwebserver3.MockResponse
import mockwebserver3.RecordedRequest
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import stubs.server.StubServer.Companion.str
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Frames are {"type", "data", "msgId", "timestamp"}. The hub answers "ping" with "pong" and
 * "ad.prevalue.query" with the reward the price earns at the configured share, records
 * "sendAdvType" reports, and lets the server push frames to a user.
 */
class SocketHub(private val server: StubServer) {
    private val gson = Gson()
    private val open = ConcurrentHashMap<Int, CopyOnWriteArrayList<WebSocket>>()
    val adTypeReports = CopyOnWriteArrayList<JsonObject>()
    /** Frame types other areas add: type -> handler(user id, data, msgId), returning the reply frame's (type, data) or null. */
    val handlers = ConcurrentHashMap<String, (Int, JsonObject, String?) -> Pair<String, Any?>?>()

    fun upgrade(request: RecordedRequest): MockResponse = server.authed(request) { userId ->
        MockResponse.Builder().webSocketUpgrade(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                open.getOrPut(userId) { CopyOnWriteArrayList() } += webSocket
            }

            override fun onMessage(webSocket: WebSocket, text: String) = handle(userId, webSocket, text)

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                open[userId]?.remove(webSocket)
                webSocket.close(1000, null)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                open[userId]?.remove(webSocket)
            }
        }).build()
    }

    /** Sends a frame to every open connection of the user; false when they have none. */
    fun push(userId: Int, type: String, data: Any?): Boolean {
        val sockets = open[userId].orEmpty()
        sockets.forEach { it.send(frame(type, data, null)) }
        return sockets.isNotEmpty()
    }

    private fun handle(userId: Int, socket: WebSocket, text: String) {
        val json = runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull() ?: return
        val msgId = json.str("msgId")
        val data = json.getAsJsonObject("data") ?: JsonObject()
        when (json.str("type")) {
            "ping" -> socket.send(frame("pong", null, msgId))
            "ad.prevalue.query" -> {
                val price = data.get("price")?.asDouble ?: 0.0
                val share = (server.config["rewardShare"] as? Number)?.toDouble() ?: 0.0
                val prevalue = Math.round(price / 1000.0 * share * 10000.0) / 10000.0
                socket.send(frame("ad.prevalue.query", mapOf("event" to "ad_prevalue_query_result",
                    "requestMsgId" to msgId, "userId" to userId, "success" to (prevalue > 0), "prevalue" to prevalue), null))
            }
            "sendAdvType" -> adTypeReports += data.also { it.addProperty("userId", userId) }
            else -> {
                val handler = handlers[json.str("type")]
                if (handler == null) socket.send(frame("error", mapOf("requestMsgId" to msgId, "message" to "unknown type"), null))
                else handler(userId, data, msgId)?.let { (type, reply) -> socket.send(frame(type, reply, msgId)) }
            }
        }
    }

    private fun frame(type: String, data: Any?, msgId: String?): String =
        gson.toJson(mapOf("type" to type, "data" to data, "msgId" to msgId, "timestamp" to System.currentTimeMillis()))
}
