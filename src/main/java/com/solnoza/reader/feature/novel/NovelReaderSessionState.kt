package com.solnoza.reader.feature.novel

/**
 * The identity fields and start time are fixed. Position, heartbeat, inactivity and lifecycle
 * flags are updated in place, and they also take part in equals and hashCode.
 */
data class NovelReaderSessionState(
    val sessionId: String,
    val localBookId: String,
    val remoteBookId: Long?,
    val startedAtMillis: Long,
    var chapterIndex: Int,
    var pageIndex: Int,
    var lastHeartbeatAtMillis: Long,
    var inactiveStartedAtMillis: Long? = null,
    var inactiveDurationMillis: Long = 0L,
    var inactiveCount: Int = 0,
    var foregroundActive: Boolean = true,
    var ended: Boolean = false,
)
