/*
 * Loads a fallback self-rendered feed ad for one chapter request. It fetches a placement within 10
 * seconds, resolves a code id, tracks the request and runs NovelAdLoadFlow, then either publishes
 * a ready FeedAdUiState or ends the request. After each suspension, chapterToken is compared with
 * viewModel.feedRequestToken so that a superseded request stops without touching state. The
 * review, blank-id, failed-load and exception paths all call finishFeedRequest before
 * runPendingFeedCallbacks. Success clears the pending callbacks instead of running them.
 */
package com.solnoza.reader.feature.novel

import ad.AdType
import app.ad.RewardAdHelper
import android.app.Activity
import com.zq.zqbao.data.remote.model.AdPlacementData
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withTimeoutOrNull

class ChapterAdLoader(
    private val chapterToken: Long,
    private val viewModel: NovelViewModel,
    private val sceneId: String,
    private val activity: Activity
) {
    suspend fun load() {
        try {
            val flowType = 74
            // On timeout this yields null and the code continues, so the later placement lookups
            // see null and end at the blank-id check.
            val fallbackAdPlacement = withTimeoutOrNull(10000L) {
                ReportDrawEvent(viewModel, sceneId, RewardAdHelper.placementName(flowType.toInt()))()
            }
            // 令牌已变化说明本次请求已过期
            if (chapterToken != viewModel.feedRequestToken) return

            val pendingCallbackKey = "draw/$sceneId/fallback"
            // A true result ends the request here without any ad load.
            val reviewed = NovelViewModel.checkReviewAdPlacement(
                viewModel,
                fallbackAdPlacement,
                pendingCallbackKey
            )
            if (reviewed) {
                viewModel.finishFeedRequest(chapterToken)
                viewModel.runPendingFeedCallbacks()
                return
            }

            // 首个广告位没有 placementId 时使用场景的 placementId
            val placementId = fallbackAdPlacement?.placements?.firstOrNull()?.placementId
                ?: fallbackAdPlacement?.scene?.placementId
            // A missing id becomes an empty string, so a null or whitespace-only id takes the
            // blank branch.
            val codeId = placementId?.trim()
                ?: ""
            if (codeId.isBlank()) {
                viewModel.finishFeedRequest(chapterToken)
                viewModel.runPendingFeedCallbacks()
                return
            }

            viewModel.advHelper.trackAdRequest(
                AdType.FEED,
                codeId,
                flowType.toInt(),
                sceneId
            )
            val isLoaded = NovelAdLoadFlow(viewModel, codeId, flowType, sceneId, activity).run()
            // The load flow suspends, so the token is checked again before any state is written.
            if (chapterToken != viewModel.feedRequestToken) return

            if (isLoaded) {
                viewModel.feedState.value =
                    FeedAdUiState(
                        loading = false,
                        ready = true,
                        requestToken = chapterToken,
                        sceneId = sceneId
                    )
                viewModel.pendingFeedCallbacks.clear()
                viewModel.logAdEvent(
                    "章节自渲染信息流兜底加载成功",
                    "小说广告",
                    extraData = mapOf(
                        "sceneId" to sceneId,
                        "flowType" to flowType.toInt(),
                        "codeId" to codeId
                    )
                )
            } else {
                viewModel.finishFeedRequest(chapterToken)
                viewModel.runPendingFeedCallbacks()
            }
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            viewModel.finishFeedRequest(chapterToken)
            viewModel.runPendingFeedCallbacks()
        } finally {
            // The job reference is cleared only while this request is still the current one, so a
            // newer request keeps its own job.
            if (viewModel.feedRequestToken == chapterToken) {
                viewModel.chapterPrefetchJob = null
            }
        }
    }
}
