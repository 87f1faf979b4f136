/*
 * Runs after a chapter's self-render feed ad is shown. It clears the pending ad values, then
 * starts loading the next feed ad only if three checks pass: the feed token is unchanged, ad
 * requests aren't skipped and the activity is alive. Either way, it then clears loading and hands
 * off to onChapterEnd with the captured reading state.
 */
package com.solnoza.reader.feature.novel

import android.app.Activity
import app.ad.SelfRenderFeedAdData
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class NovelAdPreloadAction(
    val token: FeedAdUiState,
    val viewModel: NovelViewModel,
    val activity: android.app.Activity?,
    val pendingIndex: MutableIntState,
    val pendingValue: MutableState<Long>,
    val pendingResult: MutableState<SelfRenderFeedAdData?>,
    val isLoading: MutableState<Boolean>,
    val reloadOnNext: Boolean,
    val bookDetail: BookItem,
    val chapterIndex: Int,
    val autoPlay: Boolean,
    val chapterList: List<NovelChapter>,
    val readState: MutableIntState,
    val readState1: MutableIntState,
    val pageIndex: Int,
    val showAd: Boolean,
    val onDone: () -> Unit,
    val doneState: MutableState<() -> Unit>
) : () -> Unit {
    override fun invoke() {
        val consumedToken = token.showToken
        // Cleared before any check, so these reset even when the preload is skipped.
        pendingIndex.intValue = -1
        pendingValue.value = 0L
        pendingResult.value = null
        val feedSceneId = "novel_ad_selfrender".trim().ifBlank { "novel_ad_selfrender" }
        val currentToken = viewModel.feedState.value.showToken
        // A different token means the feed state was replaced after this action captured it, so no
        // new request is made.
        if (currentToken != consumedToken) {
            Logx.i("章节自渲染信息流展示后预加载跳过: token已变化 consumed=$consumedToken, current=$currentToken")
        } else if (viewModel.shouldSkipAdRequest("draw_preload_after_display/$feedSceneId")) {
            Logx.i("章节自渲染信息流展示后预加载跳过: 审核模式 sceneId=$feedSceneId")
        } else {
            val feedActivity = activity
            val canLoadAd = feedActivity != null && !feedActivity.isFinishing && !feedActivity.isDestroyed
            if (!canLoadAd) {
                Logx.i("章节自渲染信息流展示后预加载跳过: 页面不可加载广告 sceneId=$feedSceneId")
            } else {
                // The token is bumped first so the new loading state and the log both carry it.
                // The old prefetch job, pending callbacks and feed ad are dropped before the new
                // state is set.
                viewModel.feedRequestToken += 1
                viewModel.chapterPrefetchJob?.cancel()
                viewModel.chapterPrefetchJob = null
                viewModel.pendingFeedCallbacks.clear()
                viewModel.feedAdHelper.releaseFeedAd("novel_reader_feed")
                viewModel.feedState.value = FeedAdUiState(loading = true, requestToken = viewModel.feedRequestToken, sceneId = feedSceneId)
                val nextToken = viewModel.feedRequestToken
                Logx.i("章节自渲染信息流展示后预加载下一条: sceneId=$feedSceneId, consumedToken=$consumedToken, nextToken=$nextToken")
                viewModel.bindChapterFeed(feedActivity, feedSceneId, "after_display")
            }
        }
        // Reached on every path, so chapter-end handling runs whether or not a preload started.
        isLoading.value = false
        onChapterEnd(
            reloadOnNext,
            viewModel,
            bookDetail,
            chapterIndex,
            autoPlay,
            chapterList,
            isLoading,
            readState,
            readState1,
            pageIndex,
            showAd,
            onDone,
            doneState
        )
    }
}
