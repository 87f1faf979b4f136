/*
 * Chooses, on each launch from a coroutine scope, whether the chapter-break feed ad waits, reuses
 * a cached ad or is requested, and writes the outcome into the shared open state. The mutable text
 * set records chapters already requested. It is read and updated here, so it must be the same set
 * across calls for the duplicate check to work.
 */
package com.solnoza.reader.feature.novel

import android.app.Activity
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import feedads.ChapterAdCallback
import kotlinx.coroutines.CoroutineScope

/**
 * 章节间自渲染信息流：检查预加载缓存，必要时为本章请求广告。
 */
class ChapterAdPreloadTask(
    val active: Boolean,
    val waitForInterstitial: Boolean,
    val preloadedFeedAds: Set<Int>,
    val chapterIndex: Int,
    val token: BookItem,
    val viewModel: NovelViewModel,
    val role: FeedAdUiState,
    val text: MutableSet<Int>,
    val content: Activity?,
    val chapterInterstitialPending: MutableState<Boolean>,
    val open: MutableIntState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (!active) return
        // The early return applies only when waiting is enabled, no interstitial is pending and
        // the chapter has no preloaded ad.
        if (waitForInterstitial && !chapterInterstitialPending.value && chapterIndex !in preloadedFeedAds) {
            // 等待章间插屏触发
            return
        }
        if (viewModel.tryReuseFeedAd("chapter_feed_page")) {
            // -1 marks reuse of an existing ad. The request-already-made branch writes the chapter
            // index instead.
            open.intValue = -1
            return
        }
        if (role.isLoading && role.sceneId == "novel_ad_selfrender") {
            // 等待预加载完成
        } else if (role.visible && role.sceneId == "novel_ad_selfrender") {
            // 复用预加载缓存
            open.intValue = -1
        } else if (chapterIndex in text) {
            // 本章已请求过，保留章间页等待用户继续
            open.intValue = chapterIndex
        } else {
            // A null Activity still reaches the request. Only a finishing or destroyed one stops
            // it, and the chapter is then left unmarked.
            if (content != null && (content.isFinishing || content.isDestroyed)) {
                return
            }
            // The chapter is marked before the request, so a repeat call takes the open =
            // chapterIndex branch instead of requesting again.
            text.add(chapterIndex)
            val callback = ChapterAdCallback(chapterIndex, 2, token, open)
            viewModel.showFeedAd(content, "novel_ad_selfrender", callback)
        }
    }
}
