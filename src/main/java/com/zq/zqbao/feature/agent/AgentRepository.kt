/*
 * Wraps each agent ApiService request in a Result. The private call helper runs the request and
 * turns a non-success response, or one without data, into a failure. That failure carries the
 * server's msg or the call's own fallback text. Failures are logged in debug builds. A
 * CancellationException is rethrown, so a cancelled coroutine is not reported as an ordinary
 * failed Result. alipayAuth keeps the same success check and rethrow but needs no data and does
 * not log.
 */
package com.zq.zqbao.feature.agent

import android.util.Log
import com.zq.zqbao.BuildConfig
import com.zq.zqbao.data.remote.api.ApiService
import com.zq.zqbao.data.remote.api.WechatLoginRequest
import com.zq.zqbao.data.remote.model.AgentDailyIncomeResponse
import com.zq.zqbao.data.remote.model.AgentHomeResponse
import com.zq.zqbao.data.remote.model.AgentIncomeExplain
import com.zq.zqbao.data.remote.model.AgentIncomeStats
import com.zq.zqbao.data.remote.model.AgentInvitationResponse
import com.zq.zqbao.data.remote.model.AgentRuleResponse
import com.zq.zqbao.data.remote.model.AgentWalletDetailResponse
import com.zq.zqbao.data.remote.model.AgentWalletResponse
import com.zq.zqbao.data.remote.model.AgentWithdrawRequest
import com.zq.zqbao.data.remote.model.AgentWithdrawResponse
import com.zq.zqbao.data.remote.model.AlipayAuthRequest
import com.zq.zqbao.data.remote.model.TrackResponse
import com.zq.zqbao.data.remote.model.WechatBindRequest
import com.zq.zqbao.data.remote.response.ApiResponse
import kotlin.coroutines.cancellation.CancellationException

/** The agent area's server calls; each answers a Result whose failure carries the server's message. */
class AgentRepository(val apiService: ApiService) {
    suspend fun getAgentHome(): Result<AgentHomeResponse> = call("获取代理信息失败") { apiService.getAgentHome() }

    /**
     * The page is passed through as given, and size defaults to 20 rows.
     */
    suspend fun getInvitations(page: Int, size: Int = 20): Result<AgentInvitationResponse> =
        call("获取邀请记录失败") { apiService.getAgentInvitations(page, size) }

    suspend fun getAgentRules(): Result<AgentRuleResponse> = call("获取规则失败") { apiService.getAgentRules() }

    suspend fun getIncomeStats(): Result<AgentIncomeStats> = call("获取收益统计失败") { apiService.getAgentIncomeStats() }

    suspend fun getIncomeExplain(): Result<AgentIncomeExplain> = call("获取收益说明失败") { apiService.getAgentIncomeExplain() }

    suspend fun getDailyIncome(date: String): Result<AgentDailyIncomeResponse> =
        call("获取日收益失败") { apiService.getAgentDailyIncome(date) }

    suspend fun getWallet(): Result<AgentWalletResponse> = call("获取钱包失败") { apiService.getAgentWallet() }

    /**
     * Both ids go unchanged into the request body; no check is made on them here.
     */
    suspend fun withdraw(amountId: Int, methodType: Int): Result<AgentWithdrawResponse> =
        call("提现失败") { apiService.agentWithdraw(AgentWithdrawRequest(amountId, methodType)) }

    suspend fun getWalletDetails(page: Int, size: Int = 20): Result<AgentWalletDetailResponse> =
        call("获取明细失败") { apiService.getAgentWalletDetails(page, size) }

    /**
     * Success depends only on isSuccess, because a Result<Unit> needs no data; its failures skip
     * logIfDebug.
     */
    suspend fun alipayAuth(authCode: String, appId: String): Result<Unit> = runCatching {
        val response = apiService.alipayAuth(AlipayAuthRequest(authCode, appId))
        if (!response.isSuccess) throw IllegalStateException(response.msg ?: "支付宝授权失败")
    }.onFailure { if (it is CancellationException) throw it }

    suspend fun bindWechat(code: String): Result<TrackResponse> = call("微信绑定失败") { apiService.bindWechat(WechatBindRequest(code)) }

    suspend fun wechatLogin(code: String): Result<TrackResponse> = call("微信登录失败") { apiService.wechatLogin(WechatLoginRequest(code)) }

    /**
     * runCatching also catches cancellation, which is why onFailure rethrows it before logging.
     */
    private suspend fun <T> call(fallback: String, block: suspend () -> ApiResponse<T>): Result<T> = runCatching {
        val response = block()
        // For example, if getWallet gets isSuccess true but no data and no msg, it fails with
        // "获取钱包失败".
        if (!response.isSuccess || response.data == null) throw IllegalStateException(response.msg ?: fallback)
        // The line above has already thrown when data is null, so this non-null assertion cannot
        // fail.
        response.data!!
    }.onFailure { if (it is CancellationException) throw it; logIfDebug("$fallback: ${it.message}") }
}

/**
 * Writes under the tag "Agent" only when BuildConfig.DEBUG is set; release builds drop the
 * message.
 */
fun logIfDebug(message: String) {
    if (BuildConfig.DEBUG) Log.d("Agent", message)
}
