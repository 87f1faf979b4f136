/*
 * Sends one ad status event to the backend as a bidding-log request, unless the switch stored in
 * the manager's prefs is "0". The status and event are fixed at construction; report builds the
 * request and posts it through the manager's API service, and any exception is logged and
 * swallowed.
 */
package app.ad

import com.zq.zqbao.data.remote.api.AdBiddingLogRequest
import java.util.Date

internal class AdStatusReportCoroutine(
    private val context: GroMoreAdManager,
    private val status: AdType,
    private val mode: AdEvent,
    private val info: RewardPairContext?,
    private val adPlacement: String?,
    private val adType: String?
) {
    suspend fun report() {
        // "0" means status reporting is switched off
        val switchEnabled = context.prefs.getAdStatusReportSwitch()
        if (switchEnabled == "0") {
            "广告状态上报已关闭: ${status.value}/${mode.value}"
            return
        }
        try {
            // The event's enum ordinal is sent as adSource, not its value string, so reordering
            // the AdEvent constants changes the reported number.
            val eventValue = mode.ordinal
            // materialId and adSlotId both carry the status value. Without an explicit placement,
            // adPlacement is the status value and the event value joined by an underscore.
            val request = AdBiddingLogRequest(
                adType = adType,
                adSource = eventValue,
                adnName = null,
                materialId = status.value,
                adSlotId = status.value,
                rewardPairId = info?.rewardPairId,
                rewardTaskKey = info?.rewardTaskKey,
                ecpm = null,
                adPlacement = adPlacement ?: "${status.value}_${mode.value}",
                requestTime = context.dateFormat.format(Date()),
                errorCode = null,
                errorMessage = null
            )
            context.apiService.reportAdBiddingLog(request)
            "状态上报: ${status.value}/${mode.value}"
        } catch (e: Exception) {
            LogUtil.d("状态上报失败: " + e.message)
        }
    }
}
