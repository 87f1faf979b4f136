/*
 * Reports the result of one novel banner ad load back to NovelViewModel. On success it publishes a
 * banner UI state, but only while its token still matches bannerRequestToken. On failure it logs
 * the error and hands its token and keepCurrent flag to finishBannerRequest.
 */
package com.solnoza.reader.feature.novel

import app.ad.AdCallback

/**
 * 小说Banner广告加载回调
 */
class BannerLoadCallback(
    private val requestToken: Long,
    private val viewModel: NovelViewModel,
    private val sceneId: String,
    private val codeId: String,
    private val keepCurrent: Boolean,
) : AdCallback {
    /**
     * 加载成功
     */
    override fun onSuccess() {
        // A changed bannerRequestToken means a newer request superseded this one, so its success is
        // ignored.
        if (requestToken != viewModel.bannerRequestToken) return
        // This line is reached only for the current token. The new state carries that token and
        // sceneId, so the state can be matched to the request that produced it.
        viewModel.bannerState.value = NovelBannerAdUiState(1, requestToken, sceneId)
        DebugLog.v("小说Banner加载成功: sceneId=$sceneId, codeId=$codeId")
        viewModel.logAdEvent(
            message = "Banner广告加载成功",
            source = "小说广告",
            extra =
                mapOf(
                    "sceneId" to sceneId,
                    "codeId" to codeId,
                ),
        )
    }

    /**
     * 加载完成
     */
    override fun onComplete() {
    }

    /**
     * 加载失败
     */
    override fun onFail(
        code: Int,
        msg: String,
    ) {
        // Unlike onSuccess, onFail does no token check before logging and calling
        // finishBannerRequest.
        DebugLog.v("小说Banner加载失败: sceneId=$sceneId, code=$code, keepCurrent=$keepCurrent, msg=$msg")
        viewModel.logAdEvent(
            message = "Banner广告加载失败",
            source = "小说广告",
            extra =
                mapOf(
                    "sceneId" to sceneId,
                    "code" to code,
                    "reason" to msg,
                ),
        )
        // Failure releases the request by token. keepCurrent is passed through.
        viewModel.finishBannerRequest(requestToken, keepCurrent = keepCurrent)
    }
}
