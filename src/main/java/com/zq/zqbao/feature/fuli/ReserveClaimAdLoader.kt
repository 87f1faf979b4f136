package com.zq.zqbao.feature.fuli

import app.ad.AdFormat
import app.ad.RewardAdHelper

/**
 * 预约领取前请求激励视频广告（sceneId=reserve_claim_ad，flowType=24），返回请求结果。
 */
internal suspend fun FuliReserveViewModel.ReserveClaimAdLoader(): Any? {
    // The log and the request both use placementKey(24), so the logged key matches the requested
    // one.
    RewardAdLog.d(
        "ReserveClaimAdLoader",
        "预约领取前激励视频广告位请求: sceneId=reserve_claim_ad, flowType=24, coinTypeKey=${RewardAdHelper.placementKey(24)}"
    )
    return adPlacementRepository.requestAd(
        adFormat = AdFormat.REWARDED,
        sceneId = "reserve_claim_ad",
        skipSceneGate = false,
        flowType = 24,
        adPlacementName = "reserve_claim_ad",
        coinTypeKey = RewardAdHelper.placementKey(24)
    )
}
