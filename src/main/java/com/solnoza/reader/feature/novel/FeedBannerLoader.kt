/*
 * Loads one recommendation feed ad for a feedKey and token pair. It fetches placement data under a
 * 10-second timeout and drops the result if the token has gone stale. It stops on review mode or a
 * blank placement id; otherwise it reports the request and builds the ad on the main dispatcher.
 * Every early stop except the stale-token case, and every exception other than cancellation, calls
 * finishFeedRequest to release the feedKey mark.
 */
package com.solnoza.reader.feature.novel

import android.app.Activity
import app.ad.AdType
import app.ad.RewardAdHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * 好书推荐信息流广告加载：异步加载逻辑
 */
class FeedBannerLoader(
    private val viewModel: NovelViewModel,
    private val feedKey: String,
    private val token: Long,
    private val sceneId: String,
    private val adWidth: Float,
    private val adHeight: Float,
    private val activity: Activity,
) {
    suspend operator fun invoke() {
        try {
            // 请求广告位接口，获取 placementSceneId（整个请求包装在10秒超时中）
            val requestId = RewardAdHelper.placementName(51)
            // On timeout, withTimeout throws TimeoutCancellationException. The
            // failure branch below releases the feedKey mark.
            val placementData =
                withTimeout(10000L) {
                    // FeedAdRequest is built and invoked inline, and its placement result becomes
                    // the value of the withTimeout block.
                    val fetchAdPlacement = FeedAdRequest(viewModel, sceneId, requestId)()
                    fetchAdPlacement
                }

            // 检查协程响应后请求状态
            if (viewModel.pendingRequestTokens[feedKey] != token) {
                // A newer request has replaced this token for feedKey, so the result is dropped
                // without calling finishFeedRequest, and this loader leaves the mark untouched.
                return
            }

            // checkReviewAdPlacement judges review mode from the fetched data. The reason string
            // ties that check to this scene.
            if (viewModel.checkReviewAdPlacement(placementData = placementData, reason = "feed/caipumine_feed/$sceneId")) {
                // 审核模式下不展示信息流，只回调finish释放锁
                viewModel.finishFeedRequest(token, feedKey)
                viewModel.logAdEvent(
                    "跳过好书推荐信息流广告展示",
                    "小说广告",
                    extra =
                        mapOf(
                            "sceneId" to sceneId,
                            "placementSceneId" to "caipumine_feed",
                            "feedKey" to feedKey,
                            "reason" to "接口返回审核模式",
                        ),
                )
                return
            }

            // The first entry of placements wins. scene.placementId is used when the list is null
            // or empty, or when its first entry has no id.
            val placementSceneId =
                placementData?.placements?.firstOrNull()?.placementId
                    ?: placementData?.scene?.placementId
            // Trimming makes a whitespace-only id count as blank, and orEmpty turns a null id into
            // an empty string.
            val placementId = placementSceneId?.trim().orEmpty()

            if (placementId.isBlank()) {
                DebugLog.v("好书推荐信息流广告位为空: sceneId=$sceneId, placementSceneId=caipumine_feed, feedKey=$feedKey")
                viewModel.finishFeedRequest(token, feedKey) // 无广告位，回调finish释放标记
                return
            }

            // The request is reported only once a usable placement id exists.
            viewModel.advHelper.reportAdRequest(AdType.FEED, placementId, 51, sceneId)

            // BookDownloadLambda runs inside Dispatchers.Main and receives this coroutine scope as
            // its first argument.
            withContext(Dispatchers.Main) {
                // Past this point the method itself no longer releases the feedKey mark; only the
                // catch block does, if building the ad throws.
                BookDownloadLambda(
                    viewModel,
                    placementId,
                    adWidth,
                    adHeight,
                    activity,
                    feedKey,
                    token,
                    sceneId,
                    null,
                ).invoke(this, null)
            }
        } catch (e: Exception) {
            // Rethrow so cancellation propagates instead of being logged as a feed error; the placement's
            // timeout is a failure like any other.
            if (e is CancellationException && e !is TimeoutCancellationException) throw e
            // Reached for fetch timeouts and for any other exception from fetching, checking or
            // building the ad.
            DebugLog.v("好书推荐信息流异常: sceneId=$sceneId, placementSceneId=caipumine_feed, feedKey=$feedKey, error=${e.message}")
            viewModel.finishFeedRequest(token, feedKey) // 异常时，回调finish释放标记
        }
    }
}
