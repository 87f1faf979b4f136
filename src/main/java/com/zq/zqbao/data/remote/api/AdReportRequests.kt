/*
 * Request bodies for three ad endpoints of ApiService: the bidding log, the watch info and the
 * reward notification. All three carry rewardPairId and rewardTaskKey.
 */
package com.zq.zqbao.data.remote.api

/**
 * Every field is nullable, and adSource is an Int here.
 */
data class AdBiddingLogRequest(
    val adType: String?,
    val adSource: Int?,
    val adnName: String?,
    val materialId: String?,
    val adSlotId: String?,
    val rewardPairId: String?,
    val rewardTaskKey: String?,
    val ecpm: Double?,
    val adPlacement: String?,
    val requestTime: String?,
    val errorCode: Int?,
    val errorMessage: String?
)

/**
 * adSource is a String here, unlike in AdBiddingLogRequest.
 */
data class AdWatchInfoRequest(
    val adPlacement: String?,
    val costPrice: Double?,
    val rewardPrice: Double?,
    val flowType: Int?,
    val adSlotId: String?,
    val materialId: String?,
    val scene: String?,
    val rewardPairId: String?,
    val rewardTaskKey: String?,
    val adType: String?,
    val adSource: String?,
    val rewardName: String?,
    val rewardAmount: Double?,
    val currency: Int?,
    val mediationRit: String?,
    val primeRit: String?,
    val adSlotData: String?
)

/**
 * Only transId and adFormat are required; the other fields may be null.
 */
data class RewardNotifyRequest(
    val transId: String,
    val adFormat: String,
    val sessionId: String?,
    val rewardPairId: String?,
    val rewardTaskKey: String?,
    val flowType: Int?
)
