package com.solnoza.reader.feature.novel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlin.coroutines.Continuation

// The novel screen's start jobs as InitNovelScreenAction launches them (the view model, then the launch's completion).

/** The shelf's refresh from the server (the suspend function RefreshBookShelfJob) as a launchable job. */
class RefreshBookShelfJob(private val viewModel: NovelViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = RefreshBookShelfJob(scope, viewModel)
}

/** The reading history loaded from the server into the page state; a failure leaves the history as it was. */
class BookHistorySync(private val viewModel: NovelViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching { viewModel.chapterRepository.getReadingHistory() }
            .onSuccess { list -> viewModel.bookPageState.update { it.copy(historyBooks = list) } }
    }
}

/** A page state carrying the token of the banner it shows (the screen's disposal clears that banner if still stale). */
open class TokenUiState(@JvmField val showToken: Long = 0L)
