package com.zq.zqbao.feature.fuli

import app.ad.AdFormat
import app.ad.DebugLog
import app.ad.RewardAdHelper

/**
 * 预约领取前请求激励视频广告（sceneId=reserve_claim_ad，flowType=24），返回请求结果。
 */
internal suspend fun FuliReserveViewModel.ReserveClaimAdLoader(): Any? {
    // The log and the request both use placementName(24), so the logged key matches the requested
    // one.
    DebugLog.v(
        "ReserveClaimAdLoader",
        "预约领取前激励视频广告位请求: sceneId=reserve_claim_ad, flowType=24, coinTypeKey=${RewardAdHelper.placementName(24)}"
    )
    return advRequest.loadAdPlacement(
        format = AdFormat.REWARDED,
        sceneId = "reserve_claim_ad",
        saveConfig = false,
        flowType = 24,
        adPosition = "reserve_claim_ad",
        coinTypeKey = RewardAdHelper.placementName(24)
    )
}
