/*
 * Builds the placement names and a request slot id for one rewarded chest or redbag action. It
 * then hands the load to rewardAdChainManager, along with a fetch lambda as waitLoaded and a
 * reward callback. The finally block clears the loading flag and the rewarded placement whether
 * loadAdEntry returns or throws.
 */
package com.solnoza.reader.feature.novel

import app.ad.AdType
import android.app.Activity
import java.util.UUID

internal class RewardedChestAction(
    private val count: Int,
    private val viewModel: NovelViewModel,
    private val type: Int,
    private val source: String,
    private val activity: Activity?,
    private val codeId: String,
    private val token: String
) {
    suspend fun run() {
        val safeCount = count.coerceAtLeast(0)
        // Type 21 selects the chest names; every other type uses the redbag names.
        val placementKey = if (type == 21) "chest" else "redbag_rewarded"
        val actionType = if (type == 21) "open_chest" else "redbag_rewarded"
        val sceneType = if (type == 21) "chest" else "redbag"
        val pageType = when {
            source.contains("书架") -> "bookshelf"
            source.contains("首页") -> "home"
            else -> "novel"
        }
        // A negative count is clamped to 0 first, so it adds no suffix.
        val suffix = if (safeCount > 0) "_type$safeCount" else ""
        // The id is cut to 64 characters. For example, count 3, type 21 and a bookshelf source
        // give novel_bookshelf_chest_type3_ plus 32 hex characters, 60 in all, so nothing is cut.
        val adSlotId = "novel_${pageType}_${sceneType}${suffix}_${
            UUID.randomUUID().toString().replace("-", "")
        }".take(64)
        val waitAd = RewardedFetchLambda(viewModel, type, codeId, token, null)
        try {
            val onReward = ChestRewardCallback(
                waitAd,
                source,
                type,
                safeCount,
                codeId,
                token,
                viewModel,
                adSlotId,
                placementKey,
                actionType,
                activity,
                null
            )
            viewModel.rewardAdChainManager.loadAdEntry(
                activity = activity,
                type = type,
                placementKey = placementKey,
                requestSlotId = adSlotId,
                onLoaded = null,
                waitLoaded = waitAd,
                onReward = onReward
            )
        } finally {
            viewModel.rewardedLoading.value = false
            viewModel.adManager.rewardedPlacement.remove(AdType.REWARDED)
        }
    }
}
