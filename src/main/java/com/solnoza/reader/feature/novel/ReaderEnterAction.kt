/*
 * Enters the reader for the book held in bookPageState. It first starts a chapter reload on IO. It
 * then either resumes the unended session for the same local book, or ends any other live session
 * and starts a new one with its own runner job. Page states other than Ready and Book make it
 * return without doing anything.
 */
package com.solnoza.reader.feature.novel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * 统一入口：进入阅读（首次进入/切书/继续阅读复用）
 */
internal fun NovelViewModel.enterReading(fromStart: Boolean, scope: CoroutineScope) {
    val ph = bookPageState.value
    val params =
        when (val p = ph.data) {
            is BookPageState.Ready -> p.item
            is BookPageState.Book -> p.item
            else -> null
        } ?: return
    val startChapter = params.chapterIndex
    val offset = params.offset
    scope.launch {
        // fromStart discards the saved offset, but the chapter index is kept either way.
        val startOffset = if (fromStart) 0 else offset
        val reason = "reader_enter_${params.priceUnit.name.lowercase()}"
        // The reload is launched in viewModelScope rather than scope, so it is not cancelled along
        // with the caller's scope.
        viewModelScope.launch(Dispatchers.IO) { loadChaptersInternal(reason) }
        val current = readingSession
        // For the same local book with a live session, only the position moves, plus a foreground
        // flag if needed, instead of starting over.
        if (current?.localBookId == params.localBookId && !current.ended) {
            updateReadingPosition(startChapter, startOffset, params.localBookId)
            if (!current.foregroundActive) {
                onReadingVisibilityChanged(true)
            }
        } else {
            // A live session for another book is closed first with reason switch_book, at that
            // session's own last position.
            if (current != null &&
                !current.ended
            ) {
                endReadingSession(
                    current.chapterIndex,
                    current.pageIndex,
                    current.localBookId,
                    reason = "switch_book",
                )
            }
            val now = System.currentTimeMillis()
            val sessionId = UUID.randomUUID().toString()
            // Negative values are clamped to zero. For example, an offset of -3 is stored as
            // startPageIndex 0.
            val session =
                ReadingSession(
                    sessionId = sessionId,
                    localBookId = params.localBookId,
                    remoteBookId = params.remoteBookId,
                    startedAt = now,
                    chapterIndex = startChapter.coerceAtLeast(0),
                    startPageIndex = startOffset.coerceAtLeast(0),
                    lastPageAt = now,
                )
            readingSession = session
            DebugLog.v(
                "小说阅读金币逻辑: bookId=${params.remoteBookId}, mode=${params.priceUnit}, chapterReward=${params.chapterReward}, minuteReward=${params.minuteReward}, 开启阅读时长WebSocket会话",
            )
            sendReadingWsEvent("novel.reading.start", session, now, null)
            // The previous runner is cancelled before the new one launches, so it cannot keep
            // going alongside the new session.
            readingSessionJob?.cancel()
            readingSessionJob = null
            readingSessionJob = viewModelScope.launch { runReadingSession(sessionId) }
        }
        // Both sync calls run while building the log string, so they execute on every entry
        // whichever branch was taken.
        DebugLog.v(
            "阅读广告展示前同步缓存: reason=reader_enter, bannerReady=${syncBannerCacheReady("reader_enter")}, feedReady=${syncFeedCacheReady("reader_enter")}",
        )
    }
}
