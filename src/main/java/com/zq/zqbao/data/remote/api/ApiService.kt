package com.zq.zqbao.data.remote.api

import com.zq.zqbao.data.remote.model.AccountFlowListResponse
import com.zq.zqbao.data.remote.model.ActivityRunResponse
import com.zq.zqbao.data.remote.model.AdPriceResponse
import com.zq.zqbao.data.remote.model.CoinWithdrawResponse
import com.zq.zqbao.data.remote.model.CommentPresignResponse
import com.zq.zqbao.data.remote.model.CommentTaskResponse
import com.zq.zqbao.data.remote.model.FuliActionResponse
import com.zq.zqbao.data.remote.model.FuliPageResponse
import com.zq.zqbao.data.remote.model.FuliPmdMessage
import com.zq.zqbao.data.remote.model.FuliReserveActionResponse
import com.zq.zqbao.data.remote.model.FuliReservePageResponse
import com.zq.zqbao.data.remote.model.FuliWithdrawConfigResponse
import com.zq.zqbao.data.remote.model.SpinDrawResponse
import com.zq.zqbao.data.remote.model.WithdrawStatusResponse
import com.zq.zqbao.data.remote.model.AdPlacementPayload
import com.zq.zqbao.data.remote.model.AdPlacementResponse
import com.zq.zqbao.data.remote.model.DesktopWidgetConfigResponse
import com.zq.zqbao.data.remote.model.DeviceInfoRequest
import com.zq.zqbao.data.remote.model.Game
import com.zq.zqbao.data.remote.model.GameCategory
import com.zq.zqbao.data.remote.model.RewardedAdLoadFailPrompt
import com.zq.zqbao.data.remote.model.TakudPlacementResponse
import com.zq.zqbao.data.remote.model.TrackResponse
import com.zq.zqbao.data.remote.model.UserEventBatchRequest
import com.zq.zqbao.data.remote.model.VersionCheckResponse
import com.zq.zqbao.data.remote.model.WalkerExchangeRequest
import com.zq.zqbao.data.remote.model.WalkerPageResponse
import com.zq.zqbao.data.remote.model.WalkerStepRecordResponse
import com.zq.zqbao.data.remote.model.WalkerStepSyncRequest
import com.zq.zqbao.data.remote.model.WalkerStepSyncResponse
import com.zq.zqbao.data.remote.model.WalkerWechatBindResponse
import com.zq.zqbao.data.remote.model.WalkerWechatWerunConfigResponse
import com.zq.zqbao.data.remote.response.ApiResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The app's server API. Paths are relative to the base URL, which ends in "/api/".
 */
interface ApiService {
    // ---- users and tokens ----
    @POST("app/user/track")
    suspend fun track(@Body request: TrackRequest): ApiResponse<TrackResponse>

    @POST("app/user/track/refresh")
    suspend fun refreshToken(@Body request: RefreshTokenRequest): ApiResponse<TrackResponse>

    @POST("app/auth/send-code")
    suspend fun sendSmsCode(@Body request: SendSmsCodeRequest): ApiResponse<Unit>

    @POST("app/auth/code-login")
    suspend fun codeLogin(@Body request: SmsCodeLoginRequest): ApiResponse<TrackResponse>

    @POST("app/auth/wechat-login")
    suspend fun wechatLogin(@Body request: WechatLoginRequest): ApiResponse<TrackResponse>

    // ---- app ----
    @GET("app/version/check")
    suspend fun checkVersion(@Query("platform") platform: String, @Query("version") version: String): ApiResponse<VersionCheckResponse>

    @POST("app/device/info")
    suspend fun uploadDeviceInfo(@Body request: DeviceInfoRequest): ApiResponse<Unit>

    @POST("app/push/token/register")
    suspend fun registerPushToken(@Body params: Map<String, String>): ApiResponse<Unit>

    @POST("app/push/token/unregister")
    suspend fun unregisterPushToken(@Body params: Map<String, String>): ApiResponse<Unit>

    @POST("app/push/message/read")
    suspend fun markPushMessageRead(@Query("messageId") messageId: String): ApiResponse<Unit>

    @POST("app/user-event/batch")
    suspend fun reportUserEvents(@Body request: UserEventBatchRequest): ApiResponse<Unit>

    // ---- ads ----
    /** Full URL on the ad-placement host (AppConstants.adPlacementBaseUrl + "app/ad/placement?..."). */
    @GET
    suspend fun getAdPlacement(@Url url: String): AdPlacementPayload?

    @GET("app/ad/placement")
    suspend fun getAdPlacement(
        @Query("adFormat") adFormat: String,
        @Query("sceneId") sceneId: String?,
        @Query("coinTypeKey") coinTypeKey: String?,
        @Query("flowType") flowType: Int?,
        @Query("width") width: Int?,
        @Query("height") height: Int?
    ): ApiResponse<AdPlacementResponse>

    @GET("app/takud/placement")
    suspend fun getTakudPlacement(
        @Query("adType") adType: String?,
        @Query("sceneId") sceneId: String?,
        @Query("coinTypeKey") coinTypeKey: String?,
        @Query("flowType") flowType: Int?,
        @Query("networkType") networkType: String?,
        @Query("ecpmMin") ecpmMin: Int?,
        @Query("ecpmMax") ecpmMax: Int?
    ): ApiResponse<TakudPlacementResponse>

    @GET("app/ad/reward-fail-prompt")
    suspend fun getRewardedAdLoadFailPrompt(): ApiResponse<RewardedAdLoadFailPrompt>

