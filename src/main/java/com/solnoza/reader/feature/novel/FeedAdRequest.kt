package com.solnoza.reader.feature.novel

import app.ad.AdFormat
import app.ad.AdPlacementRepository

/**
 * 请求好书推荐信息流广告位数据
 */
class FeedAdRequest(
    private val viewModel: NovelViewModel,
    private val sceneId: String,
    private val requestId: String,
) {
    /**
     * The scene is fixed to caipumine_feed. The sceneId argument only becomes requestKey.
     */
    suspend operator fun invoke() = AdPlacementRepository.loadAdPlacement(viewModel.advRequest, format = AdFormat.FEED, sceneId = "caipumine_feed", throwableError = false, sourceType = 51, requestKey = sceneId, requestId = requestId)
}
