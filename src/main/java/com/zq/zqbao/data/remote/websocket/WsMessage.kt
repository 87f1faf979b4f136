package com.zq.zqbao.data.remote.websocket

import com.google.gson.Gson
import com.google.gson.JsonParser

/**
 * One WebSocket frame: {"type", "data", "msgId", "timestamp"}. Replies carry the request's msgId;
 * incoming frames may name their type "event" and their id "requestId" instead.
 */
data class WsMessage(
    val type: String,
    val data: Any? = null,
    val requestId: String? = null,
    val timestamp: Long = System.currentTimeMillis()
) {
    val action: String get() = type
    val event: String get() = type
    val msgId: String? get() = requestId

    fun toJson(): String = gson.toJson(
        linkedMapOf("type" to type, "data" to data, "msgId" to requestId, "timestamp" to timestamp)
    )

    companion object {
        private val gson = Gson()

        /** Null when the text is not a JSON object with a type. */
        fun fromJson(text: String): WsMessage? = runCatching {
            val json = JsonParser.parseString(text).asJsonObject
            val type = (json.get("type") ?: json.get("event"))?.takeIf { it.isJsonPrimitive }?.asString ?: return null
            val id = (json.get("msgId") ?: json.get("requestId"))?.takeIf { it.isJsonPrimitive }?.asString
            val ts = json.get("timestamp")?.takeIf { it.isJsonPrimitive }?.asLong ?: 0L
            WsMessage(type, json.get("data")?.let { gson.fromJson(it, Any::class.java) }, id, ts)
        }.getOrNull()
    }
}
