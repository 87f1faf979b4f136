/*
 * Preloads the red-bag-rain interstitial. It flags loading, resolves a code id from the placement
 * repository, registers the request with adHelper, then loads the ad on the main thread. The load
 * result sets isInterstitialReady.
 */
package com.zq.zqbao.feature.fuli

import app.ad.AdFormat
import app.ad.AdType
import com.zq.zqbao.data.remote.model.AdPlacementData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlin.math.ceil

/**
 * 触发红包雨插屏预加载。
 */
internal suspend fun FuliRedbagRainViewModel.preloadInterstitial() {
    _state.update { it.copy(isInterstitialLoading = true) }
    val placementData: AdPlacementData? = adPlacementRepository.loadAdPlacement(
        AdFormat.INTERSTITIAL,
        "redbag_interstitial",
        false,
        25,
        "redbag_rain",
        "redbag_rain_reward"
    )
    // First configured placement wins, the scene placement is the fallback
    val resolvedCodeId = placementData?.placements?.firstOrNull()?.placementId
        ?: placementData?.scene?.placementId
    // A null or blank code id stops before any ad request, clearing both flags.
    if (resolvedCodeId.isNullOrBlank()) {
        trackEvent(10050, "source=redbag_rain_interstitial_empty_code_id")
        _state.update { it.copy(isInterstitialLoading = false, isInterstitialReady = false) }
        return
    }
    // The request tag joins the current time with a random integer of at most 1000.
    adHelper.beginAdRequest(
        AdType.INTERSTITIAL,
        "redbag_rain_${System.currentTimeMillis()}_${ceil(Math.random() * 1000).toInt()}",
        "redbag_rain"
    )
    val loadResult = withContext(Dispatchers.Main) { loadInterstitialAd(resolvedCodeId) }
    // pendingAdCodeId keeps the code id only after a successful load, otherwise null.
    pendingAdCodeId = resolvedCodeId.takeIf { loadResult }
    _state.update {
        it.copy(
            isInterstitialLoading = false,
            isInterstitialReady = loadResult
        )
    }
    if (!loadResult) {
        // A failed load takes the interstitial type out of adHelper.loadingAdTypes.
        adHelper.loadingAdTypes.remove(AdType.INTERSTITIAL)
        trackEvent(10050, "source=redbag_rain_interstitial_load_fail,codeId=$resolvedCodeId")
    }
}
