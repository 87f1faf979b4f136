/*
 * Loads one feed ad for a reader scene by clearing the previous ad under the reader's feed key,
 * logging the request, then running NovelFeedAdLoader under a 15-second timeout. The loader's
 * Boolean is returned as it is, while a timeout is logged as an ad event and reported as false.
 */
package com.solnoza.reader.feature.novel

import android.app.Activity
import app.ad.AdType
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 章节自渲染信息流广告加载
 */
class NovelAdLoadFlow(
    private val adManager: NovelViewModel,
    private val codeId: String,
    private val flowType: Int,
    private val sceneId: String,
    private val activity: Activity?
) {
    suspend fun run(): Boolean {
        // The feed ad kept under the reader's key is dropped before a new one loads into it.
        adManager.advHelper.releaseFeedAd("novel_reader_feed")
        // 记录SDK广告开始加载日志
        adManager.advHelper.trackAdRequest(AdType.FEED, codeId, flowType, sceneId)
        LogUtil.vip {
            "小说章节自渲染信息流开始加载SDK广告: sceneId=${sceneId}, flowType=${flowType}, codeId=${codeId}, hasActivity=${activity != null}"
        }
        val timeoutMs = 15_000L
        val loader = NovelFeedAdLoader(
            flowType = flowType,
            activity = activity,
            adManager = adManager,
            codeId = codeId,
            sceneId = sceneId
        )
        // SDK广告加载添加超时机制（15秒超时）
        val result = withTimeoutOrNull(timeoutMs) {
            loader.load()
        }

        if (result == null) {
            LogUtil.vip { "小说章节自渲染信息流加载超时: sceneId=${sceneId}, flowType=${flowType}, codeId=${codeId}, timeout=${timeoutMs}ms" }
            adManager.logAdEvent(
                event = "章节自渲染信息流SDK加载超时",
                type = "小说广告",
                extraFields = mapOf(
                    "sceneId" to sceneId,
                    "flowType" to flowType,
                    "codeId" to codeId
                )
            )
            return false
        } else {
            return result
        }
    }
}
