package com.solnoza.reader.feature.novel

import android.app.Activity
import app.ad.AdCallback
import app.ad.GroMoreAdManager
import app.ad.RewardAdHelper
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume

/** The good-books feed slot's show callback under its first-commit name (BannerFeedCallback's feed form). */
typealias GoodBooksFeedAdCallback = BannerFeedCallback

/** The good-books feed ads the SDK holds by feed key. */
class FeedAdSlots(private val ads: GroMoreAdManager) {
    /** The ad loaded under [feedKey] is destroyed, so the key's next load starts afresh. */
    fun release(feedKey: String) = ads.releaseFeedAd(feedKey)
}

/**
 * A good-books feed ad's load for [feedKey] (NovelSceneActionLambda): the draw placement of [sceneId] gives the code id
 * and the ad loads at [widthDp] x [heightDp]. Loaded, the slot shows; a review-mode placement, no code id or a failed
 * load clears the slot's loading state. A newer request for the key (another token) owns the slot, so this one then
 * changes nothing.
 */
class FeedAdLoadTask(
    private val viewModel: NovelViewModel,
    private val feedKey: String,
    private val token: Long,
    private val sceneId: String,
    private val widthDp: Float,
    private val heightDp: Float,
    private val activity: Activity?,
) {
    suspend fun run() {
        val placement = withTimeoutOrNull(10000L) { ReportDrawEvent(viewModel, sceneId, RewardAdHelper.placementName(74))() }
        if (viewModel.pendingRequestTokens[feedKey] != token) return
        val codeId = (placement?.placements?.firstOrNull()?.placementId ?: placement?.scene?.placementId)?.trim().orEmpty()
        if (NovelViewModel.checkReviewAdPlacement(viewModel, placement, "feed/$sceneId/$feedKey") || codeId.isBlank()) {
            viewModel.clearFeedAdLoading(token, feedKey)
            return
        }
        val loaded = suspendCancellableCoroutine { cont ->
            viewModel.advHelper.loadFeedAd(codeId, widthDp, heightDp, object : AdCallback {
                override fun onSuccess() { if (cont.isActive) cont.resume(true) }
                override fun onFail(errorCode: Int, errorMsg: String) { if (cont.isActive) cont.resume(false) }
                override fun onComplete() = Unit
            }, activity, feedKey)
        }
        if (viewModel.pendingRequestTokens[feedKey] != token) return
        if (loaded) viewModel.updateFeedAdState(feedKey, GoodBooksFeedAdState(sceneId, feedKey, false, token, true))
        else viewModel.clearFeedAdLoading(token, feedKey)
    }
}

/** The ranking loader's query (ChapterListLoader): the audience, as loadRankingPage takes it first. */
typealias NovelQuery = EnumValue
