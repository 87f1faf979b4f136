/*
 * Wraps one feed placement lookup through viewModel.advRequest, with fixed format, scene key and
 * slot arguments.
 */
package com.solnoza.reader.feature.novel

import app.ad.AdFormat

/**
 * 请求好书推荐信息流广告位数据
 */
class FeedAdRequest(
    private val viewModel: NovelViewModel,
    private val sceneId: String,
    private val requestId: String,
) {
    suspend operator fun invoke() = viewModel.advRequest.loadAdPlacement(AdFormat.FEED, "caipumine_feed", false, 51, sceneId, requestId)
}
