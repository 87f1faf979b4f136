package com.solnoza.reader.feature.novel

import com.zq.zqbao.data.remote.model.AdPlacementData

class InterstitialAdCheck(
    val adManager: NovelViewModel,
    val placement: String,
    val title: String
) {
    /** The check as its Java frame builds it, with the (unused) completion last. */
    constructor(adManager: NovelViewModel, placement: String, title: String, completion: kotlin.coroutines.Continuation<*>?) :
        this(adManager, placement, title)

    // Returns false (skip the interstitial) when the placement check reports review mode.
    suspend operator fun invoke(adData: AdPlacementData?): Boolean {
        // The check key includes the placement, so each trigger is checked on its own.
        val interstitial =
            "interstitial/novel_ad_interstitial/$placement"
        val checked =
            adManager.checkReviewAdPlacement(adData, interstitial)
        // Only the skip is logged here; when the interstitial may show, nothing is logged.
        if (checked) {
            val extra = mapOf(
                Pair(
                    "sceneId",
                    "novel_ad_interstitial"
                ), Pair("trigger", placement), Pair(
                    "flowType",
                    73
                ), Pair("reason", "接口返回审核模式")
            )
            adManager.logAdEvent(
                "跳过阅读页插屏广告展示",
                "小说广告",
                title,
                null,
                null,
                null,
                extra
            )
        }
        return !checked
    }
}
