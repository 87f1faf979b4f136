package com.zq.zqbao.feature.fuli

import com.zq.zqbao.data.remote.api.ApiService
import com.zq.zqbao.data.remote.model.CoinWithdrawResponse
import com.zq.zqbao.data.remote.model.FuliWithdrawConfigResponse

/** A comment task's reward config under its [key]: the task as the server states it. */
data class ConfigEntry(val key: String, val task: CommentTask)

/**
 * The withdraw calls under the names their resume frames ([SuspendGetContinuation], [SuspendFetchContinuation],
 * [FetchRewardConfigContinuation]) give them.
 */
class WithdrawRepository(val apiService: ApiService) {
    /** The withdraw page's state: balance, amounts and accounts. */
    @JvmName("fetchWithdrawStatus")
    suspend fun fetchWithdrawStatus(): Result<FuliWithdrawConfigResponse> = fuliCall { apiService.getWithdrawConfig() }

    /** Withdraws [amount]. */
    @JvmName("fetchWithdrawAmount")
    suspend fun fetchWithdrawAmount(amount: Double): Result<CoinWithdrawResponse> =
        fuliCall { apiService.submitWithdraw(mapOf("amount" to amount.toString())) }

    /** The comment task [key]'s reward config. */
    @JvmName("fetchRewardConfig")
    suspend fun fetchRewardConfig(key: String?): Result<ConfigEntry> {
        val taskKey = key.orEmpty().ifBlank { "comment" }
        val request = CommentTask(taskKey, ReviewStatus.PendingUpload, null, null, null, "", null, 0, 0, 0, 0, "", "",
            emptyList(), 0, emptyList(), false)
        return fuliCall { apiService.getCommentTask(taskKey) }.map { ConfigEntry(taskKey, it.applyTo(request)) }
    }
}
