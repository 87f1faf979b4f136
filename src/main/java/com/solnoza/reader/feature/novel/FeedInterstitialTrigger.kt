/*
 * Shows an interstitial ad once per chapter while reading with the feed page visible. hasTriggered
 * blocks repeat calls while the ad is pending. The kind 0 NovelClickAction finish callback records
 * the chapter, clears the flag and counts one dismissal.
 */
package com.solnoza.reader.feature.novel

import android.app.Activity

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class FeedInterstitialTrigger(
    private val isReading: Boolean,
    private val isFeedVisible: Boolean,
    private val shownChapters: Set<Int>,
    private val chapterIndex: Int,
    private val book: BookItem,
    private val intervalSeconds: Int,
    private val viewModel: NovelViewModel,
    private val activity: Activity,
    private val hasTriggered: MutableState<Boolean>,
    private val dismissCount: MutableIntState
) {
    suspend operator fun invoke() {
        if (!isReading || !isFeedVisible || chapterIndex in shownChapters || hasTriggered.value) return
        // The flag is set before the ad call, so a second invoke made while the ad is showing
        // returns early.
        hasTriggered.value = true
        viewModel.showInterstitialAd(
            activity = activity,
            trigger = "chapter_feed_page",
            minIntervalSeconds = intervalSeconds,
            onFinished = NovelClickAction(chapterIndex, 0, shownChapters, hasTriggered, dismissCount)
        )
    }
}
