/*
 * Runs a suspending loop that requests a "time_interval" interstitial ad at a fixed period while
 * the reading page is visible. It waits one full interval before the first check, and hidden
 * periods simply wait another interval. The loop stops only when its coroutine is cancelled.
 */
package com.solnoza.reader.feature.novel

import android.app.Activity
import androidx.compose.runtime.State
import kotlinx.coroutines.delay

class ReadingTimeIntervalTrigger(
    val enabled: Boolean,
    val intervalSeconds: Int,
    val book: BookItem,
    val elapsedSeconds: Int,
    val viewModel: NovelViewModel,
    val isVisibleState: State<Boolean>,
    val activityState: State<Activity?>
) {
    suspend fun run() {
        if (!enabled) return
        // Intervals below 1 second are clamped to 1: 0 becomes 1000 ms and 30 becomes 30000 ms.
        val intervalMs = (if (intervalSeconds < 1) 1 else intervalSeconds) * 1000L
        delay(intervalMs)
        while (true) {
            if (!isVisibleState.value) {
                delay(intervalMs)
                continue
            }
            val message = "阅读页时长插屏触发: bookId=${book.id}, intervalSeconds=${intervalSeconds}, minIntervalSeconds=$elapsedSeconds"
            viewModel.showInterstitialAd(activityState.value, "time_interval", elapsedSeconds, NovelCallback(23))
            delay(intervalMs)
        }
    }

}
