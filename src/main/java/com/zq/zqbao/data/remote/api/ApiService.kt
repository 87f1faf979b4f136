package com.zq.zqbao.data.remote.api

import com.zq.zqbao.data.remote.model.AdPlacementPayload
import com.zq.zqbao.data.remote.model.AdPlacementResponse
import com.zq.zqbao.data.remote.model.DeviceInfoRequest
import com.zq.zqbao.data.remote.model.Game
import com.zq.zqbao.data.remote.model.GameCategory
import com.zq.zqbao.data.remote.model.RewardedAdLoadFailPrompt
import com.zq.zqbao.data.remote.model.TakudPlacementResponse
import com.zq.zqbao.data.remote.model.TrackResponse
import com.zq.zqbao.data.remote.model.UserEventBatchRequest
import com.zq.zqbao.data.remote.model.VersionCheckResponse
import com.zq.zqbao.data.remote.response.ApiResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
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

    @POST("app/ad/sendAdvType")
    suspend fun sendAdvType(@Body body: Map<String, @JvmSuppressWildcards Any?>): ApiResponse<Unit>

    @POST("app/ad/reward-notify")
    suspend fun registerRewardTransId(@Body request: RewardNotifyRequest): ApiResponse<Unit>

    // ---- games ----
    @GET("app/game/categories")
    suspend fun getGameCategories(): ApiResponse<List<GameCategory>>

    @GET("app/game/recommend")
    suspend fun getRecommendGames(): ApiResponse<List<Game>>

    @GET("app/game/hot")
    suspend fun getHotGames(): ApiResponse<List<Game>>
}
