/*
 * Declares the app's server calls as Retrofit suspend functions, grouped by feature. Most answers
 * come wrapped in ApiResponse. The walker, eat and sleep calls and the full-URL getAdPlacement map
 * the body straight onto their type, and uploadScreenshot returns the raw retrofit2.Response.
 * Retrofit builds each request from the annotations: @Query values go in the query string, @Path
 * values replace the {name} segment, @Body objects are written by the converter and multipart
 * parts are sent as given. Calls not typed retrofit2.Response throw on a non-2xx status.
 */
package com.zq.zqbao.data.remote.api

import com.zq.zqbao.data.remote.model.AccountFlowListResponse
import com.zq.zqbao.data.remote.model.ActivityRunResponse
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
import com.zq.zqbao.data.remote.model.VipLevelResponse
import com.zq.zqbao.data.remote.model.VitalityResponse
import com.zq.zqbao.data.remote.model.WechatBindRequest

import com.zq.zqbao.data.remote.model.CaipuCategory
import com.zq.zqbao.data.remote.model.CaipuDetailResponse
import com.zq.zqbao.data.remote.model.CaipuRecipePage
import com.zq.zqbao.data.remote.model.CaipuToggleRequest
import com.zq.zqbao.data.remote.model.CaipuToggleResponse
import com.zq.zqbao.data.remote.model.CaipuVideoPage
import com.zq.zqbao.data.remote.model.FoodImageUploadResponse
import com.zq.zqbao.data.remote.model.FoodPageResponse
import com.zq.zqbao.data.remote.model.FoodRecordsResponse
import com.zq.zqbao.data.remote.model.FoodSearchResponse
import com.zq.zqbao.data.remote.model.SaveBodyMetricRequest
import com.zq.zqbao.data.remote.model.SaveFoodRecordRequest
import com.zq.zqbao.data.remote.model.SaveFoodRecordResponse
import com.zq.zqbao.data.remote.model.SaveFoodTargetRequest
import com.zq.zqbao.data.remote.model.WechatGroupInfo
import com.zq.zqbao.data.remote.model.AdPlacementPayload
import com.zq.zqbao.data.remote.model.AdPlacementResponse
import com.zq.zqbao.data.remote.model.AnswerRecordRequest
import com.zq.zqbao.data.remote.model.AnswerRecordResponse
import com.zq.zqbao.data.remote.model.AppInitConfigResponse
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
import com.zq.zqbao.data.remote.model.DesktopWidgetConfigResponse
import com.zq.zqbao.data.remote.model.DeviceInfoRequest
import com.zq.zqbao.data.remote.model.EatActionRequest
import com.zq.zqbao.data.remote.model.EatActionResponse
import com.zq.zqbao.data.remote.model.EatMealKeyRequest
import com.zq.zqbao.data.remote.model.EatPageResponse
import com.zq.zqbao.data.remote.model.FeedbackDetail
import com.zq.zqbao.data.remote.model.FeedbackImageUpload
import com.zq.zqbao.data.remote.model.FeedbackPageResponse
import com.zq.zqbao.data.remote.model.FeedbackReplyRequest
import com.zq.zqbao.data.remote.model.FeedbackSubmitRequest
import com.zq.zqbao.data.remote.model.FeedbackSubmitResponse
import com.zq.zqbao.data.remote.model.Game
import com.zq.zqbao.data.remote.model.GameCategory
import com.zq.zqbao.data.remote.model.MyFeedbackPage
import com.zq.zqbao.data.remote.model.QuestionListResponse
import com.zq.zqbao.data.remote.model.QuestionTypeInfo
import com.zq.zqbao.data.remote.model.RedBagBalanceResponse
import com.zq.zqbao.data.remote.model.NovelBatchBookIdsRequest
import com.zq.zqbao.data.remote.model.NovelBookDetailDto
import com.zq.zqbao.data.remote.model.NovelBookListDto
import com.zq.zqbao.data.remote.model.NovelBookshelfActionRequest
import com.zq.zqbao.data.remote.model.NovelChapterContentDto
import com.zq.zqbao.data.remote.model.NovelChapterListDto
import com.zq.zqbao.data.remote.model.NovelHomeDto
import com.zq.zqbao.data.remote.model.NovelRankingMetaDto
import com.zq.zqbao.data.remote.model.NovelRankingsDto
import com.zq.zqbao.data.remote.model.NovelReadingProgressDto
import com.zq.zqbao.data.remote.model.NovelReadingProgressRequest
import com.zq.zqbao.data.remote.model.NovelStatusDto
import com.zq.zqbao.data.remote.model.RewardedAdLoadFailPrompt
import com.zq.zqbao.data.remote.model.SleepActionResponse
import com.zq.zqbao.data.remote.model.SleepPageResponse
import com.zq.zqbao.data.remote.model.SleepRecordRequest
import com.zq.zqbao.data.remote.model.SleepStartResponse
import com.zq.zqbao.data.remote.model.TakudPlacementResponse
import com.zq.zqbao.data.remote.model.TrackResponse
import com.zq.zqbao.data.remote.model.TwoauthVerifyRequest
import com.zq.zqbao.data.remote.model.TwoauthVerifyResponse
import com.zq.zqbao.data.remote.model.UserInfo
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
import okhttp3.MultipartBody
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.Part
import retrofit2.http.POST
import retrofit2.http.Path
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

    /**
     * Answers the same TrackResponse as track, codeLogin, wechatLogin and both bindWechat calls,
     * so tokens arrive in one shape.
     */
    @POST("app/user/track/refresh")
    suspend fun refreshToken(@Body request: RefreshTokenRequest): ApiResponse<TrackResponse>

    /**
     * The Unit data means only the envelope's outcome matters.
     */
    @POST("app/auth/send-code")
    suspend fun sendSmsCode(@Body request: SendSmsCodeRequest): ApiResponse<Unit>

    /**
     * The request body is sent as given, and the answer is a TrackResponse like track's.
     */
    @POST("app/auth/code-login")
    suspend fun codeLogin(@Body request: SmsCodeLoginRequest): ApiResponse<TrackResponse>

    /**
     * Like codeLogin, this answers a TrackResponse, so all login routes share one answer type.
     */
    @POST("app/auth/wechat-login")
    suspend fun wechatLogin(@Body request: WechatLoginRequest): ApiResponse<TrackResponse>

    /**
     * Takes no arguments, so which user comes back is not chosen by this call's parameters.
     */
    @GET("app/user/info")
    suspend fun getUserInfo(): ApiResponse<UserInfo>

    /** Signs out (the session ends on the server). */
    @POST("app/auth/logout")
    suspend fun exitLogin(): ApiResponse<Unit>

    /** Cancels the account for good. */
    @POST("app/user/cancel")
    suspend fun cancelAccount(): ApiResponse<Unit>

    /** Teen mode: the account's state; open (setting the password first when one is given); check the password; close with it. */
    @GET("app/teen-mode/state")
    suspend fun getTeenModeState(): ApiResponse<com.zq.zqbao.data.remote.model.TeenModeStateResponse>

    /**
     * open and close answer the resulting TeenModeStateResponse, while verify answers the envelope
     * alone.
     */
    @POST("app/teen-mode/open")
    suspend fun openTeenMode(@Body request: com.zq.zqbao.data.remote.model.TeenModePasswordRequest): ApiResponse<com.zq.zqbao.data.remote.model.TeenModeStateResponse>

    /**
     * With Unit data, the envelope's outcome is the whole result of the check.
     */
    @POST("app/teen-mode/verify")
    suspend fun verifyTeenModePassword(@Body request: com.zq.zqbao.data.remote.model.TeenModePasswordRequest): ApiResponse<Unit>

    /**
     * Takes the same TeenModePasswordRequest type as openTeenMode and verifyTeenModePassword.
     */
    @POST("app/teen-mode/close")
    suspend fun closeTeenMode(@Body request: com.zq.zqbao.data.remote.model.TeenModePasswordRequest): ApiResponse<com.zq.zqbao.data.remote.model.TeenModeStateResponse>

    // ---- app ----
    @GET("app/config/init")
    suspend fun getAppInitConfig(): ApiResponse<AppInitConfigResponse>

    /**
     * Both arguments go into the query string as platform and version, and neither may be null.
     */
    @GET("app/version/check")
    suspend fun checkVersion(@Query("platform") platform: String, @Query("version") version: String): ApiResponse<VersionCheckResponse>

    /**
     * The DeviceInfoRequest is written as the body by the configured converter.
     */
    @POST("app/device/info")
    suspend fun uploadDeviceInfo(@Body request: DeviceInfoRequest): ApiResponse<Unit>

    @POST("app/push/token/register")
    suspend fun registerPushToken(@Body params: Map<String, String>): ApiResponse<Unit>

    /**
     * Takes a string map like registerPushToken; the keys are not fixed by the type.
     */
    @POST("app/push/token/unregister")
    suspend fun unregisterPushToken(@Body params: Map<String, String>): ApiResponse<Unit>

    /**
     * A POST with no body: messageId travels only in the query string.
     */
    @POST("app/push/message/read")
    suspend fun markPushMessageRead(@Query("messageId") messageId: String): ApiResponse<Unit>

    /**
     * Sends many events in one UserEventBatchRequest instead of one call per event.
     */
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

    /**
     * All query arguments are nullable, and Retrofit leaves out a query parameter whose value is
     * null, so only the given filters are sent. The nullable arguments of the second
     * getAdPlacement are handled the same way.
     */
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

    /**
     * Takes no parameters; the prompt comes back inside the envelope.
     */
    @GET("app/ad/reward-fail-prompt")
    suspend fun getRewardedAdLoadFailPrompt(): ApiResponse<RewardedAdLoadFailPrompt>

    /**
     * The body is AdBiddingLogRequest, whose fields may all be null.
     */
    @POST("app/ad/bidding-log")
    suspend fun reportAdBiddingLog(@Body request: AdBiddingLogRequest): ApiResponse<Unit>

    /**
     * The body is AdWatchInfoRequest, which sends adSource as a String, while the bidding log
     * sends it as an Int.
     */
    @POST("app/ad/watch-info")
    suspend fun reportAdWatchInfo(@Body request: AdWatchInfoRequest): ApiResponse<Unit>

    @POST("app/ad/sendAdvType")
    suspend fun sendAdvType(@Body body: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<Unit>

    /**
     * RewardNotifyRequest requires transId and adFormat; its other fields may be null.
     */
    @POST("app/ad/reward-notify")
    suspend fun registerRewardTransId(@Body request: RewardNotifyRequest): ApiResponse<Unit>

    // ---- games ----
    @GET("app/game/categories")
    suspend fun getGameCategories(): ApiResponse<List<GameCategory>>

    /**
     * Same List<Game> answer as getHotGames; only the path differs.
     */
    @GET("app/game/recommend")
    suspend fun getRecommendGames(): ApiResponse<List<Game>>

    /**
     * Same answer type as getRecommendGames, read from the hot path.
     */
    @GET("app/game/hot")
    suspend fun getHotGames(): ApiResponse<List<Game>>

    // ---- walk to earn (answers come without the envelope) ----
    @GET("app/walker/page")
    suspend fun getWalkerPage(): WalkerPageResponse

    /**
     * The body itself decodes as WalkerWechatWerunConfigResponse, with no envelope code to check.
     */
    @GET("app/walker/wechat-werun-config")
    suspend fun getWalkerWechatWerunConfig(): WalkerWechatWerunConfigResponse

    /**
     * A POST whose code and appId both go in the query string; no body is sent.
     */
    @POST("app/walker/wechat-bind")
    suspend fun bindWalkerWechat(@Query("code") code: String, @Query("appId") appId: String): WalkerWechatBindResponse

    /**
     * WalkerStepSyncRequest is the body, and the answer decodes straight into
     * WalkerStepSyncResponse.
     */
    @POST("app/walker/steps/sync")
    suspend fun syncWalkerSteps(@Body request: WalkerStepSyncRequest): WalkerStepSyncResponse

    /**
     * Answers ActivityRunResponse, a type no other walker call here uses.
     */
    @POST("app/walker/exchange")
    suspend fun exchangeWalkerSteps(@Body request: WalkerExchangeRequest): ActivityRunResponse

    /**
     * days is sent as a query value, and the type sets no range on it. The answer type is the same
     * as getWalkerRecords, which uses another path.
     */
    @GET("app/walker/step-record")
    suspend fun getWalkerStepRecord(@Query("days") days: Int): WalkerStepRecordResponse

    /**
     * Takes the same days parameter and answers the same WalkerStepRecordResponse as
     * getWalkerStepRecord.
     */
    @GET("app/walker/records")
    suspend fun getWalkerRecords(@Query("days") days: Int): WalkerStepRecordResponse

    /**
     * No return type is declared, so the call yields Unit: it returns on success and throws on a
     * non-2xx status.
     */
    @POST("app/walker/counting/start")
    suspend fun startWalkerSteps()

    // ---- eat: meal clock-in (answers come without the envelope) ----
    @GET("app/eat/page")
    suspend fun getEatPage(): EatPageResponse

    /**
     * The body is EatActionRequest, and the answer type is shared with sendEatMultiplierContext.
     */
    @POST("app/eat/action")
    suspend fun submitEatAction(@Body request: EatActionRequest): EatActionResponse

    /**
     * Takes an EatMealKeyRequest but answers the same EatActionResponse as submitEatAction.
     */
    @POST("app/eat/multiplier-context")
    suspend fun sendEatMultiplierContext(@Body request: EatMealKeyRequest): EatActionResponse

    // ---- sleep (answers come without the envelope) ----
    @GET("app/sleep/page")
    suspend fun getSleepPage(): SleepPageResponse

    /**
     * Sends no body; the SleepStartResponse is the whole answer.
     */
    @POST("app/sleep/start")
    suspend fun startSleep(): SleepStartResponse

    /**
     * finishSleep, claimSleepBonus and doubleSleepBonus all send a SleepRecordRequest and answer
     * SleepActionResponse.
     */
    @POST("app/sleep/finish")
    suspend fun finishSleep(@Body request: SleepRecordRequest): SleepActionResponse

    /**
     * Same request and answer types as finishSleep.
     */
    @POST("app/sleep/claim")
    suspend fun claimSleepBonus(@Body request: SleepRecordRequest): SleepActionResponse

    /**
     * Same SleepRecordRequest and SleepActionResponse pair as claimSleepBonus.
     */
    @POST("app/sleep/double")
    suspend fun doubleSleepBonus(@Body request: SleepRecordRequest): SleepActionResponse

    // ---- agent: invitations, income, wallet ----
    @GET("app/agent/home")
    suspend fun getAgentHome(): ApiResponse<AgentHomeResponse>

    /**
     * page and size are query values, and the type bounds neither.
     */
    @GET("app/agent/invitations")
    suspend fun getAgentInvitations(@Query("page") page: Int, @Query("size") size: Int): ApiResponse<AgentInvitationResponse>

    /**
     * Takes no parameters; the rules come inside the envelope.
     */
    @GET("app/agent/rules")
    suspend fun getAgentRules(): ApiResponse<AgentRuleResponse>

    /**
     * Stats and explain both take no arguments and each answers one object.
     */
    @GET("app/agent/income/stats")
    suspend fun getAgentIncomeStats(): ApiResponse<AgentIncomeStats>

    /**
     * Takes no arguments and answers AgentIncomeExplain in the envelope.
     */
    @GET("app/agent/income/explain")
    suspend fun getAgentIncomeExplain(): ApiResponse<AgentIncomeExplain>

    /**
     * date is sent as a plain string in the query, and its format is not checked here.
     */
    @GET("app/agent/income/daily")
    suspend fun getAgentDailyIncome(@Query("date") date: String): ApiResponse<AgentDailyIncomeResponse>

    /**
     * Takes no parameters; the wallet comes back in the envelope.
     */
    @GET("app/agent/wallet")
    suspend fun getAgentWallet(): ApiResponse<AgentWalletResponse>

    /**
     * The AgentWithdrawRequest body describes the withdrawal, and the result comes back as
     * AgentWithdrawResponse.
     */
    @POST("app/agent/wallet/withdraw")
    suspend fun agentWithdraw(@Body request: AgentWithdrawRequest): ApiResponse<AgentWithdrawResponse>

    /**
     * Paged like getAgentInvitations, with the same page and size query names.
     */
    @GET("app/agent/wallet/details")
    suspend fun getAgentWalletDetails(@Query("page") page: Int, @Query("size") size: Int): ApiResponse<AgentWalletDetailResponse>

    /**
     * Sends an AlipayAuthRequest body and gets Unit data back; bindAlipayAuth under the fuli path
     * sends a string map instead.
     */
    @POST("app/auth/alipay-auth")
    suspend fun alipayAuth(@Body request: AlipayAuthRequest): ApiResponse<Unit>

    /**
     * Overloaded with the fuli bindWechat below: this one takes a WechatBindRequest and that one a
     * string map, so Kotlin picks by argument type. Both answer TrackResponse.
     */
    @POST("app/auth/wechat-bind")
    suspend fun bindWechat(@Body request: WechatBindRequest): ApiResponse<TrackResponse>

    // ---- vitality and VIP levels ----
    @GET("app/user/vitality")
    suspend fun getVitality(): ApiResponse<VitalityResponse>

    /**
     * Takes no parameters and answers VipLevelResponse in the envelope.
     */
    @GET("app/user/vip-levels")
    suspend fun getVipLevels(): ApiResponse<VipLevelResponse>

    // ---- food diary ----
    @GET("app/food/page")
    suspend fun getFoodPage(@Query("date") date: String?, @Query("agoDays") agoDays: Int?): ApiResponse<FoodPageResponse>

    /**
     * date and keyword are dropped from the query when null, and keyword defaults to null. page
     * and pageSize are always sent.
     */
    @GET("app/food/records")
    suspend fun getFoodRecords(
        @Query("date") date: String?,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("keyword") keyword: String? = null
    ): ApiResponse<FoodRecordsResponse>

    /**
     * Pages by pageNo and pageSize, not the page name that getFoodRecords uses; query is required.
     */
    @GET("app/food/search")
    suspend fun searchFoodItems(
        @Query("query") query: String,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int
    ): ApiResponse<FoodSearchResponse>

    /** Records a search keyword in the server's history for the date. */
    @POST("app/food/search/record")
    suspend fun recordFoodSearch(@Query("keyword") keyword: String, @Query("date") date: String?, @Query("source") source: String?): ApiResponse<FoodPageResponse>

    /**
     * A POST with neither a body nor parameters.
     */
    @POST("app/food/search/history/clear")
    suspend fun clearFoodSearchHistory(): ApiResponse<Unit>

    /**
     * The body is SaveFoodRecordRequest, and the answer is SaveFoodRecordResponse, as with
     * saveFoodBodyMetric.
     */
    @POST("app/food/record/save")
    suspend fun saveFoodRecord(@Body request: SaveFoodRecordRequest): ApiResponse<SaveFoodRecordResponse>

    /**
     * A POST whose Long id goes in the query string, with no body.
     */
    @POST("app/food/record/delete")
    suspend fun deleteFoodRecord(@Query("id") id: Long): ApiResponse<Unit>

    /**
     * Answers the same SaveFoodRecordResponse type as saveFoodRecord.
     */
    @POST("app/food/body-metric")
    suspend fun saveFoodBodyMetric(@Body request: SaveBodyMetricRequest): ApiResponse<SaveFoodRecordResponse>

    /**
     * The body is SaveFoodTargetRequest; only the envelope comes back.
     */
    @POST("app/food/target")
    suspend fun saveFoodTarget(@Body request: SaveFoodTargetRequest): ApiResponse<Unit>

    @Multipart
    @POST("app/food/image/upload")
    suspend fun uploadFoodImage(@Part file: okhttp3.MultipartBody.Part): ApiResponse<FoodImageUploadResponse>

    // ---- recipes ----
    @GET("app/caipu/categories")
    suspend fun getCaipuCategories(): ApiResponse<List<CaipuCategory>>

    /**
     * categoryId and keyword are nullable and left out of the query when null; pageNo and pageSize
     * are always sent.
     */
    @GET("app/caipu/recipes")
    suspend fun getCaipuRecipes(
        @Query("categoryId") categoryId: Long?,
        @Query("keyword") keyword: String?,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int
    ): ApiResponse<CaipuRecipePage>

    /**
     * Pages by pageNo and pageSize, as getCaipuRecipes does.
     */
    @GET("app/caipu/videos")
    suspend fun getCaipuVideos(@Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int): ApiResponse<CaipuVideoPage>

    /**
     * id goes in the query, not the path.
     */
    @GET("app/caipu/detail")
    suspend fun getCaipuDetail(@Query("id") id: Long): ApiResponse<CaipuDetailResponse>

    /** action "collect" or "like" flips that state of the recipe for the user. */
    @POST("app/caipu/toggle")
    suspend fun toggleCaipuAction(@Body request: CaipuToggleRequest): ApiResponse<CaipuToggleResponse>

    /**
     * Answers CaipuRecipePage, the same page type as getCaipuRecipes.
     */
    @GET("app/caipu/collections")
    suspend fun getCaipuCollections(@Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int): ApiResponse<CaipuRecipePage>

    // ---- WeChat group ----
    /** Joins the user to the group; answers the group with its QR image. */
    @POST("app/wechat-group/join")
    suspend fun joinWechatGroup(): ApiResponse<WechatGroupInfo>

    // ---- feedback tickets ----
    @GET("app/feedback/config")
    suspend fun getFeedbackConfig(): ApiResponse<FeedbackPageResponse>

    /**
     * Same multipart rule as uploadFoodImage: the part brings its own name.
     */
    @Multipart
    @POST("app/feedback/image")
    suspend fun uploadFeedbackImage(@Part file: MultipartBody.Part): ApiResponse<FeedbackImageUpload>

    /**
     * Answers FeedbackSubmitResponse, which replyToFeedback answers too.
     */
    @POST("app/feedback/submit")
    suspend fun submitFeedback(@Body request: FeedbackSubmitRequest): ApiResponse<FeedbackSubmitResponse>

    /**
     * Pages by page and pageSize in the query.
     */
    @GET("app/feedback/my")
    suspend fun getMyFeedback(@Query("page") page: Int, @Query("pageSize") pageSize: Int): ApiResponse<MyFeedbackPage>

    /**
     * id goes in the query as a Long.
     */
    @GET("app/feedback/detail")
    suspend fun getFeedbackDetail(@Query("id") id: Long): ApiResponse<FeedbackDetail>

    /**
     * The body is FeedbackReplyRequest, and the answer type is the same as submitFeedback's.
     */
    @POST("app/feedback/reply")
    suspend fun replyToFeedback(@Body request: FeedbackReplyRequest): ApiResponse<FeedbackSubmitResponse>

    // ---- quiz ----
    @GET("app/question/list")
    suspend fun getQuestionList(@Query("type") type: String?): ApiResponse<QuestionListResponse>

    /**
     * The body is AnswerRecordRequest, and the AnswerRecordResponse comes in the envelope.
     */
    @POST("app/question/answer")
    suspend fun recordAnswer(@Body request: AnswerRecordRequest): ApiResponse<AnswerRecordResponse>

    /**
     * Takes no parameters and answers a list of QuestionTypeInfo.
     */
    @GET("app/question/types")
    suspend fun getQuestionTypes(): ApiResponse<List<QuestionTypeInfo>>

    /**
     * Takes no parameters and answers RedBagBalanceResponse in the envelope.
     */
    @GET("app/question/redbag")
    suspend fun getRedBagBalance(): ApiResponse<RedBagBalanceResponse>

    /**
     * The body is TwoauthVerifyRequest, and TwoauthVerifyResponse comes back in the envelope.
     */
    @POST("app/user/twoauth/verify")
    suspend fun verifyTwoauth(@Body request: TwoauthVerifyRequest): ApiResponse<TwoauthVerifyResponse>

    // ---- novel (actions answer a non-null data object) ----
    @GET("app/novel/home")
    suspend fun getNovelHome(
        @Query("audience") audience: String,
        @Query("rankingType") rankingType: String,
        @Query("recommendPage") recommendPage: Int,
        @Query("recommendPageSize") recommendPageSize: Int
    ): ApiResponse<NovelHomeDto>

    /**
     * audience is required and sent in the query.
     */
    @GET("app/novel/ranking-meta")
    suspend fun getNovelRankingMeta(@Query("audience") audience: String): ApiResponse<NovelRankingMetaDto>

    /**
     * audience and rankingType are always sent; categoryId and pageSize are dropped when null.
     */
    @GET("app/novel/rankings")
    suspend fun getNovelRankings(
        @Query("audience") audience: String,
        @Query("rankingType") rankingType: String,
        @Query("categoryId") categoryId: Long?,
        @Query("pageSize") pageSize: Int?
    ): ApiResponse<NovelRankingsDto>

    /**
     * Takes no parameters and answers NovelStatusDto.
     */
    @GET("app/novel/status")
    suspend fun getNovelStatus(): ApiResponse<NovelStatusDto>

    /**
     * Bookshelf, history and getNovelBooks all answer NovelBookListDto.
     */
    @GET("app/novel/bookshelf")
    suspend fun getNovelBookshelf(): ApiResponse<NovelBookListDto>

    /**
     * Same NovelBookListDto type as getNovelBookshelf.
     */
    @GET("app/novel/history")
    suspend fun getNovelHistory(): ApiResponse<NovelBookListDto>

    /**
     * audience and sortBy are required; categoryId and keyword are left out when null.
     */
    @GET("app/novel/books")
    suspend fun getNovelBooks(
        @Query("categoryId") categoryId: Long?,
        @Query("audience") audience: String,
        @Query("keyword") keyword: String?,
        @Query("sortBy") sortBy: String
    ): ApiResponse<NovelBookListDto>

    /**
     * bookId replaces {bookId} in the path, so the book is part of the URL.
     */
    @GET("app/novel/books/{bookId}")
    suspend fun getNovelBookDetail(@Path("bookId") bookId: Long): ApiResponse<NovelBookDetailDto>

    /**
     * Also puts bookId in the path, under reading-progress.
     */
    @GET("app/novel/reading-progress/{bookId}")
    suspend fun getNovelReadingProgress(@Path("bookId") bookId: Long): ApiResponse<NovelReadingProgressDto>

    /**
     * bookId fills the path segment before chapters.
     */
    @GET("app/novel/books/{bookId}/chapters")
    suspend fun getNovelChapters(@Path("bookId") bookId: Long): ApiResponse<NovelChapterListDto>

    /**
     * Keyed by chapterId in the path, not by book.
     */
    @GET("app/novel/chapters/{chapterId}")
    suspend fun getNovelChapterContent(@Path("chapterId") chapterId: Long): ApiResponse<NovelChapterContentDto>

    /**
     * ApiResponse<Any> leaves the data's type open; the body is NovelReadingProgressRequest.
     */
    @POST("app/novel/reading-progress")
    suspend fun saveNovelReadingProgress(@Body request: NovelReadingProgressRequest): ApiResponse<Any>

    /**
     * Adds by POST with a NovelBookshelfActionRequest body, while removal uses DELETE with the id
     * in the path.
     */
    @POST("app/novel/bookshelf")
    suspend fun addNovelBookshelf(@Body request: NovelBookshelfActionRequest): ApiResponse<Any>

    /**
     * A DELETE with no body; the id is the last path segment.
     */
    @DELETE("app/novel/bookshelf/{bookId}")
    suspend fun removeNovelBookshelf(@Path("bookId") bookId: Long): ApiResponse<Any>

    /**
     * Removes many books in one call through NovelBatchBookIdsRequest.
     */
    @POST("app/novel/bookshelf/batch-remove")
    suspend fun batchRemoveNovelBookshelf(@Body request: NovelBatchBookIdsRequest): ApiResponse<Any>

    /**
     * Same NovelBatchBookIdsRequest body as batchRemoveNovelBookshelf, under the history path.
     */
    @POST("app/novel/history/batch-remove")
    suspend fun batchRemoveNovelHistory(@Body request: NovelBatchBookIdsRequest): ApiResponse<Any>

    // ---- welfare (fuli) ----
    @GET("app/fuli/page")
    suspend fun getFuliPage(): ApiResponse<FuliPageResponse>

    /**
     * Sends a string map. FuliActionResponse is shared with performFuliAction, claimRedbagRain and
     * claimDesktopWidgetReward.
     */
    @POST("app/fuli/task/submit")
    suspend fun submitFuliTask(@Body params: Map<String, String>): ApiResponse<FuliActionResponse>

    /**
     * Same string-map body and FuliActionResponse as submitFuliTask.
     */
    @POST("app/fuli/task/action")
    suspend fun performFuliAction(@Body params: Map<String, String>): ApiResponse<FuliActionResponse>

    /**
     * adSessionId goes in the query and is required.
     */
    @GET("app/fuli/ad-price")
    suspend fun getFuliAdPrice(@Query("adSessionId") adSessionId: String): ApiResponse<AdPriceResponse>

    /**
     * Takes no parameters and answers a list of FuliPmdMessage.
     */
    @GET("app/fuli/pmd")
    suspend fun getFuliPmdMessages(): ApiResponse<List<FuliPmdMessage>>

    /**
     * A POST with no body and no parameters.
     */
    @POST("app/fuli/spin/draw")
    suspend fun spinDraw(): ApiResponse<SpinDrawResponse>

    /**
     * tab, page and pageSize are all required query values.
     */
    @GET("app/fuli/spin/records")
    suspend fun getSpinPrizeRecords(@Query("tab") tab: Int, @Query("page") page: Int, @Query("pageSize") pageSize: Int):
        ApiResponse<com.zq.zqbao.data.remote.model.SpinPrizeRecordsResponse>

    /**
     * Takes no parameters and answers FuliReservePageResponse.
     */
    @GET("app/fuli/reserve/page")
    suspend fun getReservePage(): ApiResponse<FuliReservePageResponse>

    /**
     * Sends a string-map body; reserve and claimReserve share FuliReserveActionResponse.
     */
    @POST("app/fuli/reserve")
    suspend fun reserve(@Body params: Map<String, String>): ApiResponse<FuliReserveActionResponse>

    /**
     * A POST with neither a body nor parameters.
     */
    @POST("app/fuli/reserve/claim")
    suspend fun claimReserve(): ApiResponse<FuliReserveActionResponse>

    /** The red-packet rain's result ([params]: score, the packets caught); the answer's gainCoin is what it paid. */
    @POST("app/fuli/redbag-rain/claim")
    suspend fun claimRedbagRain(@Body params: Map<String, String>): ApiResponse<FuliActionResponse>

    /**
     * taskKey is a required query value.
     */
    @GET("app/fuli/comment/task")
    suspend fun getCommentTask(@Query("taskKey") taskKey: String): ApiResponse<CommentTaskResponse>

    /**
     * Sends a string-map body and answers the same CommentTaskResponse type as getCommentTask.
     */
    @POST("app/fuli/comment/submit")
    suspend fun submitCommentTask(@Body params: Map<String, String>): ApiResponse<CommentTaskResponse>

    /** PUT of a screenshot to the presigned URL the server handed out. */
    @PUT
    suspend fun uploadScreenshot(@Url url: String, @Body body: okhttp3.RequestBody): retrofit2.Response<Unit>

    /**
     * fileName is sent in the query, and the answer is typed CommentPresignResponse.
     */
    @GET("app/fuli/comment/presign")
    suspend fun getCommentPresign(@Query("fileName") fileName: String): ApiResponse<CommentPresignResponse>

    /**
     * Takes no parameters and answers FuliWithdrawConfigResponse.
     */
    @GET("app/fuli/withdraw/config")
    suspend fun getWithdrawConfig(): ApiResponse<FuliWithdrawConfigResponse>

    /**
     * Sends a string-map body and answers CoinWithdrawResponse.
     */
    @POST("app/fuli/withdraw")
    suspend fun submitWithdraw(@Body params: Map<String, String>): ApiResponse<CoinWithdrawResponse>

    /**
     * recordId is an Int query value.
     */
    @GET("app/fuli/withdraw/status")
    suspend fun getWithdrawStatus(@Query("recordId") recordId: Int): ApiResponse<WithdrawStatusResponse>

    /**
     * Sends a string map, unlike alipayAuth's AlipayAuthRequest.
     */
    @POST("app/fuli/withdraw/alipay-auth")
    suspend fun bindAlipayAuth(@Body params: Map<String, String>): ApiResponse<Unit>

    /**
     * The string-map overload of bindWechat; it also answers TrackResponse.
     */
    @POST("app/fuli/withdraw/wechat-bind")
    suspend fun bindWechat(@Body params: Map<String, String>): ApiResponse<TrackResponse>

    /**
     * Coin and cash flows take the same paging and answer AccountFlowListResponse.
     */
    @GET("app/fuli/flow/coin")
    suspend fun getCoinFlow(@Query("page") page: Int, @Query("pageSize") pageSize: Int): ApiResponse<AccountFlowListResponse>

    /**
     * Same paging and answer type as getCoinFlow.
     */
    @GET("app/fuli/flow/cash")
    suspend fun getCashFlow(@Query("page") page: Int, @Query("pageSize") pageSize: Int): ApiResponse<AccountFlowListResponse>

    // ---- desktop widgets ----
    @GET("app/desktop-widget/config")
    suspend fun getDesktopWidgetConfig(@Query("source") source: String): ApiResponse<DesktopWidgetConfigResponse>

    /**
     * Sends a string map and answers FuliActionResponse, like the fuli task calls.
     */
    @POST("app/desktop-widget/reward")
    suspend fun claimDesktopWidgetReward(@Body params: Map<String, String>): ApiResponse<FuliActionResponse>

    // ---- activation (MainViewModel's app-entry sync) ----
    @POST("app/device/activate")
    suspend fun activate(): ApiResponse<com.zq.zqbao.data.remote.model.ActivateResponse>

    /** The more-welfare sheet's apps (FuliItemAction's WelfareLoadMoreCoroutine). */
    @GET("app/fuli/more-config")
    suspend fun getFuliMoreConfig(): ApiResponse<List<com.zq.zqbao.data.remote.model.FuliMoreConfigItem>>
}
