/*
 * Caps the estimated reward at the stored maximum and then suspends until resolveEcpmPrice gives
 * the final amount. It opens the overlay activity with that amount unless the session id is blank,
 * the amount is not positive, or fk is 1.
 */
package app.ad

import app.settings.AppPreferences

/**
 * 预估收益展示：按上限封顶，等待最终金额后弹出奖励提示框（fk=1 审核模式跳过）。
 */
 class RewardEstimateCoroutine (
    private val manager: GroMoreAdManager,
    private val amount: Double,
    private val scope: RewardShowContext,
    private val sessionId: String
) {
    suspend fun run() {
        val effectiveAmount = run {
            val maxAmount = manager.prefs.getAdMaxAmount()
            // Example: an amount of 12.0 with a maximum of 10.0 gives 10.0, and a maximum of 0 or
            // less means no cap.
            if (maxAmount > 0 && amount > maxAmount) {
                AdLogger.w(AdLogger.Feature.COIN) {
                    "预估收益展示封顶: adMoney=$amount, maxAmount=$maxAmount"
                }
                return@run maxAmount
            }
            amount
        }
        // 挂起等待最终展示金额
        val claimedAmount = manager.resolveEcpmPrice(effectiveAmount, scope)
        val ctx = manager.context
        val rewardSessionId = sessionId.trim()
        if (!rewardSessionId.isBlank() && !(claimedAmount <= 0)) {
            AppPreferences(ctx.applicationContext).run {
                if (getFk() == 1) {
                    AdLogger.d(AdLogger.Feature.REWARD) {
                        "fk=1审核模式，跳过预估收益提示框: adSessionId=$rewardSessionId"
                    }
                } else {
                    RewardAdHelper.startOverlayActivity(ctx, 4, claimedAmount, rewardSessionId, false, 0)
                }
            }
        }
    }
}
