package com.zq.zqbao.feature.fuli

import android.content.Context
import app.settings.AppPreferences
import com.zq.zqbao.data.remote.api.ApiService
import com.zq.zqbao.data.remote.api.WechatLoginRequest
import com.zq.zqbao.data.remote.model.AccountFlowListResponse
import com.zq.zqbao.data.remote.model.CoinWithdrawResponse
import com.zq.zqbao.data.remote.model.CommentPresignResponse
import com.zq.zqbao.data.remote.model.FuliActionResponse
import com.zq.zqbao.data.remote.model.FuliPageResponse
import com.zq.zqbao.data.remote.model.FuliReserveActionResponse
import com.zq.zqbao.data.remote.model.FuliReservePageResponse
import com.zq.zqbao.data.remote.model.FuliWithdrawConfigResponse
import com.zq.zqbao.data.remote.model.TrackResponse
import com.zq.zqbao.data.remote.model.WithdrawStatusResponse
import com.zq.zqbao.data.remote.model.normalized
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import kotlin.coroutines.cancellation.CancellationException

/** The welfare page itself, the reserve task, the account flows and the cash withdraw. */
class FuliRepository2(
    context: Context,
    apiService: ApiService,
    prefs: AppPreferences
) : FuliRepositoryImpl(context, apiService, prefs) {
    /** Loads the page and keeps the tasks' interstitial policies. */
    suspend fun refresh(): Result<FuliPageResponse> =
        fuliCall { apiService.getFuliPage() }.map { it.normalized() }.onSuccess { page ->
            prefs.saveFuliInterstitialPolicies(page.tasks.orEmpty())
        }

    /** How long a rewarded video's load is waited for (ms), as the app's other rewarded loads wait ([RewardPreloadRunner]). */
    fun rewardWait(): Int = 20_000

    /** [refresh] under the name its Java frame ([SuspendContinuationWrapper]) calls. */
    @JvmName("load")
    suspend fun load(): Result<FuliPageResponse> = refresh()

    /** The comment task's review state again after a submit ([CoroutineResultWrapperO]). */
    @JvmName("refreshSubmitState")
    suspend fun refreshSubmitState(task: CommentTask): Result<CommentTask> =
        fuliCall { apiService.getCommentTask(task.taskKey) }.map { it.applyTo(task) }

    suspend fun getWithdrawConfig(): Result<FuliWithdrawConfigResponse> = fuliCall { apiService.getWithdrawConfig() }

    suspend fun refreshWithdrawPage(): Result<FuliWithdrawConfigResponse> = getWithdrawConfig()

    suspend fun getCoinFlow(page: Int, pageSize: Int): Result<AccountFlowListResponse> =
        fuliCall { apiService.getCoinFlow(page, pageSize) }

    suspend fun getCashFlow(page: Int, pageSize: Int): Result<AccountFlowListResponse> =
        fuliCall { apiService.getCashFlow(page, pageSize) }

    @JvmName("submitWithdraw")
    suspend fun submitWithdraw(amount: Double, payId: Int?, adTicket: String?, rewardPairId: String?,
                               withdrawAdMode: Int?): Result<CoinWithdrawResponse> = fuliCall {
        apiService.submitWithdraw(buildMap {
            put("amount", amount.toString())
            payId?.let { put("payId", it.toString()) }
            adTicket?.let { put("adTicket", it) }
            rewardPairId?.let { put("rewardPairId", it) }
            withdrawAdMode?.let { put("withdrawAdMode", it.toString()) }
        })
    }

    suspend fun fetchWithdrawStatus(recordId: Int): Result<WithdrawStatusResponse> =
        fuliCall { apiService.getWithdrawStatus(recordId) }

    suspend fun bindAlipayAuth(authCode: String, userId: String?): Result<Unit> = fuliCall {
        apiService.bindAlipayAuth(buildMap { put("authCode", authCode); userId?.let { put("userId", it) } })
    }.map { }

    /** The Alipay authorisation under the name the withdraw's auth step calls it. */
    suspend fun authorizeAlipay(authCode: String, userId: String?): Result<Unit> = bindAlipayAuth(authCode, userId)

    suspend fun bindWechat(code: String): Result<TrackResponse> = fuliCall { apiService.bindWechat(mapOf("code" to code)) }

    suspend fun loginWechat(code: String): Result<TrackResponse> = fuliCall { apiService.wechatLogin(WechatLoginRequest(code)) }

    suspend fun getPage(): Result<FuliReservePageResponse> = fuliCall { apiService.getReservePage() }

    suspend fun reserve(adPassed: Boolean, adTicket: String?): Result<FuliReserveActionResponse> = fuliCall {
        apiService.reserve(buildMap { put("adPassed", adPassed.toString()); adTicket?.let { put("adTicket", it) } })
    }

    suspend fun claim(): Result<FuliReserveActionResponse> = fuliCall { apiService.claimReserve() }

    @JvmName("loadPresignConfig")
    suspend fun loadPresignConfig(fileName: String): Result<CommentPresignResponse> =
        fuliCall { apiService.getCommentPresign(fileName) }

    /** Puts the screenshot where the server's presigned URL points and answers the file's URL. */
    @JvmName("uploadScreenshot")
    suspend fun uploadScreenshot(fileName: String, bytes: ByteArray): Result<String> = loadPresignConfig(fileName).mapCatching { presign ->
        check(bytes.size <= presign.maxSizeMb * 1024 * 1024) { "截图不能超过${presign.maxSizeMb}MB" }
        val response = apiService.uploadScreenshot(presign.uploadUrl, bytes.toRequestBody(presign.contentType.toMediaTypeOrNull()))
        check(response.isSuccessful) { "截图上传失败(${response.code()})" }
        presign.fileUrl
    }.onFailure { if (it is CancellationException) throw it }

    suspend fun claimReward(): Result<FuliReserveActionResponse> = claim()

    /** Sends a red-packet rain round's [score] (packets caught) for its coins. */
    suspend fun claimRedbagRain(score: Int): Result<FuliActionResponse> =
        fuliCall { apiService.claimRedbagRain(mapOf("score" to score.toString())) }

    /** The welfare page as its resume frame ([CoroutineResultWrapperK]) asks for it ([page] 0: the first and only one). */
    @JvmName("fetchPageResult")
    suspend fun fetchPageResult(page: Int): Result<FuliPageResponse> = refresh()

    /** A coin withdraw ([submitCoinWithdraw]): the same request as [submitWithdraw]. */
    suspend fun withdrawCoin(amount: Double, payId: Int?, adTicket: String?, rewardPairId: String?,
                             withdrawAdMode: Int?): Result<CoinWithdrawResponse> =
        submitWithdraw(amount, payId, adTicket, rewardPairId, withdrawAdMode)
}
