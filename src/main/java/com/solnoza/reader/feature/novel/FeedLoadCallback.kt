/*
 * Handles ad load results for two feed kinds, picked by the secondary constructor that built it:
 * mode 0 for the recommended-books feed and mode 1 for the in-chapter self-rendered feed. The
 * generic fields hold per-mode values: placement is the feed key or the ad object, scene is the
 * scene id or the chapter slot, and payload is the code id or a fallback callback. Success stores
 * the ad state or reports a shown event; failure either releases the placement or clears the
 * chapter feed, reports, and falls back.
 */
package com.solnoza.reader.feature.novel

import app.ad.AdCallback

/**
 * 信息流广告回调：mode 0 为好书推荐信息流加载，mode 1 为小说章节自渲染信息流展示。
 */
class FeedLoadCallback private constructor(
    val mode: Int,
    val viewModel: NovelViewModel,
    val placement: Any?,
    val placementToken: Long,
    val scene: Any?,
    val payload: Any?,
) : AdCallback {
    constructor(
        viewModel: NovelViewModel,
        feedKey: String,
        placementToken: Long,
        sceneId: String,
        codeId: String,
    ) : this(0, viewModel, feedKey, placementToken, sceneId, codeId)

    constructor(
        feedAd: Any,
        viewModel: NovelViewModel,
        slot: ChapterFeedSlot,
        placementToken: Long,
        onSceneFallback: () -> Unit,
    ) : this(1, viewModel, feedAd, placementToken, slot, onSceneFallback)

    override fun onComplete() {
    }

    override fun onSuccess() {
        when (mode) {
            0 -> {
                val feedKey = placement as String
                // Drops stale results: if the view model's token for this key is now different or
                // absent, e.g. 5 is registered while this callback holds 4, a newer request owns
                // the slot.
                if (viewModel.adPlacementTokens[feedKey] != placementToken) return
                val sceneId = scene as String
                viewModel.setBookDetailAdState(
                    feedKey,
                    BookDetailAdState(sceneId, feedKey, false, placementToken, true),
                )
                DebugLog.v("好书推荐信息流加载成功: sceneId=$sceneId, placementSceneId=caipumine_feed, feedKey=$feedKey, codeId=${payload as String}")
            }
            else -> {
                val slot = scene as ChapterFeedSlot
                viewModel.reportEvent(
                    "章节自渲染信息流广告展示成功",
                    "小说广告",
                    params = mapOf("sceneId" to slot.sceneId),
                )
            }
        }
    }

    override fun onFail(code: Int, msg: String) {
        when (mode) {
            0 -> {
                val feedKey = placement as String
                DebugLog.v("好书推荐信息流加载失败: sceneId=${scene as String}, placementSceneId=caipumine_feed, feedKey=$feedKey, code=$code, msg=$msg")
                // Unlike success, failure releases the placement by token without the staleness
                // check.
                viewModel.releaseAdPlacement(placementToken, feedKey)
            }
            else -> {
                val sceneId = (scene as ChapterFeedSlot).sceneId
                DebugLog.v("小说章节自渲染信息流展示失败: sceneId=$sceneId, code=$code, msg=$msg")
                val params = mapOf(
                    "sceneId" to sceneId,
                    "code" to code,
                    "reason" to msg,
                )
                viewModel.reportEvent(
                    "章节自渲染信息流广告展示失败",
                    "小说广告",
                    params = params,
                )
                viewModel.clearChapterFeed(placementToken)
                (payload as () -> Unit).invoke()
            }
        }
    }
}
