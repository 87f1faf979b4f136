/*
 * Loads the spin wheel's watch-ad rewarded placement through the owner's adLoader and returns the
 * result untyped.
 */
package com.zq.zqbao.feature.fuli

import app.ad.AdFormat

/** 转盘“看广告”任务：加载激励视频广告位 */
class WatchAdRewardRoutine(
    private val owner: FuliViewModel,
) {
    suspend fun run(): Any? =
        owner.adLoader.loadAdPlacement(
            AdFormat.REWARDED, "spin_watch_ad", false,
            flowType = 107, adPosition = "spin_watch_ad", coinTypeKey = "spin_ad_reward",
        )
}
