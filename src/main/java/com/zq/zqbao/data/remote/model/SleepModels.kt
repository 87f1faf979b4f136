package com.zq.zqbao.data.remote.model

/** The sleep page: the running or last record, what can be done next, and the record list. */
data class SleepPageResponse(
    val sleepStatus: String? = null,
    val canWakeUp: Boolean = false,
    val canClaimBonus: Boolean = false,
    val hasActiveRecord: Boolean = false,
    val currentRecord: SleepRecordData? = null,
    val wakeResult: SleepWakeResult? = null,
    val records: List<SleepRecordData>? = null,
    /** The page's texts (the reward video's button). */
    val texts: SleepPageTexts? = null
)

/** The sleep page's texts from the server; a null or blank one falls back to the app's. */
data class SleepPageTexts(val rewardVideoButtonText: String? = null)

/** One night: start and end (yyyy-MM-dd HH:mm:ss), minutes slept, the bonus and whether it was claimed or doubled. */
data class SleepRecordData(
    val id: Long = 0L,
    val startedAt: String? = null,
    val endedAt: String? = null,
    val durationMinutes: Long = 0L,
    val bonusCoin: Int = 0,
    val claimed: Boolean = false,
    val doubled: Boolean = false
)

data class SleepWakeResult(val recordId: Long = 0L, val durationMinutes: Long = 0L, val bonusCoin: Int = 0, val canDouble: Boolean = false)

data class SleepStartResponse(
    val started: Boolean = false,
    val success: Boolean = false,
    val message: String? = null,
    val record: SleepRecordData? = null,
    val pageState: String? = null
)

/** Answer of wake up, claim and double, with the page after it. */
data class SleepActionResponse(
    val success: Boolean = false,
    val message: String? = null,
    val coin: Int = 0,
    val page: SleepPageResponse? = null
)

data class SleepRecordRequest(val recordId: Long, val reason: String? = null)
