/*
 * Shows a rewarded ad for a chest. It takes the placement from the preload result or fetches one,
 * then picks an ad id from it. If the reward ad chain manager accepts the request, it binds the
 * show context, disables the chest and launches the ad on the main thread. A missing ad id or a
 * refused request stops early with a message to the user.
 */
package com.solnoza.reader.feature.novel

import android.app.Activity

import com.zq.zqbao.data.remote.model.AdPlacementData

import app.ad.RewardPreloadResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BaoxiangAdLoader(
    private val fetchPlacement: suspend () -> AdPlacementData?,
    private val source: String,
    private val flowType: Int,
    private val baoxiangType: Int,
    private val primaryScene: String,
    private val fallbackScene: String,
    private val viewModel: NovelViewModel,
    private val adScene: String,
    private val prefetchScene: String,
    private val loadScene: String,
    private val activity: Activity
) {
    suspend operator fun invoke(preload: RewardPreloadResult?) {
        val placement = preload?.placement ?: fetchPlacement()
        // The ad id is chosen in this order: the preload's adModel if it is not blank, then the
        // first placement's id, then the scene's placementId.
        val adModel = preload?.adModel?.takeIf { it.isNotBlank() }
            ?: placement?.placements?.firstOrNull()?.placementId
            ?: placement?.scene?.placementId
        if (adModel.isNullOrBlank()) {
            viewModel.showAdMessage("暂无可用激励广告")
            return
        }
        val requested = viewModel.rewardAdChainManager.requestRewardedAd(
            codeIdRaw = adModel,
            flowType = flowType,
            rewardTaskKey = prefetchScene,
            sessionId = adScene,
            preloadResult = preload
        )
        if (!requested) {
            viewModel.showAdMessage("激励广告加载失败")
            return
        }
        viewModel.advHelper.bindRewardShowContext(
            flowType = flowType,
            codeId = adModel,
            rewardTaskKey = prefetchScene,
            rewardPairId = adScene,
            adPosition = loadScene
        )
        // The chest is switched off only after a request succeeds, so a missing or failed ad
        // leaves it as it was.
        viewModel.chestEnabled.value = false
        // Launching is moved to Dispatchers.Main because invoke is a suspend call that can run on
        // any dispatcher.
        withContext(Dispatchers.Main) {
            viewModel.launchRewardedAd(
                activity = activity,
                source = source
            )
        }
    }
}
