/*
 * Sends a reward trans id with session, pair and flow data to apiService. Any Exception is caught,
 * so a failed registration is not rethrown to the caller.
 */
package app.ad

import com.zq.zqbao.data.remote.api.RewardNotifyRequest

suspend fun registerRewardTransId(adManager: CategoryUiState, transId: String, sessionId: String, loadParams: RewardShowContext) {
    try {
        adManager.apiService.registerRewardTransId(
            RewardNotifyRequest(transId, "rewarded", sessionId, loadParams.pairContext?.rewardPairId, loadParams.pairContext?.rewardTaskKey, loadParams.flowType)
        )
        "\u6ce8\u518c trans_id \u6210\u529f: $transId"
    } catch (e: Exception) {
        "\u6ce8\u518c trans_id \u5931\u8d25: ${e.message}"
    }
}
