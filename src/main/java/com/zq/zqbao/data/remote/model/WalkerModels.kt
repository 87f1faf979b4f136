/*
 * Gson shapes of the walk feature: the page answer, step sync, step exchange, income records and
 * WeChat binding. Response fields default to zero, false or null, so a missing key leaves that
 * value instead of failing. A sync sends WalkerStepSyncRequest and gets daily and snapshot step
 * counts back. An exchange sends the chosen steps with a requestId and gets an
 * ActivityRunResponse, whose record is the same WalkerExchangeRecord type the page shows.
 */
package com.zq.zqbao.data.remote.model

/** The walk page: today's steps, the exchange state, rules, texts and settings. */
data class WalkerPageResponse(
    val activityId: Long = 0L,
    val activity: WalkerActivity? = null,
    val todayWalk: WalkerTodayWalk? = null,
    val date: String? = null,
    val steps: Long = 0L,
    val displaySteps: Long = 0L,
    val selectedSteps: Long = 0L,
    val selectedSource: String? = null,
    val sourceSteps: Map<String, Long>? = null,
    val exchangeGold: Long = 0L,
    val walkStatus: String? = null,
    val walkStatusCode: Int? = null,
    val walkStatusText: String? = null,
    val pageState: String? = null,
    val canExchange: Boolean = false,
    val canExchangeTime: Boolean = false,
    val exchanged: Boolean = false,
    val exchangeRecord: WalkerExchangeRecord? = null,
    val lastSyncAt: String? = null,
    val riskStatus: String? = null,
    val riskReason: String? = null,
    val wechatBound: Boolean = false,
    val needWechatBind: Boolean = false,
    val rules: List<WalkerRule>? = null,
    val texts: WalkerTexts? = null,
    val setting: WalkerSetting? = null
)

/**
 * Holds only the activity id; the page also carries activityId at its top level.
 */
data class WalkerActivity(val id: Long = 0L)

/**
 * Likewise holds only an activity id, here for today's walk.
 */
data class WalkerTodayWalk(val activityId: Long = 0L)

/**
 * bonusCoin is a Double, and the two record ids are nullable, so either may be absent.
 */
data class WalkerExchangeRecord(
    val id: Long = 0L,
    val bonusCoin: Double = 0.0,
    val bonusCoinRecordId: Long? = null,
    val exchangeCoinRecordId: Long? = null
)

data class WalkerRule(val content: String? = null)

/**
 * The page's texts. exchangedText and notExchangeableText also appear in WalkerSetting, and each
 * is filled from its own object.
 */
data class WalkerTexts(
    val notExchangeableHintText: String? = null,
    val exchangedHintText: String? = null,
    val exchangedText: String? = null,
    val notExchangeableText: String? = null,
    val rewardVideoButtonText: String? = null,
    val ruleConfirmText: String? = null
)

/**
 * minExchangeSteps and the exchange start hour and minute are nullable, so an absent value differs
 * from 0; dailyStepLimit and the coin settings default to 0 instead.
 */
data class WalkerSetting(
    val minExchangeSteps: Long? = null,
    val exchangedText: String? = null,
    val notExchangeableText: String? = null,
    val dailyStepLimit: Long = 0L,
    val stepCoinRate: Double = 0.0,
    val dailyCoinLimit: Double = 0.0,
    val stepAcquireType: String? = null,
    val exchangeStartHour: Int? = null,
    val exchangeStartMinute: Int? = null
)

/** One day of the walk income records. */
data class WalkerRecordData(
    val date: String? = null,
    val steps: Long = 0L,
    val totalCoin: Double = 0.0,
    val bonusCoin: Double = 0.0,
    val baseCoin: Double = 0.0
)

data class WalkerStepRecordResponse(val records: List<WalkerRecordData>? = null)

/**
 * requestId tags this upload, as it does in WalkerExchangeRequest. The date, recordedAt, timezone
 * and steps are required; the remaining fields may be null.
 */
data class WalkerStepSyncRequest(
    val sourceId: String?,
    val date: String,
    val steps: Long,
    val recordedAt: String,
    val timezone: String,
    val requestId: String,
    val deviceFingerprint: String?,
    val stepAcquireType: String?,
    val startTime: Long?,
    val endTime: Long?,
    val versionCode: String?,
    val deviceInfo: String?
)

data class WalkerStepSyncResponse(
    val success: Boolean = false,
    val message: String? = null,
    val daily: WalkerSyncDaily? = null,
    val snapshot: WalkerSyncSnapshot? = null
)

data class WalkerSyncDaily(val selectedSteps: Long = 0L)

data class WalkerSyncSnapshot(val steps: Long = 0L)

data class WalkerExchangeRequest(val selectedSteps: Long, val requestId: String)

/** Answer of an activity action such as the step exchange. */
data class ActivityRunResponse(
    val success: Boolean = false,
    val exchanged: Boolean = false,
    val message: String? = null,
    val record: WalkerExchangeRecord? = null
)

data class WalkerWechatBindResponse(
    val success: Boolean = false,
    val message: String? = null
)

/** The WeRun mini program the walk page opens to read WeChat steps. */
data class WalkerWechatWerunConfigResponse(
    val enabled: Boolean = false,
    val originalId: String? = null,
    val message: String? = null,
    val miniProgramType: Int = 0,
    val path: String? = null
)
