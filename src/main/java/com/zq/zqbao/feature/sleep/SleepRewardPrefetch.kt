/*
 * Loads the rewarded placement for the sleep reward scene with flow type 34, the same flow type
 * the starter and loader use.
 */
package com.zq.zqbao.feature.sleep

import app.ad.AdFormat
import app.ad.RewardAdHelper
import com.zq.zqbao.data.remote.model.AdPlacementData

internal suspend fun sleepRewardPrefetch(viewModel: SleepViewModel): AdPlacementData? = viewModel.placementRepo.loadAdPlacement(
    format = AdFormat.REWARDED,
    sceneId = "sleep_reward",
    flowType = 34,
    adPosition = "sleep_reward",
    coinTypeKey = RewardAdHelper.placementName(34)
)
