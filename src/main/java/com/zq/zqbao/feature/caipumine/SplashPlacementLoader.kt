package com.zq.zqbao.feature.caipumine

import app.ad.AdPlacementRepository
import app.ad.AdType
import com.zq.zqbao.data.remote.model.AdPlacementData

/**
 * The placement loader MineViewModel.loadSplashAd calls, until AdPlacementRepository has its public
 * one (the ads issue adds loadAdPlacement(format, sceneId, saveConfig, flowType, adPosition,
 * coinTypeKey, ...); a member wins over this extension, which then goes unused): the repository's
 * placement query for [sceneId], kept through saveAdPlacement when [saveConfig].
 */
internal suspend fun AdPlacementRepository.loadAdPlacement(
    format: AdType,
    sceneId: String,
    saveConfig: Boolean,
    flowType: Int?,
    adPosition: String?,
    coinTypeKey: String?,
): AdPlacementData? {
    val url = buildPlacementUrl(
        mapOf("type" to format.key, "forceRefresh" to "true", "sceneId" to sceneId, "flowType" to flowType?.toString(),
            "adPosition" to adPosition, "coinTypeKey" to coinTypeKey)
    )
    val payload = runCatching { apiService.getAdPlacement(url) }.getOrNull() ?: return null
    val data = payload.data?.takeIf { payload.status == "1" } ?: return null
    if (saveConfig) saveAdPlacement(data, true, true, true)
    return data
}
