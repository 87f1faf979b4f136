/*
 * Request body that sends an amount to a target user inside a conversation.
 */
package com.zq.zqbao.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Only note is optional; clientMsgId has no default, so every caller must supply one.
 */
data class TransferCoinRequest(
    @SerializedName("conversationId") val conversationId: Long,
    @SerializedName("targetUserId") val targetUserId: Long,
    @SerializedName("amount") val amount: Double,
    @SerializedName("note") val note: String? = null,
    @SerializedName("clientMsgId") val clientMsgId: String
)
