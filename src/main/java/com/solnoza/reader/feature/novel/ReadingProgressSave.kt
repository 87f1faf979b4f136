/*
 * Saves a reading position remotely after computing a completion percentage and a UTC timestamp.
 * Any failure in between is caught and logged as a warning.
 */
package com.solnoza.reader.feature.novel

import kotlinx.coroutines.CoroutineScope
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class ReadingProgressSave(
    private val repository: NovelViewModel,
    private val bookId: Long,
    private val chapterId: Long,
    private val chapterIndex: Int,
    private val charOffset: Int,
    private val chapterCount: Int,
    private val book: BookItem,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        runCatching {
            // Share of all chapters read, counting the offset inside the current chapter
            val progressPercent = if (book.chapters.isNotEmpty()) {
                ((chapterCount.coerceAtLeast(0).toFloat() / book.chapters.size.toFloat()) +
                    (charOffset.coerceAtLeast(0).coerceAtMost(99) / 100f / book.chapters.size.toFloat())) * 100f
            } else {
                // A book with no chapters gets 0 and skips the division by zero.
                0f
            }.coerceIn(0f, 100f)
            // The zone is set to UTC so the literal 'Z' suffix is true.
            val now = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
                .apply { timeZone = TimeZone.getTimeZone("UTC") }
                .format(Date())
            val os = repository.appPreferences.osName()
            // charOffset is sent as durationSeconds, the timestamp as location, and the OS name as
            // positionText.
            repository.chapterRepository.saveReadingProgress(
                bookId = bookId,
                chapterId = chapterId,
                chapterNo = chapterIndex,
                durationSeconds = charOffset,
                progressPercent = progressPercent,
                location = now,
                positionText = os
            )
        }.onFailure {
            Logc.w("远程保存小说阅读进度失败，本地已保存: ${it.message}")
        }
    }
}
