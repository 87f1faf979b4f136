package com.zq.zqbao.feature.sleep

import app.ad.AdFormat
import app.ad.RewardAdHelper
import com.zq.zqbao.data.remote.model.AdPlacementData

/**
 * Uses the same result code 34 and scene key as the starter and loader, so all three resolve the
 * same slot.
 */
internal suspend fun sleepRewardPrefetch(viewModel: SleepViewModel): AdPlacementData? = viewModel.placementRepo.loadAdPlacement(
    format = AdFormat.REWARDED,
    fallbackPlacementCode = "sleep_reward",
    expectedResultCode = 34,
    prefetchScene = "sleep_reward",
    sceneName = RewardAdHelper.placementName(34)
)
