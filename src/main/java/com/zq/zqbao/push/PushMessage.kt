package com.zq.zqbao.push

/** A pass-through message or a clicked notification as a vendor receiver hands it on. */
data class PushMessage(
    val messageId: String? = null,
    val title: String,
    val body: String,
    val channel: PushChannel,
    val data: Map<String, String>? = null
)