    @POST("app/ad/bidding-log")
    suspend fun reportAdBiddingLog(@Body request: AdBiddingLogRequest): ApiResponse<Unit>

    @POST("app/ad/watch-info")
    suspend fun reportAdWatchInfo(@Body request: AdWatchInfoRequest): ApiResponse<Unit>

    @POST("app/ad/reward-notify")
    suspend fun registerRewardTransId(@Body request: RewardNotifyRequest): ApiResponse<Unit>

    // ---- games ----
    @GET("app/game/categories")
    suspend fun getGameCategories(): ApiResponse<List<GameCategory>>

    @GET("app/game/recommend")
    suspend fun getRecommendGames(): ApiResponse<List<Game>>

    @GET("app/game/hot")
    suspend fun getHotGames(): ApiResponse<List<Game>>

    // ---- walk to earn (answers come without the envelope) ----
    @GET("app/walker/page")
    suspend fun getWalkerPage(): WalkerPageResponse

    @GET("app/walker/wechat-werun-config")
    suspend fun getWalkerWechatWerunConfig(): WalkerWechatWerunConfigResponse

    @POST("app/walker/wechat-bind")
    suspend fun bindWalkerWechat(@Query("code") code: String, @Query("appId") appId: String): WalkerWechatBindResponse

    @POST("app/walker/steps/sync")
    suspend fun syncWalkerSteps(@Body request: WalkerStepSyncRequest): WalkerStepSyncResponse

    @POST("app/walker/exchange")
    suspend fun exchangeWalkerSteps(@Body request: WalkerExchangeRequest): ActivityRunResponse

    @GET("app/walker/step-record")
    suspend fun getWalkerStepRecord(@Query("days") days: Int): WalkerStepRecordResponse

    @GET("app/walker/records")
    suspend fun getWalkerRecords(@Query("days") days: Int): WalkerStepRecordResponse

    @POST("app/walker/counting/start")
    suspend fun startWalkerSteps()

    // ---- welfare (fuli) ----
    @GET("app/fuli/page")
    suspend fun getFuliPage(): ApiResponse<FuliPageResponse>

    @POST("app/fuli/task/submit")
    suspend fun submitFuliTask(@Body params: Map<String, String>): ApiResponse<FuliActionResponse>

    @POST("app/fuli/task/action")
    suspend fun performFuliAction(@Body params: Map<String, String>): ApiResponse<FuliActionResponse>

    @GET("app/fuli/ad-price")
    suspend fun getFuliAdPrice(@Query("adSessionId") adSessionId: String): ApiResponse<AdPriceResponse>

    @GET("app/fuli/pmd")
    suspend fun getFuliPmdMessages(): ApiResponse<List<FuliPmdMessage>>

    @POST("app/fuli/spin/draw")
    suspend fun spinDraw(): ApiResponse<SpinDrawResponse>

    @GET("app/fuli/reserve/page")
    suspend fun getReservePage(): ApiResponse<FuliReservePageResponse>

    @POST("app/fuli/reserve")
    suspend fun reserve(@Body params: Map<String, String>): ApiResponse<FuliReserveActionResponse>

    @POST("app/fuli/reserve/claim")
    suspend fun claimReserve(): ApiResponse<FuliReserveActionResponse>

    @GET("app/fuli/comment/task")
    suspend fun getCommentTask(@Query("taskKey") taskKey: String): ApiResponse<CommentTaskResponse>

    @POST("app/fuli/comment/submit")
    suspend fun submitCommentTask(@Body params: Map<String, String>): ApiResponse<CommentTaskResponse>

    /** PUT of a screenshot to the presigned URL the server handed out. */
    @PUT
    suspend fun uploadScreenshot(@Url url: String, @Body body: okhttp3.RequestBody): retrofit2.Response<Unit>

    @GET("app/fuli/comment/presign")
    suspend fun getCommentPresign(@Query("fileName") fileName: String): ApiResponse<CommentPresignResponse>

    @GET("app/fuli/withdraw/config")
    suspend fun getWithdrawConfig(): ApiResponse<FuliWithdrawConfigResponse>

    @POST("app/fuli/withdraw")
    suspend fun submitWithdraw(@Body params: Map<String, String>): ApiResponse<CoinWithdrawResponse>

    @GET("app/fuli/withdraw/status")
    suspend fun getWithdrawStatus(@Query("recordId") recordId: Int): ApiResponse<WithdrawStatusResponse>

    @POST("app/fuli/withdraw/alipay-auth")
    suspend fun bindAlipayAuth(@Body params: Map<String, String>): ApiResponse<Unit>

    @POST("app/fuli/withdraw/wechat-bind")
    suspend fun bindWechat(@Body params: Map<String, String>): ApiResponse<TrackResponse>

    @GET("app/fuli/flow/coin")
    suspend fun getCoinFlow(@Query("page") page: Int, @Query("pageSize") pageSize: Int): ApiResponse<AccountFlowListResponse>

    @GET("app/fuli/flow/cash")
    suspend fun getCashFlow(@Query("page") page: Int, @Query("pageSize") pageSize: Int): ApiResponse<AccountFlowListResponse>

    // ---- desktop widgets ----
    @GET("app/desktop-widget/config")
    suspend fun getDesktopWidgetConfig(@Query("source") source: String): ApiResponse<DesktopWidgetConfigResponse>

    @POST("app/desktop-widget/reward")
    suspend fun claimDesktopWidgetReward(@Body params: Map<String, String>): ApiResponse<FuliActionResponse>
}
