/*
 * Fetches ad placement configuration for one ad type and scene. It resolves the placement
 * parameters through RewardAdHelper, calls the repository's API service, and returns the response
 * data only when the call succeeds with at least one placement. Any exception is logged and turned
 * into null.
 */
package placement

import app.ad.RewardAdHelper
import com.zq.zqbao.data.remote.model.TakudPlacementResponse

/**
 * 广告位配置拉取动作
 */
class FetchPlacementAction(
    private val networkType: AdErrorValue,
    private val adType: AdMediaType,
    private val sceneId: String,
    private val flowType: Int?,
    private val adPosition: String?,
    private val sceneKey: String?,
    private val repository: TakudPlacementRepository,
) {

    /**
     * 拉取广告位配置，成功返回配置数据，无数据或失败返回 null
     */
    suspend fun fetch(): TakudPlacementResponse? {
        // The ad type name is read before the try so the catch block can still log it.
        val bridge = adType.typeName
        return try {
            // AdErrorValue.ALL sends no network type filter (null); any other value is sent as its
            // numeric value in text form.
            val networkTypeParam = if (networkType == AdErrorValue.ALL) null else networkType.value.toString()
            val resolved = RewardAdHelper.resolvePlacement(flowType, bridge, sceneId, adPosition, sceneKey)
            corekt.happy.logPrefixed(
                "placement_request sdk=takud mode=suspend adType=",
                "$bridge, sceneId=$sceneId, flowType=${resolved.flowType}, coinTypeKey=${resolved.coinTypeKey}, adPosition=${resolved.adPosition}, networkType=$networkType, ecpmRange=[0, 2147483647]"
            )
            // The request uses the resolved coin type key and flow type rather than the
            // constructor's raw values; the last two arguments are always null.
            val response = repository.apiService.getTakudPlacement(bridge, sceneId, resolved.coinTypeKey, resolved.flowType, networkTypeParam, null, null)
            val d = response.data
            // An unsuccessful response, missing data and a null or empty placement list all count
            // as "no data" and yield null.
            if (!response.isSuccess || d == null || d.placements.isNullOrEmpty()) {
                corekt.happy.logPrefixed(
                    "placement_empty sdk=takud mode=suspend adType=",
                    "$bridge, sceneId=$sceneId, flowType=${resolved.flowType}"
                )
                corekt.happy.logPrefixed("广告位配置请求无数据: adType=", bridge)
                null
            }
            else {
                // A non-positive flowType from the server falls back to the locally resolved one
                val resultFlowType = d.flowType.takeIf { it > 0 } ?: resolved.flowType
                // Only the first placement's id is logged, and missing values are logged as empty
                // text.
                val placementId = d.placements?.firstOrNull()?.placementId ?: ""
                val coinTypeKey = d.coinTypeKey ?: ""
                val resultAdPosition = d.adPosition ?: ""
                corekt.happy.logPrefixed(
                    "placement_success sdk=takud mode=suspend adType=",
                    "$bridge, sceneId=$sceneId, flowType=$resultFlowType, coinTypeKey=$coinTypeKey, adPosition=$resultAdPosition, codeId=$placementId, placements=${d.placements?.size ?: 0}"
                )
                corekt.happy.logPrefixed(
                    "广告位配置请求成功: adType=",
                    "$bridge, flowType=$resultFlowType, placements=${d.placements?.size ?: 0}, adlogstatus=${d.adlogstatus}"
                )
                // Only splash requests update the stored adlogstatus; other ad types leave it
                // unchanged.
                if (adType == AdMediaType.SPLASH) {
                    repository.prefs.setAdlogstatus(d.adlogstatus)
                }
                d
            }
        } catch (e: Exception) {
            corekt.happy.logPrefixed(
                "placement_error sdk=takud mode=suspend adType=",
                "$bridge, sceneId=$sceneId, error=${e.message ?: ""}"
            )
            corekt.happy.logPrefixed("广告位配置请求异常: ", e.message)
            null
        }
    }
}
