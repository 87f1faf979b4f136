/*
 * Runs one synchronous step that either starts or hides the mine page on the given MineViewModel.
 * Starting tracks an event, reloads the page and increments the version counter. It then cancels
 * any pending feed job and publishes a fresh ReviewStatus for that version. A feed check is
 * launched only when getFk is not 1 and the stored open flag is "1". Each start tags its statuses
 * and its check with its own version number.
 */
package com.zq.zqbao.feature.caipumine

import android.app.Activity
import androidx.lifecycle.viewModelScope
import data.NovelFilter
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/** Coroutine body that starts the mine page (and its feed ad) when [start] is set, else stops it. */
class FeedAdStartCoroutine(
    val start: Boolean,
    val viewModel: MineViewModel,
    val activity: Activity,
    val width: Float,
    completion: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        val coroutine = create(p1, p2)
        // invokeSuspend is called directly on a fresh copy, so the whole step finishes inside
        // invoke, which always returns Unit.
        coroutine.invokeSuspend(Unit)
        return Unit
    }

    fun create(value: Any?, completion: Continuation<*>): FeedAdStartCoroutine {
        return FeedAdStartCoroutine(start, viewModel, activity, width, completion)
    }

    fun invokeSuspend(result: Any?): Any? {
        val start = this.start
        val viewModel = this.viewModel
        if (start) {
            viewModel.eventTracker.track(1005, null)
            // The page's profile, stats and records reload (refresh: the user, then the VIP and config lists).
            viewModel.refresh()
            viewModel.setFeedAdLoaded(false)
            // For example, version 3 becomes 4, and both published statuses and the launched check
            // carry 4.
            val version = viewModel.version + 1L
            viewModel.version = version
            // Non-positive widths fall back to the default ad width
            val adWidth = (if (width > 0f) width else null) ?: 343f
            viewModel.pendingJob?.cancel(null)
            viewModel.pendingJob = null
            viewModel.advHelper.switchPlacement("default")
            val uiStateFlow = viewModel.uiStateFlow
            uiStateFlow.value = ReviewStatus(version = version)
            val prefs = viewModel.prefs
            if (prefs.getFk() != 1) {
                // runBlocking holds the calling thread until the NovelFilter block yields the
                // flag. Only the exact string "1" enables the check.
                val mineFeedAdOpen = runBlocking(EmptyCoroutineContext, NovelFilter(prefs, null)) as String?
                if (mineFeedAdOpen == "1") {
                    uiStateFlow.value = ReviewStatus(true, false, version)
                    // The launched check is kept in pendingJob so the next start can cancel it. It
                    // receives the resolved width along with 250f.
                    viewModel.pendingJob = viewModel.viewModelScope.launch {
                        viewModel.checkMineFeed(version, adWidth, 250f, activity)
                    }
                }
            }
        } else {
            viewModel.onPageHide()
        }
        return Unit
    }
}
