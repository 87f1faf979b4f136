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
) {
    /** The xfxsjsb ViewModel's names: ended, in the foreground, times hidden, when it was hidden, and time spent hidden. */
    var destroyed: Boolean
        get() = ended
        set(value) { ended = value }
    var foreground: Boolean
        get() = foregroundActive
        set(value) { foregroundActive = value }
    var hiddenCount: Int
        get() = inactiveCount
        set(value) { inactiveCount = value }
    var pendingStartAtMillis: Long?
        get() = inactiveStartedAtMillis
        set(value) { inactiveStartedAtMillis = value }
    var accumulatedElapsedMillis: Long
        get() = inactiveDurationMillis
        set(value) { inactiveDurationMillis = value }
}

/** The session as enterReading opens it: started at [startedAt] on page [startPageIndex], its last beat at [lastPageAt]. */
fun ReadingSession(
    sessionId: String, localBookId: String, remoteBookId: Long?, startedAt: Long, chapterIndex: Int, startPageIndex: Int,
    lastPageAt: Long,
) = NovelReaderSessionState(sessionId, localBookId, remoteBookId, startedAt, chapterIndex, startPageIndex, lastPageAt)
