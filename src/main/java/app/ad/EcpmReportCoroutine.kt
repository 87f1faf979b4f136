/*
 * Reports an ad's price as watch info. report picks a scene string, then fills an
 * AdWatchInfoRequest with the ecpm as rewardPrice, costPrice fixed at 0.0 and currency 0, and
 * posts it through the manager's API service. Any exception is caught and logged, so callers never
 * see a failure.
 */
package app.ad

import com.zq.zqbao.data.remote.api.AdWatchInfoRequest

internal class EcpmReportCoroutine(
    private val context: GroMoreAdManager,
    private val placementId: String?,
    private val ecpm: Double,
    private val flowType: Int?,
    private val adSlotId: String?,
    private val status: AdType,
    private val mediationRit: String?,
    private val flowContext: FlowContext?,
    private val mediationInfo: RewardLoadSession?,
    private val placementInfo: RewardPairContext?,
    private val adnName: String?,
    private val mediationRit2: String?,
    private val primeRit: String?,
    private val adSlotData: String?
) {
    suspend fun report() {
        try {
            // An explicit override wins; otherwise a known flow context decides, and only
            // rewarded ads without a flow context fall back to the load session
            val resolvedScene = when {
                // Example: with a blank mediationRit and REWARDED status, a flow context whose
                // adPosition is blank yields status.value. Without a flow context, the session's
                // adPosition is used, and only a null session or position falls back.
                !mediationRit.isNullOrBlank() -> mediationRit
                status == AdType.REWARDED -> {
                    if (flowContext != null) {
                        flowContext.adPosition.takeIf { it.isNotBlank() } ?: status.value
                    } else {
                        mediationInfo?.adPosition ?: status.value
                    }
                }
                else -> flowContext?.adPosition?.takeIf { it.isNotBlank() } ?: status.value
            }
            // adnName fills both adType and adSource. mediationRit2, not mediationRit, goes into
            // the request's mediationRit field; mediationRit only overrides the scene.
            val request = AdWatchInfoRequest(
                adPlacement = placementId,
                costPrice = 0.0,
                rewardPrice = ecpm,
                flowType = flowType,
                adSlotId = adSlotId,
                materialId = status.value,
                scene = resolvedScene,
                rewardPairId = placementInfo?.rewardPairId,
                rewardTaskKey = placementInfo?.rewardTaskKey,
                adType = adnName,
                adSource = adnName,
                rewardName = null,
                rewardAmount = null,
                currency = 0,
                mediationRit = mediationRit2,
                primeRit = primeRit,
                adSlotData = adSlotData
            )
            // This is a suspending call, so report must run inside a coroutine, and the log line
            // after it runs only when the call returns normally.
            context.apiService.reportAdWatchInfo(request)
            "价值上报: ${status.value}, flowType=${flowType ?: 0}, ecpm=$ecpm, adnName=$adnName, mediationRit=$mediationRit2, primeRit=$primeRit".also { }
        } catch (e: Exception) {
            LogUtil.d("价值上报失败: " + e.message)
        }
    }
}
