/*
 * One user event: a required integer type plus optional id, session, sequence, timestamp and batch
 * details.
 */
package com.zq.zqbao.data.remote.model

data class UserEventItem(
    val type: Int,
    val desc: String? = null,
    val eventId: String? = null,
    val sessionId: String? = null,
    val sequence: Long? = null,
    val clientCreatedAt: Long? = null,
    val batchId: String? = null,
    val flushReason: String? = null
)
