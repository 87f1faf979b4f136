/*
 * Loads a novel banner for a scene. It fetches a 320x50 placement and drops the result if a newer
 * request has replaced the token. It then stops in review mode, resolves the placement code id and
 * hands off to NovelBannerShow on the main thread. Every early exit except the stale-token one
 * finishes the request under the same token.
 */
package com.solnoza.reader.feature.novel

import android.app.Activity
import com.zq.zqbao.data.remote.model.AdPlacementData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
     * 加载小说 Banner 广告
     *
     * 流程：
     * 1. 获取广告位信息
     * 2. Token 校验（丢弃过期请求的结果）
     * 3. 审核模式检测
     * 4. 解析 codeId
     * 5. 在主线程展示 Banner
     */
    suspend fun NovelBannerLoader(vm: NovelViewModel, sceneId: String, token: Long, keepCurrentOnFailure: Boolean, activity: Activity) {
        val response: AdPlacementData? = vm.fetchBannerPlacement(sceneId, 320, 50)  // 获取广告位信息（320x50）

        // Token 校验：token 已变化则丢弃结果
        if (token != vm.bannerRequestToken) return

        // 审核模式拦截
        if (vm.checkReviewAdPlacement(response, "banner/$sceneId")) {
            // Review mode always passes false here, while the blank-id path passes the caller's
            // keepCurrentOnFailure.
            vm.finishBannerRequest(token, false)
            vm.logAdEvent("跳过Banner广告展示", "小说广告", extras = mapOf("sceneId" to sceneId, "reason" to "接口返回审核模式"))
            return
        }

        // 解析广告位 ID：优先使用 response.placements 中的第一个广告位，其次使用 response.scene
        val codeId = (response?.placements?.firstOrNull()?.placementId
            ?: response?.scene?.placementId)?.trim().orEmpty()
        // 调试信息，只生成不输出
        val parseMessage = StringBuilder("小说Banner广告ID解析: sceneId=").append(sceneId).append(", codeId=").append(codeId).append(", placementCount=").append(response?.placements?.size ?: 0).append(", firstPlacementId=").append(response?.placements?.firstOrNull()?.placementId ?: "").append(", scenePlacementId=").append(response?.scene?.placementId ?: "").append(", fk=").append(response?.fk).append(", fkSource=").append(response?.fkSource ?: "").toString()

        // A null response, an empty placements list with no scene id, or an id of only spaces all
        // end up blank. For example, " " trims to an empty string.
        if (codeId.isBlank()) {
            val emptyMessage = "小说Banner广告位为空: sceneId=" + sceneId + ", keepCurrent=" + keepCurrentOnFailure
            vm.logAdEvent("Banner广告位为空", "小说广告", extras = mapOf("sceneId" to sceneId))
            vm.finishBannerRequest(token, keepCurrentOnFailure)
            return
        }

        // Only the show step moves to the main dispatcher; the fetch and the checks above run in
        // the caller's context.
        withContext(Dispatchers.Main) {
            NovelBannerShow(sceneId, codeId, vm, activity, token, keepCurrentOnFailure)
        }
    }
