/*
 * Prefetches a rewarded video for one welfare task and binds it to that task on the owning
 * FuliViewModel. It waits for the SDK, resolves a placement for the scene and task, and then
 * either reuses an ad that is already loaded or loads one through runAdAction.
 * owner.activeTaskInfo is set only when the ad ends up ready. Errors are only logged.
 */
package com.zq.zqbao.feature.fuli

import app.ad.AdFormat
import app.ad.AdType
import com.zq.zqbao.data.remote.model.FuliTaskItem

/** 单个福利任务的激励视频预加载 */
class PrefetchRewardVideoRoutine(
    private val owner: FuliViewModel,
    private val sceneId: String,
    private val taskPosition: Int,
    private val taskItem: FuliTaskItem,
) {
    suspend fun run() {
        try {
            if (!owner.awaitSdkReady("福利任务预加载激励视频")) return
            val adPlacementData = owner.adLoader.loadAdPlacement(
                AdFormat.REWARDED, sceneId, false,
                taskPosition = taskPosition,
                taskInstanceId = taskItem.taskKey,
            )
            // Prefers the first listed placement's id and falls back to the scene's own
            // placementId. For example, an empty placements list uses the scene id.
            val placementId = adPlacementData?.placements?.firstOrNull()?.placementId
                ?: adPlacementData?.scene?.placementId
            if (placementId.isNullOrBlank()) {
                DebugLog.warn("福利任务激励视频预加载跳过：广告位为空 sceneId=$sceneId taskKey=${taskItem.taskKey}")
                return
            }
            val pendingTaskInfo = RewardTaskInfo(
                sceneId = sceneId,
                placementId = placementId,
                taskInstanceId = taskItem.taskKey,
                taskPosition = taskPosition,
            )
            // An ad that is already loaded skips a second load but still binds this task.
            if (owner.adManager.isAdReady(AdType.REWARDED, placementId)) {
                owner.activeTaskInfo = pendingTaskInfo
                return
            }
            if (owner.runAdAction(placementId)) {
                owner.activeTaskInfo = pendingTaskInfo
            } else {
                DebugLog.warn("福利任务激励视频预加载失败: sceneId=$sceneId taskKey=${taskItem.taskKey}")
            }
        } catch (e: Exception) {
            DebugLog.warn("福利任务激励视频预加载异常: ${e.message}")
        } finally {
            // Runs on every exit, including early returns and caught exceptions.
            owner.autoRefresh = false
        }
    }
}
