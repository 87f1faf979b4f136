package com.zq.zqbao.data.remote.api

import com.zq.zqbao.data.remote.model.ActivityRunResponse
import com.zq.zqbao.data.remote.model.AdPlacementPayload
import com.zq.zqbao.data.remote.model.AdPlacementResponse
import com.zq.zqbao.data.remote.model.DeviceInfoRequest
import com.zq.zqbao.data.remote.model.Game
import com.zq.zqbao.data.remote.model.GameCategory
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
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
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

    // ---- novel (actions answer a non-null data object) ----
    @GET("app/novel/home")
    suspend fun getNovelHome(
        @Query("audience") audience: String,
        @Query("rankingType") rankingType: String,
        @Query("recommendPage") recommendPage: Int,
        @Query("recommendPageSize") recommendPageSize: Int
    ): ApiResponse<NovelHomeDto>

    @GET("app/novel/ranking-meta")
    suspend fun getNovelRankingMeta(@Query("audience") audience: String): ApiResponse<NovelRankingMetaDto>

    @GET("app/novel/rankings")
    suspend fun getNovelRankings(
        @Query("audience") audience: String,
        @Query("rankingType") rankingType: String,
        @Query("categoryId") categoryId: Long?,
        @Query("pageSize") pageSize: Int?
    ): ApiResponse<NovelRankingsDto>

    @GET("app/novel/status")
    suspend fun getNovelStatus(): ApiResponse<NovelStatusDto>

    @GET("app/novel/bookshelf")
    suspend fun getNovelBookshelf(): ApiResponse<NovelBookListDto>

    @GET("app/novel/history")
    suspend fun getNovelHistory(): ApiResponse<NovelBookListDto>

    @GET("app/novel/books")
    suspend fun getNovelBooks(
        @Query("categoryId") categoryId: Long?,
        @Query("audience") audience: String,
        @Query("keyword") keyword: String?,
        @Query("sortBy") sortBy: String
    ): ApiResponse<NovelBookListDto>

    @GET("app/novel/books/{bookId}")
    suspend fun getNovelBookDetail(@Path("bookId") bookId: Long): ApiResponse<NovelBookDetailDto>

    @GET("app/novel/reading-progress/{bookId}")
    suspend fun getNovelReadingProgress(@Path("bookId") bookId: Long): ApiResponse<NovelReadingProgressDto>

    @GET("app/novel/books/{bookId}/chapters")
    suspend fun getNovelChapters(@Path("bookId") bookId: Long): ApiResponse<NovelChapterListDto>

    @GET("app/novel/chapters/{chapterId}")
    suspend fun getNovelChapterContent(@Path("chapterId") chapterId: Long): ApiResponse<NovelChapterContentDto>

    @POST("app/novel/reading-progress")
    suspend fun saveNovelReadingProgress(@Body request: NovelReadingProgressRequest): ApiResponse<Any>

    @POST("app/novel/bookshelf")
    suspend fun addNovelBookshelf(@Body request: NovelBookshelfActionRequest): ApiResponse<Any>

    @DELETE("app/novel/bookshelf/{bookId}")
    suspend fun removeNovelBookshelf(@Path("bookId") bookId: Long): ApiResponse<Any>

    @POST("app/novel/bookshelf/batch-remove")
    suspend fun batchRemoveNovelBookshelf(@Body request: NovelBatchBookIdsRequest): ApiResponse<Any>

    @POST("app/novel/history/batch-remove")
    suspend fun batchRemoveNovelHistory(@Body request: NovelBatchBookIdsRequest): ApiResponse<Any>
}
