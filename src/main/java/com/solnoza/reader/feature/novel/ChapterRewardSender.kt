/*
 * Loads a chapter's content and then sends one reward message per chapter per day over the
 * websocket. Finished sends are recorded as a day string in prefs, and sends still in progress are
 * tracked in the view model's loadedChapterKeys set. Each send is queued behind the view model's
 * previous wsSendJob on Dispatchers.IO.
 */
package com.solnoza.reader.feature.novel

import androidx.lifecycle.viewModelScope

import com.solnoza.xfxsjsb.feature.novel.NovelViewModel.Companion.todayDateKey
import com.zq.zqbao.data.remote.websocket.WsMessage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChapterRewardSender(
    private val viewModel: NovelViewModel,
    private val bookId: String,
    private val chapterIndex: Int
) {
    suspend operator fun invoke() {
        // If the load reports failure, the code continues only when the chapter is already marked
        // as loaded.
        if (!viewModel.loadChapterContent(bookId, chapterIndex, notifySuccess = true, "current")) {
            val book = viewModel.findBook(bookId) ?: return
            if (book.chapters.getOrNull(chapterIndex)?.isContentLoaded != true) return
        }
        val book = viewModel.findBook(bookId) ?: return
        // A null or non-positive book id ends the call without sending.
        val novelId = book.bookId?.takeIf { it > 0L } ?: return
        val chapter = book.chapters.getOrNull(chapterIndex) ?: return
        val chapterId = chapter.remoteId?.takeIf { it > 0L }
        if (chapterId == null) {
            // No remote chapter id, nothing to reward.
            return
        }
        val chapterKey = chapterId.toString()
        val day = todayDateKey()
        // This key identifies the book and chapter and holds the day of the last successful send,
        // which is compared with todayDateKey.
        val lastRewardKey = "reader_chapter_reward_ws_day:$novelId:$chapterKey"
        val lastRewardDay = viewModel.prefs.getString(lastRewardKey, null)
        if (lastRewardDay == day) {
            // Already rewarded for this chapter today.
            return
        }
        val pendingKey = "$novelId:$chapterKey:$day"
        // add returns false when the key is already present.
        if (!viewModel.loadedChapterKeys.add(pendingKey)) {
            // A send for the same chapter and day is still in flight.
            return
        }
        val payload = mapOf(
            "chapterId" to chapterId,
            "bookId" to book.bookId
        )
        val message = WsMessage(
            type = "novel.chapter.reward",
            data = payload,
            requestId = "novel-chapter-reward-$novelId-$chapterKey-$day",
            timestamp = System.currentTimeMillis()
        )
        // The day is saved only on success, so after a failed send a later call may try again.
        val onSuccess: () -> Unit = {
            viewModel.prefs.edit().putString(lastRewardKey, day).apply()
        }
        // Removing the pending key lets a later call for the same chapter and day send again.
        val onFinally: () -> Unit = {
            viewModel.loadedChapterKeys.remove(pendingKey)
        }
        // The new send is chained after the previous one.
        val previousJob = viewModel.wsSendJob
        viewModel.wsSendJob = viewModel.viewModelScope.launch(Dispatchers.IO) {
            WebSocketSendTask(previousJob, message, viewModel, "novel.chapter.reward", onSuccess, onFinally)()
        }
    }
}
