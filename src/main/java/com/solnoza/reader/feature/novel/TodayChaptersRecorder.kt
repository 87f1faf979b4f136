/*
 * Saves reading progress while the app is in the foreground and not reading, then adds lastChapter
 * to today's per-book chapter list in preferences and bumps the day count.
 */
package com.solnoza.reader.feature.novel

import kotlinx.coroutines.CoroutineScope

class TodayChaptersRecorder(
    val isForeground: Boolean,
    val isReading: Boolean,
    val viewModel: NovelViewModel,
    val bookItem: BookItem,
    val lastChapter: Int,
    val hasNoChapterNo: Boolean,
    val currentChapterNo: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (isForeground && !isReading) {
            val bookId = bookItem.id
            viewModel.updateReadingProgress(lastChapter, if (hasNoChapterNo) 0 else currentChapterNo, bookId)
            // Blank ids and negative chapters skip recording; e.g. stored 1|3 with lastChapter 2
            // writes 1|2|3 and adds 1 to the count, while a chapter already present changes
            // nothing.
            if (!bookId.isBlank() && lastChapter >= 0) {
                val prevChapters = viewModel.getTodayChapters(bookId)
                if (!prevChapters.contains(lastChapter)) {
                    val todayChapters = prevChapters + lastChapter
                    viewModel.prefs.edit().putString(
                        "reader_today_chapters:${NovelViewModel.todayKey()}:$bookId",
                        todayChapters.sorted().joinToString("|"),
                    ).apply()
                    viewModel.todayChapterCount.value += 1L
                }
            }
        }
    }
}
