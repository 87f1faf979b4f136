package com.zq.zqbao.feature.sleep

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ad.AdFlowManager
import app.ad.AdPlacementRepository
import app.ad.GroMoreAdManager
import app.ad.RewardedAdPromptCenter
import app.events.EventReporter
import app.settings.AppPreferences
import app.support.eventName
import com.zq.zqbao.ad.AdRewardOverlayActivity
import com.zq.zqbao.data.remote.model.SleepActionResponse
import com.zq.zqbao.data.remote.model.SleepPageResponse
import com.zq.zqbao.data.remote.websocket.ConnectionState
import com.zq.zqbao.data.remote.websocket.SocketHelper
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Sleep to earn coins: start sleeping, a live timer while asleep, wake up, claim the bonus and
 * double it with a rewarded video. The page comes from the server (polled every 60 s while
 * sleeping); the bodies of the calls are the sleep* functions of this package.
 */
class SleepViewModel(
    val api: SleepRepository,
    private val eventTracker: EventReporter,
    val placementRepo: AdPlacementRepository,
    val adManager: GroMoreAdManager,
    val adFlow: AdFlowManager,
    val promptCenter: RewardedAdPromptCenter,
    val connection: SocketHelper,
    private val prefs: AppPreferences,
    private val appContext: Context,
) : ViewModel() {
    val state = MutableStateFlow(SleepState())
    var pageResponse: SleepPageResponse? = null
    var sleepRecordId: Long = 0L
    /** The record whose doubled bonus waits for the ad's reward. */
    var recordId: Long? = null
    var startedAtMs: Long = 0L
    var lastTickMs: Long = 0L
    var pendingRewardId: String? = null
    var pollJob: Job? = null
    var tickJob: Job? = null
    var wsJob: Job? = null
    val callback: (SleepRewardResult) -> Unit = { result -> onRewardResult(result) }

    init {
        trackEvent("enter")
        pollJob = viewModelScope.launch { sleepStatusPoller(this@SleepViewModel) }
    }

    fun trackEvent(action: String) {
        eventTracker.trackEvent(10055, eventName(10055) + ": action=" + action)
    }

    suspend fun refresh() {
        api.refresh()
            .onSuccess { page -> pageResponse = page; publishPage(page) }
            .onFailure { error -> state.value = state.value.copy(errorMessage = error.message) }
    }

    /** The phase a server page stands for. */
    fun phaseOf(page: SleepPageResponse): SleepPhase = when {
        page.hasActiveRecord || page.sleepStatus == "sleeping_wait_wake" -> SleepPhase.Sleeping
        page.canClaimBonus -> SleepPhase.WaitClaim
        page.wakeResult?.canDouble == true -> SleepPhase.Claimed
        else -> SleepPhase.Idle
    }

    /** Shows [page]: its phase, the current record and the timer; the timer runs while asleep. */
    fun publishPage(page: SleepPageResponse) {
        pageResponse = page
        val phase = phaseOf(page)
        val record = page.currentRecord
        if (record != null) {
            sleepRecordId = record.id
            startedAtMs = record.startedAt?.let { parseTime(it) } ?: 0L
        }
        state.value = state.value.copy(
            phase = phase,
            sleepId = sleepRecordId,
            isStarting = false,
            claimableCoin = page.wakeResult?.bonusCoin ?: 0,
            canDouble = page.wakeResult?.canDouble == true,
            sleepRecords = page.records.orEmpty(),
            progress = SleepProgressState(currentTimeText(), statusText(page, phase))
        )
        if (isActivePhase(phase) && tickJob?.isActive != true) {
            tickJob = viewModelScope.launch { sleepTimerTicker(this@SleepViewModel) }
        }
        if (isActivePhase(phase) && pollJob?.isActive != true) {
            pollJob = viewModelScope.launch { sleepStatusPoller(this@SleepViewModel) }
        }
    }

    /** Time asleep as HH:mm:ss, 00:00:00 without a start. */
    fun currentTimeText(): String {
        lastTickMs = System.currentTimeMillis()
        val seconds = if (startedAtMs <= 0L) 0L else ((lastTickMs - startedAtMs) / 1000L).coerceAtLeast(0L)
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }

    fun statusText(page: SleepPageResponse, phase: SleepPhase): String = when (phase) {
        SleepPhase.Sleeping -> "睡眠中"
        SleepPhase.WaitClaim -> "睡了${page.wakeResult?.durationMinutes ?: 0}分钟，可领${page.wakeResult?.bonusCoin ?: 0}金币"
        SleepPhase.Claimed -> "已领取${page.wakeResult?.bonusCoin ?: 0}金币"
        else -> ""
    }

    fun startSleep() {
        viewModelScope.launch { sleepStartCall(this@SleepViewModel) }
    }

    fun wakeUp() {
        trackEvent("wake_up")
        val id = sleepRecordId.takeIf { it > 0L } ?: return
        viewModelScope.launch { finishRecord(id, "user") }
    }

    /** Ends record [id] ([reason] says what ended it) and shows the page after it. */
    suspend fun finishRecord(id: Long, reason: String) {
        apply(api.finishRecord(id, reason))
    }

    fun claimBonus() {
        trackEvent("claim_bonus")
        val id = sleepRecordId.takeIf { it > 0L } ?: return
        viewModelScope.launch { apply(api.claimBonus(id)) }
    }

    /** Doubles the claimed bonus with a rewarded video; the reward callback settles it. */
    fun doubleBonus(activity: Activity) {
        if (state.value.isClaimingBonus) return
        trackEvent("double_bonus")
        recordId = sleepRecordId
        state.value = state.value.copy(isClaimingBonus = true)
        // The running path; sleepBonusStarter (its loader hands the reward to FuliCallback kind 8) stays unused beside it.
        val source = "sleep_bonus_$sleepRecordId"
        viewModelScope.launch {
            val rewarded = adManager.showRewardedAd(activity, 34, AdRewardOverlayActivity.sceneKey(34), source, "sleep_reward", "sleep_reward") {}
            callback(SleepRewardResult(rewarded, source))
        }
    }

    /** Waits up to 5 s for the socket, which carries the ad's reward back. */
    suspend fun sleepWaitForReward(): Boolean =
        connection.isConnected() || withTimeoutOrNull(5_000L) { connectionStateWatcher(this@SleepViewModel) } == ConnectionState.CONNECTED

    private fun onRewardResult(result: SleepRewardResult) {
        val id = recordId ?: return
        if (!result.rewarded) {
            recordId = null
            state.value = state.value.copy(isClaimingBonus = false, toastMessage = "未看完视频，无法翻倍")
            return
        }
        viewModelScope.launch {
            apply(api.doubleBonus(id))
            recordId = null
        }
    }

    private fun apply(result: Result<SleepActionResponse>) {
        result.onSuccess { response ->
            response.page?.let { publishPage(it) }
            state.value = state.value.copy(
                isClaimingBonus = false,
                toastMessage = response.message,
                errorMessage = if (response.success) null else response.message
            )
        }.onFailure { error ->
            state.value = state.value.copy(isClaimingBonus = false, errorMessage = error.message)
        }
    }

    override fun onCleared() {
        pollJob?.cancel()
        tickJob?.cancel()
        wsJob?.cancel()
        super.onCleared()
    }

    companion object {
        /** A server time (yyyy-MM-dd HH:mm:ss, device time zone) in ms; 0 when unreadable. */
        fun parseTime(text: String): Long =
            runCatching { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(text)?.time }.getOrNull() ?: 0L

        /** Only a running sleep keeps the timer and the poller going. */
        fun isActivePhase(phase: SleepPhase): Boolean = phase == SleepPhase.Sleeping

        /** [text] with each [keyword] in it drawn bold. */
        fun highlightKeyword(text: String, keyword: String): AnnotatedString = buildAnnotatedString {
            append(text)
            if (keyword.isEmpty()) return@buildAnnotatedString
            var at = text.indexOf(keyword)
            while (at >= 0) {
                addStyle(SpanStyle(fontWeight = FontWeight.Bold), at, at + keyword.length)
                at = text.indexOf(keyword, at + keyword.length)
            }
        }
    }

    // The names the double-reward tap (AgentActionHandler kind 24) reads and sets.
    val uiState get() = state
    var doubleRecordId: Long = 0L
    val reporter: EventReporter get() = eventTracker

    /** The phase the page is in, reported with the double-reward tap. */
    val currentAction: SleepPhase get() = state.value.phase

    /** The record being slept or claimed (0 when none). */
    fun currentRecordId(): Long = sleepRecordId

    /** Reports "action=<action>", or "action=<action>,<extra>" when extra is not blank, as event 10055. */
    fun trackEvent(action: String, extra: String) = trackEvent(if (extra.isBlank()) action else "$action,$extra")

    // The names the sleep video's reward callback (fuli's FuliCallback kind 8) reads and sets.
    /** What the next sleep video's reward is for. */
    var pendingRewardType: SleepRewardCallback? = null
    /** A sleep step waiting to run, cancelled once a video's reward arrives. */
    var pendingTask: Job? = null
    /** The job settling a video's reward (one at a time). */
    var rewardJob: Job? = null
    /** The coins the reward being settled is for. */
    var claimAmount: Int = 0
    /** The night's bonus before doubling. */
    val baseAmount: Int get() = state.value.claimableCoin

    fun cancelPending(job: Job?) {
        job?.cancel()
        if (job === pendingTask) pendingTask = null
    }

    /** A sleep video was rewarded: the record's bonus is doubled on the server ([SleepRewardCoroutine]). */
    suspend fun settleRewardedBonus() {
        val id = recordId ?: sleepRecordId.takeIf { it > 0L } ?: return
        apply(api.doubleBonus(id))
        recordId = null
    }

    // --- The page's taps as ViewModelActionReference (kinds 20-24) calls them. ---
    /** Reports [action] ([extra] appended) as event 10055. */
    fun logEvent(action: String, extra: String) = trackEvent(action, extra)
    /** The coins the open popup's reward is for. */
    var claimableCoin: Long
        get() = claimAmount.toLong()
        set(value) { claimAmount = value.toInt() }
    /** What the next sleep video's reward is for. */
    var rewardFlow: SleepRewardFlow?
        get() = pendingRewardType
        set(value) { pendingRewardType = value }

    /** The night's bonus the page offers. */
    fun claimableCoins(): Long = state.value.claimableCoin.toLong()

    /** Whether [page] offers the bonus to claim. */
    fun canClaim(page: SleepPageResponse): Boolean = phaseOf(page) == SleepPhase.WaitClaim

    /** Closes the rules dialog or the reward-video popup: the page shows its own phase again. */
    fun closeDialog() {
        val phase = pageResponse?.let { phaseOf(it) } ?: SleepPhase.Idle
        state.value = state.value.copy(phase = phase, rewardPopup = null)
    }
}
