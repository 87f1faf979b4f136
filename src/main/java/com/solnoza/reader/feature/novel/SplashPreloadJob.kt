/*
 * A coroutine body waits for a feed ad preloaded during the splash to become ready. It then either
 * publishes a ready feed state or ends the request and runs the queued callbacks. Each step after
 * the wait first checks that token still matches the view model's current feed request, so a
 * superseded job changes nothing. This includes leaving alone a chapterPrefetchJob that a newer
 * request may own.
 */
package com.solnoza.reader.feature.novel

import app.ad.AdType
import kotlinx.coroutines.CoroutineScope

class SplashPreloadJob(
    private val viewModel: NovelViewModel,
    private val sceneId: String,
    private val token: Long
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val ready = viewModel.waitForAdReady(AdType.FEED, 74, sceneId, "novel_reader_feed")
            // A newer request has taken over; leave its state alone.
            if (viewModel.feedRequestToken != token) return
            if (ready) {
                viewModel.feedState.value = FeedAdUiState(false, true, token, sceneId)
                // Once the ad is ready, the queued callbacks are dropped instead of being run,
                // unlike on the failure branch.
                viewModel.pendingFeedCallbacks.clear()
                "小说章节自渲染信息流等待开屏预加载成功: sceneId=$sceneId, codeId=${viewModel.advHelper.getFeedCodeId() ?: ""}, token=$token".also(Trace::i)
                viewModel.logAdEvent(
                    "等待预加载章节自渲染信息流广告成功",
                    "小说广告",
                    extras = mapOf("sceneId" to sceneId, "flowType" to 74)
                )
            } else {
                "小说章节自渲染信息流等待开屏预加载失败: sceneId=$sceneId".also(Trace::i)
                viewModel.finishFeedRequest(token)
                viewModel.runPendingFeedCallbacks()
            }
        } finally {
            if (viewModel.feedRequestToken == token) {
                viewModel.chapterPrefetchJob = null
            }
        }
    }
}
