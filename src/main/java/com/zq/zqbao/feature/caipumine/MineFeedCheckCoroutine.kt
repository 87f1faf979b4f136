package com.zq.zqbao.feature.caipumine

import android.app.Activity

import app.ad.AdType
import app.ad.RewardAdHelper

import com.zq.zqbao.debug.DebugLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MineViewModel.checkMineFeed(
    token: Long,
    adWidthDp: Float,
    adHeightDp: Float,
    activity: Activity
) {
    // Suspends on the placement request, so version may change before it returns.
    // The feed placement, not saved as the app's config; flow 51, its scene and request scene.
    val data = advRequest.loadAdPlacement(
        AdType.FEED,
        "caipumine_feed",
        false,
        51,
        "caipumine_feed",
        RewardAdHelper.placementName(51),
    )
    // A newer request has started meanwhile; drop this result.
    if (token != version) {
        return
    }

    // No placement data: reset for this token and stop.
    if (data == null) {
        resetIfStale(token)
        return
    }

    // fk=1 审核模式：我的页信息流关闭
    if (data.fk == 1) {
        resetIfStale(token)
        DebugLog.v("我的页信息流已由审核模式 fk=1 关闭: tokenRole=${data.tokenRole}, effectiveRole=${data.effectiveRole}, fkSource=${data.fkSource ?: ""}")
        return
    }

    // Only the exact string "1" opens the feed; null or "0" keeps it closed.
    if (data.mineFeedAdOpen != "1") {
        resetIfStale(token)
        DebugLog.v("我的页信息流已由服务端开关关闭: mineFeedAdOpen=${data.mineFeedAdOpen}")
        return
    }

    // The first placement's id wins. The scene id is only a fallback.
    val codeId = data.placements?.firstOrNull()?.placementId
        ?: data.scene?.placementId
    // Null, empty or blank ids stop here.
    if (codeId.isNullOrBlank()) {
        resetIfStale(token)
        return
    }

    // The ad load starts on the main thread.
    withContext(Dispatchers.Main) {
        loadMineFeed(codeId, adWidthDp, adHeightDp, this@checkMineFeed, activity, token)
    }
}
