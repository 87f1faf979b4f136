/*
 * Requests ad placement configuration for a format and scene, logs the request and response, and
 * on success persists parts of it. Placement parameters are resolved through RewardAdHelper first
 * and passed to clearCachedAd before the request. clearCachedAd is called again with the ids the
 * response supplies. Persistence runs in a fixed order: saveAdPlacement, then the cpTabs and
 * showPosition DataStore writes for splash ads, then the ad settings only when saveConfig is set.
 * All of these steps run inside one try, so a failure at any point ends in the catch branches.
 */
package app.ad

import androidx.datastore.preferences.core.edit
import app.settings.AppPreferences
import app.settings.dataStore
import com.zq.zqbao.data.remote.model.AdPlacementData
import com.zq.zqbao.data.remote.model.resolveBhdsAdSlotUserDataJson
import kotlinx.coroutines.CancellationException

/**
 * Fetches the placement config for a format and scene. Returns it only when the response succeeds
 * with inner data, and returns null otherwise or on any exception other than cancellation,
 * including a failed preference write.
 */
internal suspend fun AdRepository.fetchAdPlacement(
    adType: AdType,
    sceneId: String,
    flowType: Int? = null,
    coinTypeKey: String? = null,
    adPosition: String? = null,
    width: Int? = null,
    height: Int? = null,
    saveConfig: Boolean = false
): AdPlacementData? {
    return try {
        // Later steps read flowType, coinTypeKey and adPosition from tcParams rather than the raw
        // arguments; only the adPosition fallback below uses the caller's value.
        val tcParams = RewardAdHelper.resolvePlacement(flowType, adType.value, sceneId, coinTypeKey, adPosition)
        // Runs before the network call with null for the last two arguments, since placementId and
        // the user-data JSON exist only after a successful response.
        clearCachedAd(adType, sceneId, tcParams.flowType, tcParams.adPosition, null, null)

        // 请求参数，仅用于日志
        val fieldMapParams = mapOf(
            "adFormat" to adType.value,
            "sceneId" to sceneId.takeIf { !it.isBlank() },
            "coinTypeKey" to tcParams.coinTypeKey,
            "flowType" to tcParams.flowType,
            "width" to width,
            "height" to height
        )
        // Values are turned into nullable strings, so a blank sceneId appears as null in the
        // logged URL and query.
        DebugLog.v("AdRepository", "广告位配置请求地址: GET " + buildPlacementUrl(fieldMapParams.mapValues { it.value?.toString() }))
        DebugLog.v(
            "AdRepository",
            "广告位配置请求参数: query=" + describeQuery(fieldMapParams.mapValues { it.value?.toString() }) + ", body={}, saveConfig=" + saveConfig
        )

        // The request itself sends sceneId unfiltered, even when blank, and does not send
        // adPosition.
        val response = apiService.getAdPlacement(
            adFormat = adType.value,
            sceneId = sceneId,
            coinTypeKey = tcParams.coinTypeKey,
            flowType = tcParams.flowType,
            width = width,
            height = height,
        )
        DebugLog.v("AdRepository", "广告位配置请求返回: " + gson.toJson(response))

        // Null outer data yields null here, which routes to the no-data branch like a failed
        // response.
        val adPlacement = response.data?.actualData()
        if (response.isSuccess && adPlacement != null) {
            // 获取placementId
            val placementId = adPlacement.placements?.firstOrNull()?.placementId ?: adPlacement.scene?.placementId
            // A response flowType of 0 or below counts as unset; for example 0 with
            // tcParams.flowType 3 gives 3.
            val actualFlowType = adPlacement.flowType.takeIf { it > 0 } ?: tcParams.flowType
            // A trimmed, non-empty adPosition from the response wins; a blank one trims to empty,
            // fails takeIf and falls back to the caller's adPosition, then placementId, then
            // sceneId. The result goes in the argument slot that received tcParams.adPosition in
            // the first clearCachedAd call.
            val actualCoinTypeKey = adPlacement.adPosition?.let {
                it.trim()
            }?.takeIf { it.isNotEmpty() } ?: adPosition ?: placementId ?: sceneId
            clearCachedAd(
                adType,
                sceneId,
                actualFlowType,
                actualCoinTypeKey,
                placementId,
                adPlacement.resolveBhdsAdSlotUserDataJson()
            )

            DebugLog.v(
                "AdRepository",
                "广告位配置请求成功: adFormat=${adType.value}, sceneId=$sceneId, flowType=$actualFlowType" +
                    ", coinTypeKey=${adPlacement.coinTypeKey ?: ""}, width=${width ?: 0}, height=${height ?: 0}" +
                    ", placements=${adPlacement.placements?.size ?: 0}" +
                    ", showInterstitial=${adPlacement.showInterstitial}" +
                    ", interstitialInterval=${adPlacement.interstitialInterval}" +
                    ", closeButtonDelay=${adPlacement.closeButtonDelay}" +
                    ", autoLoadAdv=${adPlacement.autoLoadAdv}, showPosition=${adPlacement.showPosition}" +
                    ", advCpTime=${adPlacement.advCpTime}, yyadvstatus=${adPlacement.yyadvstatus}" +
                    ", adlogstatus=${adPlacement.adlogstatus}, mineFeedAdOpen=${adPlacement.mineFeedAdOpen}" +
                    ", tokenRole=${adPlacement.tokenRole}, effectiveRole=${adPlacement.effectiveRole}" +
                    ", fk=${adPlacement.fk}, fkSource=${adPlacement.fkSource ?: ""}" +
                    ", maxAmount=${adPlacement.maxAmount}, questionfKMax=${adPlacement.questionfKMax}" +
                    ", cpTabs=${adPlacement.cpTabs}, fuliName=${adPlacement.fuliName ?: ""}" +
                    ", beian=${adPlacement.beian ?: ""}, wxShareStatus=${adPlacement.wxShareStatus ?: "null"}" +
                    ", wxappId=${adPlacement.wxappId ?: ""}, saveConfig=$saveConfig"
            )

            // The three flags are all true for splash and all false for every other format; this
            // write happens whether or not saveConfig is set.
            if (adType == AdType.SPLASH) {
                saveAdPlacement(
                    adPlacement,
                    true,
                    true,
                    true
                )
            } else {
                saveAdPlacement(
                    adPlacement,
                    false,
                    false,
                    false
                )
            }

            // These are two separate edit transactions: if the showPosition write fails, cpTabs
            // stays written and the function still returns null through the catch.
            if (adType == AdType.SPLASH) {
                val cpTabs = AppPreferences.parseCpTabs(adPlacement.cpTabs)
                prefs.context.dataStore.edit { preferences ->
                    AppPreferences.writeCpTabs(preferences, cpTabs)
                }
                val showPosition = adPlacement.showPosition
                prefs.context.dataStore.edit { preferences ->
                    AppPreferences.writeShowPosition(preferences, showPosition)
                }
            }

            // saveConfig gates only the ad settings below; the placement and splash preference
            // writes above have already run.
            if (saveConfig) {
                if (adType == AdType.SPLASH) {
                    prefs.saveAdSettings(
                        showInterstitial = adPlacement.showInterstitial,
                        interstitialInterval = adPlacement.interstitialInterval,
                        closeButtonDelay = adPlacement.closeButtonDelay,
                        autoLoadAdv = adPlacement.autoLoadAdv,
                        advCpTime = adPlacement.advCpTime,
                        yyAdvStatus = adPlacement.yyadvstatus,
                        adLogStatus = adPlacement.adlogstatus
                    )
                } else {
                    // 非开屏广告沿用已保存的 adlogstatus
                    val storedAdlogstatus = prefs.getAdStatusReportSwitch()
                    // For non-splash formats, the response's adlogstatus reaches only the success
                    // log line.
                    prefs.saveAdSettings(
                        showInterstitial = adPlacement.showInterstitial,
                        interstitialInterval = adPlacement.interstitialInterval,
                        closeButtonDelay = adPlacement.closeButtonDelay,
                        autoLoadAdv = adPlacement.autoLoadAdv,
                        advCpTime = adPlacement.advCpTime,
                        yyAdvStatus = adPlacement.yyadvstatus,
                        adLogStatus = storedAdlogstatus
                    )
                }
            }

            adPlacement
        } else {
            // hasOuterData and hasInnerData separate a missing data field from data whose
            // actualData() is null; a non-success response that carries inner data also lands
            // here.
            DebugLog.v(
                "AdRepository",
                "广告位配置请求无数据: adFormat=" + adType.value + ", sceneId=" + sceneId +
                    ", flowType=" + tcParams.flowType + ", coinTypeKey=" + tcParams.coinTypeKey +
                    ", width=" + (width ?: 0) + ", height=" + (height ?: 0) +
                    ", responseCode=" + response.code + ", msg=" + (response.msg ?: "") +
                    ", hasOuterData=" + (response.data != null) + ", hasInnerData=" + (adPlacement != null)
            )
            null
        }
    } catch (e: CancellationException) {
        // This catch sits before the Exception catch because CancellationException is an Exception
        // subclass; rethrowing keeps coroutine cancellation from turning into a null result.
        throw e
    } catch (e: Exception) {
        // 只记录日志，不显示 toast
        DebugLog.v("AdRepository", "广告位配置请求异常: " + "adFormat=" + adType.value + ", sceneId=" + sceneId + ", width=" + (width ?: 0) + ", height=" + (height ?: 0) + ", error=" + e.message)
        null
    }
}
