/*
 * Runs as a coroutine that resolves a pending request to open the book whose id is in queryState,
 * for the tab named by tabs. If another tab owns the request, it clears it. If the book's chapters
 * are available, it switches readerModeState to "Reader". While chapters are still loading, it
 * keeps loadingState on. If loading was flagged and the id has since left the loading set without
 * chapters, it resets the request and shows a short failure toast.
 */
package com.solnoza.reader.feature.novel

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

class ChapterOpenCoroutine(
    val tabs: BookSource,
    val repository: NovelViewModel,
    val recentBook: BookItem?,
    val context: Context,
    val queryState: MutableState<String>,
    val selectedTabState: MutableState<String>,
    val loadingState: MutableState<Boolean>,
    val readerTargetState: MutableState<String>,
    val lastTitleState: MutableState<String>,
    val lastBookIdState: MutableState<String>,
    val readerModeState: MutableState<String>,
    val uiState: State<NovelRemoteUiState>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val query = this.queryState.value
        if (query.isBlank()) {
            return
        }
        val selection = this.selectedTabState.value
        // A blank selection lets any tab handle the request.
        if (!selection.isBlank() && this.tabs.name != selection) {
            this.queryState.value = ""
            this.selectedTabState.value = ""
            this.loadingState.value = false
            return
        }
        // The view model is consulted first; recentBook is only a fallback when its id equals the
        // query.
        val book = this.repository.findBook(query) ?: this.recentBook?.takeIf { it.id == query }
        if (book != null && !book.chapters.isNullOrEmpty()) {
            this.queryState.value = ""
            this.selectedTabState.value = ""
            this.loadingState.value = false
            this.readerTargetState.value = query
            this.lastBookIdState.value = this.lastTitleState.value
            this.readerModeState.value = "Reader"
            return
        }
        // The id still being in the loading set keeps the flag on. A flag left on after the id has
        // left the set counts as a failed load.
        if (this.uiState.value.chapterLoadingBookIds.contains(query)) {
            this.loadingState.value = true
        } else if (this.loadingState.value) {
            this.queryState.value = ""
            this.selectedTabState.value = ""
            this.loadingState.value = false
            Toast.makeText(this.context, "目录加载失败，请稍后重试", 0).show()
        }
    }
}
