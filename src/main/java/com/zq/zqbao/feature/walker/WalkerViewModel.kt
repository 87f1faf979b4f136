/*
 * Drives the walk-to-earn page by turning each server page response and each device step reading
 * into one WalkerUiState flow, and by starting or stopping the background step service and its
 * stored start record to match the backend's walk status. The companion functions hold the pure
 * rules: which status the backend reports, how steps become coins, and which exchange state and
 * texts to show. applyPageData rebuilds the whole UI state from a fresh response, while
 * applyRealtimeSteps patches steps, coins and texts into the current state between loads. Timed
 * coroutines refresh the page at the exchange start time and just after midnight, reward-video
 * callbacks are debounced through two jobs, and onCleared cancels all of them.
 */
package com.zq.zqbao.feature.walker

import android.Manifest
import android.app.Activity
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.StepsRecord
import androidx.lifecycle.Lifecycle
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zq.zqbao.ad.AdRewardOverlayActivity
import com.zq.zqbao.data.remote.model.WalkerPageResponse
import com.zq.zqbao.data.remote.model.WalkerRecordData
import com.zq.zqbao.data.remote.websocket.SocketHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.ad.AdFlowManager
import app.ad.AdPlacementRepository
import app.ad.AdSdkState
import app.ad.GroMoreAdManager
import app.ad.RewardedAdPromptCenter
import app.events.EventReporter
import app.support.eventName
import app.wechat.WechatManager

/**
 * appContext is kept for the whole ViewModel lifetime and is used for SharedPreferences,
 * permission checks, the step tracking service and the reward overlay activity, including from
 * coroutines that run after construction.
 */
class WalkerViewModel(
    val repository: WalkerRepository,
    val eventTracker: EventReporter,
    private val stepSourceProvider: WalkerDataSource,
    val wechatManager: WechatManager,
    private val advRequest: AdPlacementRepository,
    private val advHelper: GroMoreAdManager,
    private val fuliRewardAdChainManager: AdFlowManager,
    private val rewardedAdPromptCenter: RewardedAdPromptCenter,
    val socketHelper: SocketHelper,
    val appContext: Context
) : ViewModel() {
    /**
     * These helpers read only their arguments and the device clock, so the loaders, collectors and
     * screen code can call them without an instance.
     */
    companion object {
        /** A permission type's name in the events (its step type; "" when none). */
        @JvmStatic fun permissionTypeName(type: String?): String = type.orEmpty()
        /**
         * The realtime-steps preference file and its three keys. In this class they are only ever
         * removed, inside clearLocalWalkingState.
         */
        private const val PREFS_NAME = "walker_realtime_steps"
        private const val PREF_DATE = "date"
        private const val PREF_TYPE = "type"
        private const val PREF_STEPS = "steps"
        /**
         * Matches 翻, optional spaces, then an integer, a decimal or a literal N, optional spaces,
         * then 倍. For example "翻2倍", "翻 1.5 倍" and "翻N倍" match, while a plain "翻倍" does not,
         * because a number or N is required between the two characters.
         */
        private val DOUBLE_REWARD_PATTERN = Regex("翻\\s*(?:\\d+(?:\\.\\d+)?|N)\\s*倍")

        /**
         * The text status wins after it is trimmed and lowercased, so " Counting " gives
         * "counting". Only a blank or missing text falls back to the numeric code: 0, 1 and 2 map
         * to the three known statuses, and any other code gives "". isKnownWalkStatus treats "" as
         * unknown, which sends callers to the older exchanged and pageState fields.
         */
        fun resolveWalkStatus(response: WalkerPageResponse): String {
            val status = response.walkStatus?.trim()?.lowercase(Locale.ROOT) ?: ""
            if (!status.isBlank()) return status
            return when (response.walkStatusCode) {
                0 -> "not_started"
                1 -> "counting"
                2 -> "claimed"
                else -> ""
            }
        }

        /**
         * Keeps only the digit characters, so the formatted "12,345" reads back as 12345 and "-5"
         * reads as 5. Text with no digits gives null, as does a digit run too long for a Long. "0"
         * gives 0, not null, so getLocalSteps stops at a text of zero.
         */
        fun parseDigits(text: String): Long? {
            return text.filter { it.isDigit() }.toLongOrNull()
        }

        /**
         * The first key whose value is present and non-null decides the result, even when that
         * value cannot be read. For keys a and b over {a: null, b: "Yes"}, the result is true.
         * Over {a: "maybe", b: true} it is null, because "maybe" is not a recognised word and b is
         * never tried. Any non-zero number counts as true.
         */
        fun readBoolean(map: Map<String, Any?>, vararg keys: String): Boolean? {
            for (key in keys) {
                val value = map[key] ?: continue
                return when (value) {
                    is Boolean -> value
                    is Number -> value.toInt() != 0
                    is String -> when (value.trim().lowercase(Locale.ROOT)) {
                        "1", "true", "yes", "y" -> true
                        "0", "false", "no", "n" -> false
                        else -> null
                    }
                    else -> null
                }
            }
            return null
        }

        /**
         * Follows the same first-non-null rule as readBoolean. A value of "abc" under the first
         * present key gives null without trying the later keys. Numbers of any type are widened to
         * Double.
         */
        fun readDouble(map: Map<String, Any?>, vararg keys: String): Double? {
            for (key in keys) {
                val value = map[key] ?: continue
                return when (value) {
                    is Number -> value.toDouble()
                    is String -> value.toDoubleOrNull()
                    else -> null
                }
            }
            return null
        }

        /**
         * Unlike readBoolean and readDouble, this one keeps looking past values that are blank or
         * whose trimmed text is "null" in any case. It returns "" only when no key yields usable
         * text, so callers cannot tell a missing value from an empty one.
         */
        fun readString(map: Map<String, Any?>, vararg keys: String): String {
            for (key in keys) {
                val value = map[key]
                if (value != null) {
                    val text = value.toString().trim()
                    if (!text.isBlank() && !text.equals("null", ignoreCase = true)) {
                        return text
                    }
                }
            }
            return ""
        }

        /**
         * Picks the hint text by exchange state. Only Exchangeable uses the steps passed in. The
         * Exchanged branch prefers the server's text and otherwise rebuilds the total from the
         * response itself.
         */
        fun buildHintText(response: WalkerPageResponse, pageState: ExchangePageState, steps: Long): String {
            return when (pageState) {
                ExchangePageState.NotExchangeable -> response.texts?.notExchangeableHintText ?: ""
                ExchangePageState.Exchangeable -> "今日步数共计" + formatSteps(steps)
                // The let with return exits the whole function with the server text. Without that
                // text, the first positive count among selectedSteps and displaySteps is used,
                // falling back to the raw steps. For example, selectedSteps 0 and displaySteps
                // 8200 give "今日步数共计8,200".
                ExchangePageState.Exchanged -> {
                    response.texts?.exchangedHintText?.let { return it }
                    val totalSteps = response.selectedSteps.takeIf { it > 0L }
                        ?: response.displaySteps.takeIf { it > 0L }
                        ?: response.steps
                    "今日步数共计" + formatSteps(totalSteps)
                }
            }
        }

        /**
         * In the NotExchangeable state, steps count as insufficient when they are below the
         * minimum or earn no coins. For example, with a minimum of 1000, 600 steps and canExchange
         * true on a started walk, the button shows the insufficient-steps text. Every other
         * NotExchangeable case shows notExchangeableText. Exchangeable shows the coins the steps
         * earn, and Exchanged uses the server texts first.
         */
        fun buildButtonText(
            response: WalkerPageResponse,
            pageState: ExchangePageState,
            steps: Long,
            backendStarted: Boolean,
            walkStatus: String
        ): String {
            return when (pageState) {
                ExchangePageState.NotExchangeable -> {
                    // A missing minimum, or one below 1, becomes 1, so zero steps never count as
                    // having reached it.
                    val minExchangeSteps = response.setting?.minExchangeSteps?.takeIf { it >= 1L } ?: 1L
                    val insufficient = !(steps >= minExchangeSteps && calculateExchangeCoins(steps, response) > 0L)
                    val exchangeOpen = response.canExchange || response.canExchangeTime || isExchangeTimeReached(response)
                    // The window counts as open on either server flag or on the device clock
                    // having passed the configured start time.
                    if (backendStarted && exchangeOpen && insufficient) {
                        "步数不足，暂不可兑换"
                    } else if (walkStatus == "counting" && !response.canExchange) {
                        notExchangeableText(response)
                    } else {
                        notExchangeableText(response)
                    }
                }
                ExchangePageState.Exchangeable -> "可兑换${calculateExchangeCoins(steps, response)}金币"
                ExchangePageState.Exchanged -> {
                    response.texts?.exchangedText?.let { return it }
                    response.setting?.exchangedText ?: "已兑换，明日再来"
                }
            }
        }

        /**
         * Returns the first positive of selectedSteps and displaySteps, otherwise the raw steps,
         * which may themselves be 0 or negative. Callers clamp the result where it matters.
         */
        fun resolveServerSteps(response: WalkerPageResponse): Long {
            if (response.selectedSteps > 0L) return response.selectedSteps
            if (response.displaySteps > 0L) return response.displaySteps
            return response.steps
        }

        /**
         * wechat_werun is the one configurable type missing from this list, so applyPageData never
         * resolves device-side steps for it and leaves its display at 0 until a WeRun sync runs.
         */
        fun isBackgroundStepType(type: String): Boolean {
            return type == "health_connect" ||
                type == "vendor_health" ||
                type == "sensor" ||
                type == "today_step_counter" ||
                type == "google_fit" ||
                type == "dylan_step_count"
        }

        /**
         * Gives 0 for a null response or for steps of 0 or less. Without a setting, the server's
         * exchangeGold is used when it is non-negative. With a setting, steps are capped at the
         * daily step limit, multiplied by the rate and capped at the daily coin limit. For
         * example, 12000 steps with a limit of 10000, a rate of 0.01 and a coin cap of 80 give 100
         * before the cap and 80 after it.
         */
        fun calculateExchangeCoins(steps: Long, response: WalkerPageResponse?): Long {
            if (response != null && steps > 0L) {
                val setting = response.setting
                if (setting == null) {
                    val exchangeGold = response.exchangeGold
                    if (exchangeGold >= 0L) return exchangeGold
                } else {
                    // Negative limits and rates are coerced to 0 and so produce 0 coins, never a
                    // negative amount. A daily step limit of 0 therefore disables the coins
                    // entirely.
                    val countableSteps = min(steps.coerceAtLeast(0L), setting.dailyStepLimit.coerceAtLeast(0L)).toDouble()
                    val rawCoins = countableSteps * setting.stepCoinRate.coerceAtLeast(0.0)
                    // toLong truncates toward zero, so 99.9 raw coins pay 99.
                    val coins = min(rawCoins, setting.dailyCoinLimit.coerceAtLeast(0.0)).toLong()
                    if (coins >= 0L) return coins
                }
            }
            return 0L
        }

        /**
         * The configured type is trimmed but not lowercased. A null response, a missing setting or
         * any unlisted value all fall back to "sensor", so "Sensor" or "pedometer" behave exactly
         * as "sensor".
         */
        fun getCurrentStepType(response: WalkerPageResponse?): String {
            val type = response?.setting?.stepAcquireType?.trim() ?: return "sensor"
            return when (type) {
                "dylan_step_count",
                "google_fit",
                "sensor",
                "wechat_werun",
                "vendor_health",
                "health_connect",
                "today_step_counter" -> type
                else -> "sensor"
            }
        }

        /**
         * Builds a single line of the page's step, status and exchange fields for the walker trace
         * logs.
         */
        fun describePage(response: WalkerPageResponse): String {
            return "date=${response.date}, steps=${response.steps}, displaySteps=${response.displaySteps}" +
                ", selectedSteps=${response.selectedSteps}, exchangeGold=${response.exchangeGold}" +
                ", walkStatus=${response.walkStatus}, walkStatusCode=${response.walkStatusCode}" +
                ", walkStatusText=${response.walkStatusText}, pageState=${response.pageState}" +
                ", canExchange=${response.canExchange}, canExchangeTime=${response.canExchangeTime}" +
                ", exchanged=${response.exchanged}, exchangeRecord=${response.exchangeRecord}"
        }

        /**
         * Returns today's start time in the device's default time zone, defaulting to 19:00. The
         * hour is clamped to 0..23 and the minute to 0..59, so an hour of 25 becomes 23. Seconds
         * and milliseconds are zeroed so comparisons land exactly on the minute.
         */
        fun exchangeStartCalendar(response: WalkerPageResponse): Calendar {
            val hour = response.setting?.exchangeStartHour ?: 19
            val minute = response.setting?.exchangeStartMinute ?: 0
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, hour.coerceIn(0, 23))
            calendar.set(Calendar.MINUTE, minute.coerceIn(0, 59))
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar
        }

        /**
         * Server texts win, first from texts and then from setting. Otherwise the text is built
         * from the start time: 19 and 0 give "晚上19:00后可兑换", and 20 and 5 give "晚上20:05后可兑换".
         */
        fun notExchangeableText(response: WalkerPageResponse): String {
            response.texts?.notExchangeableText?.let { return it }
            response.setting?.notExchangeableText?.let { return it }
            val exchangeStartHour = response.setting?.exchangeStartHour ?: 19
            val exchangeStartMinute = response.setting?.exchangeStartMinute ?: 0
            if (exchangeStartMinute == 0) {
                return "晚上$exchangeStartHour:00后可兑换"
            }
            return "晚上$exchangeStartHour:${exchangeStartMinute.toString().padStart(2, '0')}后可兑换"
        }

        // Groups digits in threes from the right, e.g. 12345 -> "12,345".
        fun formatSteps(steps: Long): String {
            val digits = steps.toString()
            val builder = StringBuilder()
            var count = 0
            for (index in digits.lastIndex downTo 0) {
                // A comma goes in before every third digit counted from the right. Tracing
                // 1234567: after 7, 6 and 5 the count is 3, so a comma is inserted before the 4,
                // and again before the 1, which gives "1,234,567".
                if (count > 0 && count % 3 == 0) {
                    builder.insert(0, ',')
                }
                builder.insert(0, digits[index])
                count++
            }
            return builder.toString()
        }

        /**
         * A known walk status decides on its own. Without one, a claimed page is not counting. A
         * page is also not counting when it has no exchange flag, no positive server steps, no
         * last sync time and none of the walking, started or exchangeable page states. Any other
         * unknown-status page counts as counting: for example, pageState "idle" with 0 steps gives
         * false, but the same page with 300 steps gives true.
         */
        fun isBackendCounting(response: WalkerPageResponse): Boolean {
            val walkStatus = resolveWalkStatus(response)
            if (isKnownWalkStatus(walkStatus)) {
                return walkStatus == "counting"
            }
            if (isBackendClaimed(response)) return false
            val pageState = response.pageState?.trim()?.lowercase(Locale.ROOT) ?: ""
            // The pageState read above is lowercased, so these comparisons ignore case. The
            // exchange-state decision in applyPageData compares the raw pageState instead.
            if (!response.canExchange && resolveServerSteps(response) <= 0L) {
                val lastSyncAt = response.lastSyncAt
                if ((lastSyncAt == null || lastSyncAt.isBlank()) &&
                    pageState != "walking" &&
                    pageState != "started" &&
                    pageState != "exchangeable"
                ) {
                    return false
                }
            }
            return true
        }

        /**
         * A known walk status decides on its own. Without one, the exchanged flag, the page states
         * exchanged or claimable, or any exchange record at all count as claimed. This means a
         * claimable page is treated as already exchanged.
         */
        fun isBackendClaimed(response: WalkerPageResponse): Boolean {
            val walkStatus = resolveWalkStatus(response)
            if (isKnownWalkStatus(walkStatus)) {
                return walkStatus == "claimed"
            }
            val pageState = response.pageState?.trim()?.lowercase(Locale.ROOT) ?: ""
            // pageState is compared after trimming and lowercasing, so "Exchanged " matches.
            return response.exchanged ||
                pageState == "exchanged" ||
                pageState == "claimable" ||
                response.exchangeRecord != null
        }

        /**
         * Compares against today's start time, so the result turns false again right after
         * midnight until that time is reached.
         */
        fun isExchangeTimeReached(response: WalkerPageResponse): Boolean {
            val now = Calendar.getInstance()
            val target = exchangeStartCalendar(response)
            return now.timeInMillis >= target.timeInMillis
        }

        /**
         * Only these three values count as a unified status. Anything else, including "", sends
         * the callers to the older response fields.
         */
        fun isKnownWalkStatus(status: String): Boolean {
            return status == "not_started" || status == "counting" || status == "claimed"
        }

        /**
         * Kept as a second name for resolveServerSteps; both give the same number.
         */
        fun resolveDisplaySteps(response: WalkerPageResponse): Long = resolveServerSteps(response)

        /**
         * A static entry point that forwards to the instance method on the given ViewModel.
         */
        fun requestPermissionIfNeeded(viewModel: WalkerViewModel) = viewModel.requestPermissionIfNeeded()

        /** The video button's text with its "翻 N 倍" put as [keyword]. */
        fun withKeyword(text: String, keyword: String) = DOUBLE_REWARD_PATTERN.replace(text, keyword)
    }

    /**
     * The single source of UI state. It is written here and by the loaders and collectors that
     * receive this instance, and it starts in the loading state. pageState is the read-only view
     * of it for observers.
     */
    val pageStateFlow = MutableStateFlow(WalkerUiState(isLoading = true))
    val pageState: StateFlow<WalkerUiState> = pageStateFlow.asStateFlow()

    /**
     * The last loaded page. Every check here reads it at call time. While it is null, claim checks
     * pass as not claimed and the step type falls back to "sensor".
     */
    var walkerPage: WalkerPageResponse? = null
    /**
     * Tried first by getExchangeRecordId, and only when positive. currentRecordId reads and writes
     * this same field.
     */
    var cachedRecordId: Long = 0L
    var pendingPermissionRequest = false
    /**
     * Set once per ViewModel, so applyPageData triggers the WeRun sync at most once, however many
     * pages load.
     */
    private var wechatRestoreDone = false
    /**
     * Set by startBackgroundTracking and by applyPageData, and cleared by clearLocalWalkingState.
     * It gates the WeChat bind dialog and the one-time WeRun sync.
     */
    var backgroundTrackingActive = false
    var permissionRequestShown = false
    /**
     * Read by beginWalkingWithCurrentBaseline to skip a second start. It is set inside that
     * method's coroutine and reset in its finally block.
     */
    private var isStarting = false
    /**
     * Steps walked since today's start, held in memory. getLocalSteps uses it last, after the two
     * step texts, and applyPageData uses it as one input to the displayed count.
     */
    var localRealtimeSteps: Long? = null
    var isRestoring = false
    /**
     * Each job is cancelled before it is replaced, and all four are cancelled in onCleared, so at
     * most one of each kind is pending at a time.
     */
    private var dailyResetJob: Job? = null
    private var exchangeTimeJob: Job? = null
    private var rewardRefreshJob: Job? = null
    private var rewardRetryJob: Job? = null
    /**
     * The record the delayed socket fallback waits for. The fallback refreshes only if this still
     * holds the same id when its delay ends, so clearing it or scheduling another record makes an
     * older fallback do nothing.
     */
    private var pendingRecordId: Long? = null
    /**
     * Also exposed as bonusExchangeKey. onReloadWebView reuses it as the ad session, and
     * showDoubleRewardOverlay clears it once an overlay has been shown for that same session.
     */
    var lastAdSessionId: String? = null
    /**
     * A one-shot guard so applyRealtimeSteps asks for at most one page refresh when steps cross
     * the exchange minimum. applyPageData resets it on every page.
     */
    private var refreshAfterRealtimeSent = false
    /**
     * Both this and claimSessionId are reset to their start values whenever a new page is applied.
     */
    var claimState = ClaimState.ClaimBase
    private var claimSessionId: String? = null

    /**
     * The listener holds this ViewModel. It is registered in init and removed in onCleared, so the
     * socket helper stops delivering messages to a cleared page.
     */
    private val socketListener = WalkerSocketListener(this)

    /**
     * Runs before the first page has loaded, while walkerPage is still null. At that point
     * syncTrackingServiceState sees type "sensor" and no backend start, so it only records whether
     * the service is running and clears backgroundTrackingActive. refreshPage at the end starts
     * the first load. The three collectors live in viewModelScope until the ViewModel is cleared.
     */
    init {
        logSocketState("进入走路赚钱页面")
        eventTracker.trackEntry("进入走路赚钱页面")
        socketHelper.addMessageListener(socketListener)
        viewModelScope.launch { ConnectionStateCollector(this@WalkerViewModel).collectState() }
        viewModelScope.launch { WalkerStepsCollector(this@WalkerViewModel).collectSteps() }
        viewModelScope.launch { StepEventStarter(this@WalkerViewModel).start() }
        // Placed before the first load so a service left running from earlier is seen before any
        // page decision is made.
        syncTrackingServiceState()
        scheduleDailyLocalStepReset()
        refreshPage()
    }

    // Trace hook for walker diagnostics; produces no output.
    private fun log(message: String) {
    }

    /**
     * Rebuilds the whole UI state from one response. It first reconciles the device's start record
     * with the backend: the record is cleared when the day is claimed, not started or from another
     * date, and re-created when the backend is counting but the device has no start record. It
     * then resolves the displayed steps, only ever from device-side steps, computes coins and the
     * exchange state, publishes the state, and schedules the refresh at the exchange start time.
     */
    fun applyPageData(response: WalkerPageResponse) {
        // A new page always drops any claim in progress, so claim bookkeeping never carries over
        // from an older page.
        claimState = ClaimState.ClaimBase
        claimSessionId = null
        val type = getCurrentStepType(response)
        val walkStatus = resolveWalkStatus(response)
        val hasUnifiedWalkStatus = isKnownWalkStatus(walkStatus)
        val notStarted = hasUnifiedWalkStatus && walkStatus == "not_started"
        val counting = hasUnifiedWalkStatus && walkStatus == "counting"
        val backendClaimed = isBackendClaimed(response)
        val backendCounting = isBackendCounting(response)
        // Started means counting or already claimed. A claimed day still counts as started for the
        // button texts.
        val backendStarted = backendCounting || backendClaimed
        val serviceBackedType = WalkerStartStateStore.isSupportedType(type)
        val serverDisplaySteps = resolveServerSteps(response)

        // Backend dates arrive as yyyy-MM-dd or yyyyMMdd.
        val rawDate = response.date?.trim() ?: ""
        // Anything that is neither ten characters with dashes at positions 4 and 7, nor a run of
        // eight leading digits, becomes null.
        val walkerDate: String? = if (!rawDate.isBlank()) {
            if (rawDate.length >= 10 && rawDate[4] == '-' && rawDate[7] == '-') {
                rawDate.take(10)
            } else if (rawDate.length >= 8 && rawDate.take(8).all { it.isDigit() }) {
                rawDate.substring(0, 4) + "-" + rawDate.substring(4, 6) + "-" + rawDate.substring(6, 8)
            } else {
                null
            }
        } else {
            null
        }
        // A missing or unparseable date counts as today, so it can never on its own clear the
        // local walking state.
        val sameWalkerDate = if (walkerDate == null) {
            true
        } else {
            // Compared against the device's local date, so a server date near midnight can differ
            // from the device's and clear today's start record.
            walkerDate == SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        }

        // Read before the clearing below. The restore branch still sees the right answer, because
        // every case that clears the record also fails one of the restore conditions.
        val localStartedToday = WalkerStartStateStore.hasStartedToday(appContext, type)
        val realtimeSteps = localRealtimeSteps
        val rawPage = describePage(response)
        log(
            "[walker.steps] vm_apply_page_start type=$type, walkStatus=$walkStatus, backendCounting=$backendCounting" +
                ", backendClaimed=$backendClaimed, backendStarted=$backendStarted, sameWalkerDate=$sameWalkerDate" +
                ", localStartedToday=$localStartedToday, localRealtimeSteps=$realtimeSteps" +
                ", serverDisplaySteps=$serverDisplaySteps, rawPage=$rawPage"
        )

        // The false argument only leaves the step texts alone, since the state is rewritten below
        // anyway. A running service is still stopped and both preference files are cleared.
        if (backendClaimed) {
            clearLocalWalkingState(type, "applyPageData_claimed", false)
        } else if (notStarted || !sameWalkerDate) {
            clearLocalWalkingState(type, "applyPageData_" + if (notStarted) "not_started" else "date_changed", false)
        }

        // This handles the backend counting while the device has no start record for today. A
        // start record is re-created only for a background step type with its permission granted.
        if (!localStartedToday && !backendClaimed && backendCounting && sameWalkerDate && isBackgroundStepType(type)) {
            if (!hasPermissionForType(type)) {
                log(
                    "[walker.steps] vm_restore_local_start_skip_permission type=$type" +
                        ", backendCounting=$backendCounting, sameWalkerDate=$sameWalkerDate"
                )
            } else {
                // The baseline is the larger of the server steps and the repository's cached
                // steps, each clamped to 0 or more. For example, 3000 server steps and 3500 cached
                // steps give a baseline of 3500.
                val cachedSteps = repository.getCachedSteps(type) ?: 0L
                val baselineSteps = max(
                    if (serverDisplaySteps < 0L) 0L else serverDisplaySteps,
                    if (cachedSteps < 0L) 0L else cachedSteps
                )
                // restoredRelative is whatever the store reports right after this call. It becomes
                // the in-memory step count.
                WalkerStartStateStore.markStarted(appContext, type, "backend_counting_restore", baselineSteps)
                val restoredRelative = WalkerStartStateStore.getRelativeSteps(appContext, type) ?: 0L
                localRealtimeSteps = restoredRelative
                backgroundTrackingActive = true
                log(
                    "[walker.steps] vm_restore_local_start type=$type, backendCounting=$backendCounting" +
                        ", serverDisplaySteps=$serverDisplaySteps, cachedSteps=$cachedSteps" +
                        ", baselineSteps=$baselineSteps, restoredRelative=$restoredRelative"
                )
                // Types the store supports get the background service. Other background types only
                // reload the page.
                if (WalkerStartStateStore.isSupportedType(type)) {
                    startBackgroundTracking(type)
                } else {
                    reloadPageState(false)
                }
            }
        }

        // Re-read after the possible clear or restore above. It is used only in the logs.
        val localStartedNow = WalkerStartStateStore.hasStartedToday(appContext, type)
        var clientSteps: Long
        // The displayed steps always come from the device, never from the server. They are the
        // larger of the in-memory and stored relative steps. The count is 0 when claimed, not
        // started, from another date, a non-background type, or not started today on this device.
        if (!backendClaimed && backendStarted && sameWalkerDate && isBackgroundStepType(type)) {
            if (WalkerStartStateStore.hasStartedToday(appContext, type)) {
                val memorySteps = localRealtimeSteps ?: 0L
                val storedSteps = WalkerStartStateStore.getRelativeSteps(appContext, type) ?: 0L
                // Taking the larger value keeps a stale or zero in-memory count from lowering a
                // stored count that is higher.
                clientSteps = max(localRealtimeSteps ?: 0L, storedSteps)
                if (clientSteps < 0L) clientSteps = 0L
                log(
                    "[walker.steps] vm_resolve_client_steps type=$type, memorySteps=$memorySteps" +
                        ", storedSteps=$storedSteps, resolvedSteps=$clientSteps"
                )
            } else {
                log("[walker.steps] vm_resolve_client_steps_zero type=$type, reason=not_started_today")
                clientSteps = 0L
            }
        } else {
            // Computed only for the log. On this path the client steps are always 0.
            val shouldUseClient = isBackgroundStepType(type)
            log(
                "[walker.steps] vm_resolve_client_steps_zero type=$type, reason=guard, backendClaimed=$backendClaimed" +
                    ", backendStarted=$backendStarted, sameWalkerDate=$sameWalkerDate, shouldUseClient=$shouldUseClient"
            )
            clientSteps = 0L
        }

        val hasPermission = hasPermissionForType(type)
        // The service is only ensured while the backend is counting, the permission is granted and
        // the type is supported by the start store.
        val serviceActive = if (backendCounting && hasPermission && serviceBackedType) {
            ensureBackgroundTrackingForToday(type)
        } else {
            false
        }
        // If the backend has not started, both the flag and the in-memory steps are reset. A
        // claimed day keeps its last client steps in memory.
        backgroundTrackingActive = backendCounting && hasPermission
        if (!backendStarted) {
            backgroundTrackingActive = false
            localRealtimeSteps = 0L
        } else {
            localRealtimeSteps = if (clientSteps < 0L) 0L else clientSteps
        }
        // The same clamped client steps, or 0 when the backend has not started.
        val resolvedDisplaySteps = if (backendStarted) {
            if (clientSteps < 0L) 0L else clientSteps
        } else {
            0L
        }
        // Claimed days and days with no steps always show 0 coins.
        val exchangeableCoins = if (!backendClaimed && resolvedDisplaySteps > 0L) {
            calculateExchangeCoins(resolvedDisplaySteps, response)
        } else {
            0L
        }

        if (resolvedDisplaySteps <= 0L) {
            log(
                "applyPageData resolvedDisplaySteps=0: walkStatus=$walkStatus, hasUnifiedWalkStatus=$hasUnifiedWalkStatus" +
                    ", backendStarted=$backendStarted, sameWalkerDate=$sameWalkerDate, localStartedToday=$localStartedNow" +
                    ", serverDisplaySteps=$serverDisplaySteps, cachedLocalSteps=$clientSteps" +
                    ", raw steps=${response.steps}, displaySteps=${response.displaySteps}" +
                    ", selectedSteps=${response.selectedSteps}, selectedSource=${response.selectedSource}" +
                    ", riskStatus=${response.riskStatus}, riskReason=${response.riskReason}" +
                    ", sourceSteps=${response.sourceSteps}, lastSyncAt=${response.lastSyncAt}"
            )
        }
        log(
            "applyPageData raw steps=${response.steps}, displaySteps=${response.displaySteps}" +
                ", selectedSteps=${response.selectedSteps}, serverDisplaySteps=$serverDisplaySteps" +
                ", cachedLocalSteps=$clientSteps, walkStatus=$walkStatus, walkStatusCode=${response.walkStatusCode}" +
                ", walkStatusText=${response.walkStatusText}, backendStarted=$backendStarted" +
                ", sameWalkerDate=$sameWalkerDate, localStartedToday=$localStartedNow" +
                ", serviceBackedType=$serviceBackedType, serviceActive=$serviceActive" +
                ", resolvedDisplaySteps=$resolvedDisplaySteps, sourceSteps=${response.sourceSteps}" +
                ", selectedSource=${response.selectedSource}, exchangeGold=${response.exchangeGold}" +
                ", pageState=${response.pageState}, canExchange=${response.canExchange}" +
                ", canExchangeTime=${response.canExchangeTime}, exchanged=${response.exchanged}"
        )

        val todayStepsText = formatSteps(resolvedDisplaySteps)
        val totalStepsText = formatSteps(resolvedDisplaySteps)
        // A missing minimum, or one below 1, becomes 1, as in buildButtonText.
        val minExchangeSteps = response.setting?.minExchangeSteps?.takeIf { it >= 1L } ?: 1L
        val reachedMinSteps = resolvedDisplaySteps >= minExchangeSteps
        val hasCoins = exchangeableCoins > 0L
        val exchangeTimeOpen = response.canExchangeTime || isExchangeTimeReached(response)
        val backendExchangeable = response.canExchange || response.pageState == "exchangeable"
        // The checks run in order: claimed; not started; counting with minimum steps, coins and an
        // open time window; counting otherwise; then older pages without a unified status. For
        // example, a counting page at 18:30 with 5000 steps, a minimum of 1000, 50 coins, a 19:00
        // start and canExchangeTime false is NotExchangeable. The counting branch ignores
        // canExchange; only the older-page branch accepts it.
        val exchangeState: ExchangePageState = if (backendClaimed) {
            ExchangePageState.Exchanged
        } else if (notStarted) {
            ExchangePageState.NotExchangeable
        } else if (counting && reachedMinSteps && hasCoins && exchangeTimeOpen) {
            ExchangePageState.Exchangeable
        } else if (counting) {
            ExchangePageState.NotExchangeable
        } else if ((!hasUnifiedWalkStatus && response.pageState == "claimable") ||
            (!hasUnifiedWalkStatus && (response.exchanged || response.pageState == "exchanged"))
        ) {
            ExchangePageState.Exchanged
        } else if (!backendStarted || !reachedMinSteps || !hasCoins || (!backendExchangeable && !exchangeTimeOpen)) {
            ExchangePageState.NotExchangeable
        } else {
            ExchangePageState.Exchangeable
        }

        // This matches backgroundTrackingActive as set above, except that it stays true on a
        // counting day even after a failed service start.
        val hasStartedWalking = backendCounting && hasPermission
        val wechatBound = response.wechatBound
        // The bind dialog opens only for a WeRun source on an active walk whose response asks for
        // binding.
        val showWechatBind = backgroundTrackingActive &&
            getCurrentStepType(response) == "wechat_werun" &&
            response.needWechatBind
        val buttonText = buildButtonText(response, exchangeState, resolvedDisplaySteps, backendStarted, walkStatus)
        val hintText = buildHintText(response, exchangeState, resolvedDisplaySteps)
        val rewardVideoButtonText = response.texts?.rewardVideoButtonText?.takeIf { !it.isBlank() }
            ?: "看视频翻倍领金币"
        // The default and server texts lose their multiplier, so "看视频翻2倍领金币" becomes "看视频翻倍领金币".
        val videoButtonText = DOUBLE_REWARD_PATTERN.replace(rewardVideoButtonText, "翻倍")
        val ruleConfirmText = response.texts?.ruleConfirmText ?: "好的"

        // The state is replaced, not copied. Any field not passed here takes WalkerUiState's
        // default rather than its previous value, and coinState and message are explicitly
        // cleared.
        pageStateFlow.value = WalkerUiState(
            pageState = exchangeState,
            todayStepsText = todayStepsText,
            totalStepsText = totalStepsText,
            exchangeableCoins = exchangeableCoins,
            isClaimed = backendClaimed,
            exchangeButtonText = buttonText,
            exchangeHintText = hintText,
            rewardVideoButtonText = videoButtonText,
            ruleConfirmText = ruleConfirmText,
            coinState = null,
            hasStartedWalking = hasStartedWalking,
            wechatBound = wechatBound,
            showWechatBindDialog = showWechatBind,
            isLoading = false,
            message = null
        )
        log(
            "[walker.steps] vm_apply_page_ui type=$type, pageState=$exchangeState, displaySteps=$resolvedDisplaySteps" +
                ", todayStepsText=$todayStepsText, totalStepsText=$totalStepsText" +
                ", exchangeableCoins=$exchangeableCoins, hasStartedWalking=${backendCounting && hasPermission}"
        )

        // Lets the next realtime update ask for one more refresh after this page.
        refreshAfterRealtimeSent = false
        // The earlier timer is cancelled first, so only the current page's start time is pending.
        // No timer is set once the start time has passed or once the page is exchangeable or
        // exchanged.
        exchangeTimeJob?.cancel()
        if (!response.exchanged && exchangeState == ExchangePageState.NotExchangeable) {
            val now = Calendar.getInstance()
            val target = exchangeStartCalendar(response)
            // For example, at 18:30 with a 19:00 start, the delay is 1,800,000 ms, after which the
            // page reloads.
            val delayMs = target.timeInMillis - now.timeInMillis
            if (delayMs > 0L) {
                log("scheduleExchangeTimeRefreshIfNeeded() target=${target.time}, delayMs=$delayMs")
                exchangeTimeJob = viewModelScope.launch { delay(delayMs); refreshPage() }
            }
        }

        // A bound WeRun walk that still shows no steps triggers a single sync for the life of this
        // ViewModel.
        if (backgroundTrackingActive && type == "wechat_werun" && response.wechatBound &&
            resolvedDisplaySteps <= 0L && !wechatRestoreDone
        ) {
            wechatRestoreDone = true
            syncWechatSteps()
        }
    }

    /**
     * WeRun sources never get the motion permission prompt; their steps arrive through the WeChat
     * binding instead.
     */
    private fun showPermissionRequestIfNotWechat() {
        if (getCurrentStepType(walkerPage) == "wechat_werun") {
            return
        }
        showPermissionRequest()
    }

    /**
     * Returns the first positive of the total, bonus and base coins, or 0.0 when none is positive.
     */
    private fun resolveRecordCoins(record: WalkerRecordData): Double {
        record.totalCoin.takeIf { it > 0.0 }?.let { return it }
        record.bonusCoin.takeIf { it > 0.0 }?.let { return it }
        record.baseCoin.takeIf { it > 0.0 }?.let { return it }
        return 0.0
    }

    /**
     * Pushes today's steps to the server before a reward ad, so the ad's reward sees current
     * steps. It does nothing for a missing or claimed page, when today's start record is for
     * another type or date, or when there are no steps. Failures are only logged.
     */
    private suspend fun preSyncStepsBeforeRewardAd() {
        val page = walkerPage
        if (page == null || isBackendClaimed(page)) {
            return
        }
        val type = getCurrentStepType(page)
        val sp = appContext.getSharedPreferences("walker_daily_start", Context.MODE_PRIVATE)
        val startDate = sp.getString("start_date", null)
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        // Both checks read the walker_daily_start preferences that markStarted and
        // clearLocalWalkingState maintain, and compare against the device's local date.
        if (startDate != today || sp.getString("step_acquire_type", null) != type) {
            return
        }

        // When a reading exists, it is merged by the repository and converted to steps since
        // today's start. If the conversion yields null, the displayed steps are used instead.
        val reading = stepSourceProvider.readSteps(type)
        val resolved = if (reading != null) {
            val merged = repository.mergeStepReading(type, reading)
            // This assumes the store's conversion returns steps relative to today's start, which
            // is what applyRealtimeSteps expects to receive.
            val relative = WalkerStartStateStore.toRelativeSteps(appContext, type, merged.source, merged.steps)
                ?: getLocalSteps()
            merged.copy(steps = if (relative < 0L) 0L else relative)
        } else {
            // Without a reading, a synthetic one is built from the displayed steps under a source
            // name. Note that dylan_step_count maps to "dylan_step_counter", and both "sensor" and
            // unknown types map to "sensor_step_counter".
            val source = when (type) {
                "dylan_step_count" -> "dylan_step_counter"
                "google_fit" -> "google_fit"
                "wechat_werun" -> "wechat_werun"
                "vendor_health" -> "vendor_health"
                "health_connect" -> "health_connect"
                "today_step_counter" -> "today_step_counter"
                else -> "sensor_step_counter"
            }
            val localSteps = getLocalSteps()
            StepReading(source, localSteps, SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()))
        }

        var steps = resolved.steps
        if (steps < 0L) steps = 0L
        // A count of zero is never sent, so a walk with no steps makes no network call.
        if (steps <= 0L) {
            return
        }
        // The UI is updated before the network call, so the displayed steps and coins move even if
        // the sync fails.
        applyRealtimeSteps(steps, type)
        // The same clamped steps are sent that were just shown.
        val result = repository.syncSteps(resolved.copy(steps = steps), false)
        result.onSuccess { response ->
            val dailySteps = response.daily?.selectedSteps
            val snapshotSteps = response.snapshot?.steps
            log(
                "[walker.steps] reward_ad_pre_sync_success type=$type, steps=$steps, dailySteps=$dailySteps" +
                    ", snapshotSteps=$snapshotSteps, message=${response.message}"
            )
        }
        result.exceptionOrNull()?.let { error ->
            log("[walker.steps] reward_ad_pre_sync_failed type=$type, steps=$steps: ${error.message}")
        }
    }

    // Waits up to five seconds for the ad SDK to become ready.
    private suspend fun awaitAdSdkReady(): Boolean {
        // Polls every 100 ms against a fixed deadline. The final readiness check makes it return
        // false once about five seconds have passed without the SDK becoming ready.
        val deadline = System.currentTimeMillis() + 5000L
        while (!AdSdkState.isReady() && System.currentTimeMillis() < deadline) {
            delay(100L)
        }
        return AdSdkState.isReady()
    }

    private fun currentStepType(): String {
        return getCurrentStepType(walkerPage)
    }

    /**
     * Prefers a positive cached id, then a positive id from the page's exchange record, and
     * otherwise returns 0.
     */
    fun getExchangeRecordId(): Long {
        cachedRecordId.takeIf { it > 0L }?.let { return it }
        val recordId = walkerPage?.exchangeRecord?.id?.takeIf { it > 0L }
        return recordId ?: 0L
    }

    /**
     * Recomputes coins from the displayed steps whenever there are any. Otherwise it falls back to
     * the coins last shown, clamped to 0 or more.
     */
    fun getExchangeCoin(response: WalkerPageResponse?): Long {
        val localSteps = getLocalSteps()
        if (response != null && localSteps > 0L) {
            return calculateExchangeCoins(localSteps, response)
        }
        val coins = pageStateFlow.value.exchangeableCoins
        return if (coins < 0L) 0L else coins
    }

    /**
     * Schedules the next local reset for 00:00:01 the following day. When the job fires it clears
     * local state, reloads the page and schedules itself again, so it repeats nightly while the
     * ViewModel lives. Any earlier job is cancelled first, so only one reset is ever pending.
     */
    fun scheduleDailyLocalStepReset() {
        dailyResetJob?.cancel()
        val now = Calendar.getInstance()
        val next = Calendar.getInstance()
        // add then set moves the target to the next day first and then to 00:00:01 on it. For
        // example, from 23:59:59.500 the delay is 1,500 ms.
        next.add(Calendar.DAY_OF_YEAR, 1)
        next.set(Calendar.HOUR_OF_DAY, 0)
        next.set(Calendar.MINUTE, 0)
        next.set(Calendar.SECOND, 1)
        next.set(Calendar.MILLISECOND, 0)
        var delayMs = next.timeInMillis - now.timeInMillis
        // The delay never drops below one second.
        if (delayMs < 1000L) {
            delayMs = 1000L
        }
        log("scheduleDailyLocalStepReset() next=${next.time}, delayMs=$delayMs")
        // The type is read when the job fires, not when it is scheduled, so a page loaded in
        // between decides which type is cleared.
        dailyResetJob = viewModelScope.launch { delay(delayMs); clearLocalWalkingState(currentStepType(), "daily_reset", true); refreshPage(); scheduleDailyLocalStepReset() }
    }

    /**
     * Only the sensor-based types need ACTIVITY_RECOGNITION, and only on API 29 or later. Every
     * other case returns null.
     */
    fun getRequiredPermission(): String? {
        return when (getCurrentStepType(walkerPage)) {
            "today_step_counter", "sensor", "dylan_step_count" -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Manifest.permission.ACTIVITY_RECOGNITION
                } else null
            }
            else -> null
        }
    }

    /**
     * Shows the overlay only for a non-blank session and a positive amount, passing 0.0 as the
     * second amount. If it was shown for the remembered session, that session is forgotten, so the
     * next double request in onReloadWebView starts a new one.
     */
    fun showDoubleRewardOverlay(rewardType: Int, coinAmount: Double, adSessionId: String, source: String) {
        val sessionId = adSessionId.trim()
        if (!sessionId.isBlank() && !(coinAmount <= 0.0)) {
            val shown = AdRewardOverlayActivity.show(appContext, coinAmount, 0.0, sessionId, source, true, rewardType)
            log("走路双倍奖励图片弹层: source=$source, shown=$shown, adSessionId=$sessionId, coinAmount=$coinAmount")
            // A different session leaves lastAdSessionId untouched.
            if (lastAdSessionId == sessionId) {
                lastAdSessionId = null
            }
            return
        }
        log("走路双倍奖励弹层跳过: source=$source, adSessionId=$sessionId, coinAmount=$coinAmount")
    }

    /**
     * Every refresh is reported as an event before the load is launched. Loads are not
     * deduplicated, so repeated calls can run at the same time.
     */
    fun refreshPage() {
        trackEvent("refresh", "")
        viewModelScope.launch { loadPage(this@WalkerViewModel) }
    }

    /**
     * Reads the helper's state, connection flag and debug URL only to build a log line.
     */
    fun logSocketState(prefix: String) {
        val state = socketHelper.connectionState.value
        val connected = socketHelper.isConnected()
        val wsUrl = socketHelper.currentWebSocketUrlForDebug()
        log("$prefix WebSocket: state=$state, connected=$connected, url=$wsUrl")
    }

    /**
     * A trigger that arrives while a refresh is still running is dropped, not queued.
     */
    fun triggerRewardRefresh(recordId: Long, reason: String) {
        if (rewardRefreshJob?.isActive == true) {
            log("走路双倍广告回调刷新已在进行，忽略重复触发 reason=$reason, recordId=$recordId")
            return
        }
        rewardRefreshJob = viewModelScope.launch { refreshWithAdRetry(this@WalkerViewModel, reason, recordId) }
    }

    /**
     * Waits three seconds for the socket to deliver the reward. After that, the refresh runs only
     * if the pending record has not changed. Without replaceExisting, a fallback that is already
     * waiting wins and this call only updates pendingRecordId. With replaceExisting, the old wait
     * is cancelled and a new three-second wait starts.
     */
    fun scheduleRewardRetry(recordId: Long, reason: String, replaceExisting: Boolean = false) {
        pendingRecordId = recordId
        if (rewardRetryJob?.isActive == true) {
            if (!replaceExisting) {
                log("走路双倍广告已在等待WebSocket回调，忽略重复兜底 reason=$reason, recordId=$recordId")
                return
            }
            rewardRetryJob?.cancel()
        }
        // The check runs after the delay, so clearPendingDoubleReward or a later schedule for
        // another record turns this wait into a no-op.
        rewardRetryJob = viewModelScope.launch { delay(3_000L); if (pendingRecordId == recordId) triggerRewardRefresh(recordId, reason) }
    }

    /**
     * Called once the reward has been handled, so the delayed fallback neither fires nor matches a
     * stale record.
     */
    fun clearPendingDoubleReward(reason: String) {
        if (pendingRecordId != null || rewardRetryJob?.isActive == true) {
            log("清理走路双倍广告WebSocket等待状态 reason=$reason, pendingRecordId=$pendingRecordId")
        }
        pendingRecordId = null
        rewardRetryJob?.cancel()
        rewardRetryJob = null
    }

    /**
     * Returns true only on a counting day whose displayed steps reach the minimum and whose shown
     * and recomputed coins are both positive. Every other case sets a message and returns false. A
     * claimed page also clears local state and shows the exchanged state, and enough steps with no
     * coins switch the page to the insufficient-steps state.
     */
    fun validateExchangePreconditions(): Boolean {
        val page = walkerPage
        if (page != null && isBackendClaimed(page)) {
            markClaimed(getCurrentStepType(page), "validateExchangePreconditions_claimed")
            pageStateFlow.update {
                it.copy(
                    pageState = ExchangePageState.Exchanged,
                    exchangeableCoins = 0L,
                    message = "今日已兑换，明日再来"
                )
            }
        } else if (page != null && isBackendCounting(page)) {
            val localSteps = getLocalSteps()
            val minSteps = page.setting?.minExchangeSteps?.takeIf { it >= 1L } ?: 1L
            // getLocalSteps reads the shown step text first. For example, "850" under a minimum of
            // 1000 gives the walk-first message.
            if (localSteps < minSteps) {
                pageStateFlow.update { it.copy(message = "开始走路后产生步数才可兑换") }
            } else {
                // Both checks are needed: the shown coins may be stale, and the recomputed ones
                // follow the current setting.
                if (pageStateFlow.value.exchangeableCoins > 0L && getExchangeCoin(page) > 0L) {
                    return true
                }
                pageStateFlow.update {
                    it.copy(
                        pageState = ExchangePageState.NotExchangeable,
                        exchangeableCoins = 0L,
                        exchangeButtonText = "步数不足，暂不可兑换",
                        coinState = null,
                        isLoading = false,
                        message = "步数不足，暂不可兑换"
                    )
                }
            }
        } else {
            pageStateFlow.update { it.copy(message = "请先点击开始走路") }
        }
        return false
    }

    /**
     * Brings the tracking service in line with the loaded page. A claimed day stops tracking, and
     * a counting day restarts the service for supported types. backgroundTrackingActive becomes
     * true only while the backend is counting, whatever the service reports. The remaining reads
     * feed only the log.
     */
    fun syncTrackingServiceState() {
        val type = getCurrentStepType(walkerPage)
        val latest = walkerPage
        if (latest != null && isBackendClaimed(latest)) {
            markClaimed(type, "syncTrackingServiceState")
            log("syncTrackingServiceState() type=$type, backend claimed, stopped local tracking")
            return
        }

        // This is false while no page is loaded, so the call from init never starts the service.
        val backendStarted = walkerPage?.let { isBackendCounting(it) } == true
        val serviceActive = if (backendStarted) {
            if (WalkerStartStateStore.isSupportedType(type)) ensureBackgroundTrackingForToday(type) else WalkerStepTrackingService.isTrackingType(type)
        } else {
            WalkerStepTrackingService.isTrackingType(type)
        }
        // This is set even when the service start fails, and startBackgroundTracking's own failure
        // handler runs earlier in that call.
        backgroundTrackingActive = backendStarted

        // Recomputed only for the log line; ensureBackgroundTrackingForToday does its own date and
        // type check.
        val sp = appContext.getSharedPreferences("walker_daily_start", Context.MODE_PRIVATE)
        val startDate = sp.getString("start_date", null)
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        val localStarted = startDate == today && sp.getString("step_acquire_type", null) == type
        val serviceRunning = WalkerStepTrackingService.isTrackingType(type)
        log(
            "syncTrackingServiceState() type=$type, backendStarted=$backendStarted, localStartedToday=$localStarted" +
                ", serviceActive=$serviceActive, serviceRunning=$serviceRunning"
        )
    }

    /**
     * Reports under event id 10056, with text built from the event's name and "action=<action>",
     * plus ",<extra>" when extra is not blank. For example, refreshPage sends "action=refresh".
     */
    fun trackEvent(action: String, extra: String) {
        val builder = StringBuilder("action=").append(action)
        if (!extra.isBlank()) {
            builder.append(",")
            builder.append(extra)
        }
        val detail = builder.toString()
        val text = eventName(10056) + ": " + detail
        eventTracker.trackEvent(10056, text)
    }

    /**
     * Stops the service if it runs for this type or for the stored started type, so a walk started
     * under a previously configured type also ends. It then removes today's start record and the
     * realtime-step keys and resets the in-memory flags and steps. stopService only controls
     * whether the shown step texts drop to "0".
     */
    fun clearLocalWalkingState(type: String, reason: String, stopService: Boolean) {
        val startedType = WalkerStartStateStore.getStartedType(appContext)
        val serviceRunning = WalkerStepTrackingService.isTrackingType(type)
        val startedServiceRunning = startedType != null && WalkerStepTrackingService.isTrackingType(startedType)
        log(
            "clearLocalWalkingState() reason=$reason, type=$type, startedType=$startedType, stopService=true" +
                ", serviceRunningForType=$serviceRunning, serviceRunningForStartedType=$startedServiceRunning"
        )

        // A failure to stop is logged and swallowed, so the preference and flag resets below
        // always run.
        if (serviceRunning || startedServiceRunning) {
            runCatching { WalkerStepTrackingService.stop(appContext) }.exceptionOrNull()?.let { error ->
                log("clearLocalWalkingState() stop service failed: ${error.message}")
            }
        }

        // apply writes asynchronously, but later reads through the same SharedPreferences instance
        // already see the removals.
        appContext.getSharedPreferences("walker_daily_start", Context.MODE_PRIVATE)
            .edit()
            .remove("start_date")
            .remove("step_acquire_type")
            .remove("start_baseline_ready")
            .remove("start_baseline_steps")
            .remove("relative_steps")
            .remove("start_source")
            .apply()

        val realtimePrefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        realtimePrefs.getString(PREF_TYPE, null)
        // Removes the realtime keys in one edit, so the date, type and step values disappear
        // together.
        realtimePrefs.edit().remove(PREF_DATE).remove(PREF_TYPE).remove(PREF_STEPS).apply()

        permissionRequestShown = false
        backgroundTrackingActive = false
        localRealtimeSteps = 0L

        // applyPageData passes false here because it rewrites these fields itself right
        // afterwards.
        if (stopService) {
            pageStateFlow.update {
                it.copy(todayStepsText = "0", totalStepsText = "0", hasStartedWalking = false)
            }
        }
    }

    /**
     * Takes steps that are already relative to today's start and patches them into the current
     * state. The stored relative count never decreases. Readings are ignored when no walk started
     * today, and a claimed page or exchanged UI stops tracking instead. After the update, it asks
     * once for a page reload when the steps cross the minimum after the exchange time.
     */
    fun applyRealtimeSteps(steps: Long, type: String) {
        val currentPageState = pageStateFlow.value.pageState
        val latest = walkerPage
        val backendClaimed = latest?.let { isBackendClaimed(it) }
        val startedToday = WalkerStartStateStore.hasStartedToday(appContext, type)
        val storedRelative = WalkerStartStateStore.getRelativeSteps(appContext, type)
        log(
            "[walker.steps] vm_apply_realtime_start type=$type, inputSteps=$steps, alreadyRelative=true" +
                ", pageState=$currentPageState, backendClaimed=$backendClaimed, hasStartedToday=$startedToday" +
                ", storedRelative=$storedRelative, localRealtimeSteps=$localRealtimeSteps"
        )

        // The claimed check runs twice, against the UI state and against the loaded page. Failing
        // either one leads to markClaimed below.
        if (pageStateFlow.value.pageState != ExchangePageState.Exchanged) {
            val page = walkerPage
            if (page == null || !isBackendClaimed(page)) {
                // Resets the in-memory count so getLocalSteps cannot fall back to steps from an
                // earlier walk.
                if (!WalkerStartStateStore.hasStartedToday(appContext, type)) {
                    localRealtimeSteps = 0L
                    log("[walker.steps] vm_apply_realtime_ignored_not_started_today type=$type, steps=$steps")
                    return
                }

                // The stored value is raised to the input but never lowered. For example, a stored
                // 4200 with an input of 3900 keeps 4200, so a late or reset reading cannot make
                // the shown count go backwards.
                var relative: Long? = null
                if (WalkerStartStateStore.hasStartedToday(appContext, type)) {
                    val prefs = appContext.getSharedPreferences("walker_daily_start", Context.MODE_PRIVATE)
                    val inputSteps = if (steps < 0L) 0L else steps
                    val currentRelativeSteps = prefs.getLong("relative_steps", 0L)
                    // A negative stored value counts as 0 before the comparison.
                    val maxRelative = max(if (currentRelativeSteps >= 0L) currentRelativeSteps else 0L, inputSteps)
                    prefs.edit().putLong("relative_steps", maxRelative).apply()
                    relative = maxRelative
                }
                var normalized = relative ?: if (steps < 0L) 0L else steps
                if (normalized < 0L) {
                    normalized = 0L
                }
                localRealtimeSteps = normalized
                val formatted = formatSteps(normalized)

                // update may run this lambda more than once under contention. It reads walkerPage
                // afresh each time and leaves an exchanged state untouched.
                pageStateFlow.update { state ->
                    if (state.pageState == ExchangePageState.Exchanged) {
                        state
                    } else {
                        val currentPage = walkerPage
                        val coins = calculateExchangeCoins(normalized, currentPage)
                        val exchangeState = if (currentPage != null) {
                            if (isBackendClaimed(currentPage)) {
                                ExchangePageState.Exchanged
                            } else if (isBackendCounting(currentPage)) {
                                // The exchange state is recomputed only for a counting page.
                                // Otherwise the current state is kept.
                                val minExchangeSteps = currentPage.setting?.minExchangeSteps?.takeIf { it >= 1L } ?: 1L
                                val exchangeOpen = currentPage.canExchange ||
                                    currentPage.canExchangeTime ||
                                    isExchangeTimeReached(currentPage)
                                // The same three conditions as applyPageData's counting branch:
                                // minimum steps, positive coins and an open window.
                                if (normalized >= minExchangeSteps && coins > 0L && exchangeOpen) {
                                    ExchangePageState.Exchangeable
                                } else {
                                    ExchangePageState.NotExchangeable
                                }
                            } else {
                                state.pageState
                            }
                        } else {
                            state.pageState
                        }
                        // Without a page, the last shown started flag is kept for the button text.
                        val backendStarted = if (currentPage != null) {
                            isBackendCounting(currentPage)
                        } else {
                            state.hasStartedWalking
                        }
                        // Only an Available coin state takes the new amount. Any other coin state
                        // is kept as it is.
                        var coinState = state.coinState
                        if (coinState is ExchangeCoinState.Available) {
                            coinState = coinState.copy(coins = coins)
                        }
                        val buttonText = currentPage?.let {
                            buildButtonText(it, exchangeState, normalized, backendStarted, resolveWalkStatus(it))
                        } ?: state.exchangeButtonText
                        val hintText = currentPage?.let {
                            buildHintText(it, exchangeState, normalized)
                        } ?: state.exchangeHintText
                        state.copy(
                            pageState = exchangeState,
                            todayStepsText = formatted,
                            totalStepsText = formatted,
                            exchangeableCoins = coins,
                            exchangeButtonText = buttonText,
                            exchangeHintText = hintText,
                            coinState = coinState,
                            hasStartedWalking = true
                        )
                    }
                }

                val storedAfter = WalkerStartStateStore.getRelativeSteps(appContext, type)
                log(
                    "[walker.steps] vm_apply_realtime_ui type=$type, alreadyRelative=true, inputSteps=$steps" +
                        ", normalized=$normalized, formattedSteps=$formatted, storedRelative=$storedAfter"
                )

                // The refresh goes out only when the loaded page's type matches these steps, the
                // page is unclaimed, the UI still shows NotExchangeable and the start time has
                // passed.
                val refreshed = walkerPage
                if (refreshed != null &&
                    !refreshAfterRealtimeSent &&
                    !isBackendClaimed(refreshed) &&
                    pageStateFlow.value.pageState == ExchangePageState.NotExchangeable &&
                    getCurrentStepType(refreshed) == type &&
                    isExchangeTimeReached(refreshed)
                ) {
                    // Uses the same clamp-to-1 minimum as everywhere else.
                    val minExchangeSteps = refreshed.setting?.minExchangeSteps?.takeIf { it >= 1L } ?: 1L
                    if (normalized >= minExchangeSteps) {
                        refreshAfterRealtimeSent = true
                        log(
                            "refreshAfterRealtimeStepsIfExchangeable() local steps reached exchange boundary type=$type" +
                                ", steps=$normalized, minExchangeSteps=$minExchangeSteps"
                        )
                        refreshPage()
                    }
                }
                return
            }
        }

        // Reached when the UI shows Exchanged or the page is claimed. Either way, the service
        // stops and the shown steps drop to "0".
        markClaimed(type, "applyRealtimeSteps_claimed")
        log("[walker.steps] vm_apply_realtime_ignored_claimed type=$type, steps=$steps")
    }

    /**
     * Always starts a full load in viewModelScope; the silent argument does not change what is
     * launched.
     */
    fun reloadPageState(silent: Boolean) {
        viewModelScope.launch { loadPage(this@WalkerViewModel) }
    }

    fun syncWechatSteps() {
        viewModelScope.launch { wechatWerunSyncCoroutine() }
    }

    /**
     * Hides the WeChat bind dialog in the same update, so only the permission prompt is shown.
     */
    fun showPermissionRequest() {
        trackEvent("permission_request_show", "type=${getCurrentStepType(walkerPage)}")
        permissionRequestShown = true
        pageStateFlow.update { it.copy(showWechatBindDialog = false, showPermission = true, isLoading = false) }
    }

    /**
     * Declining the prompt ends today's local walk, not just the dialog.
     */
    fun dismissPermissionDialog() {
        trackEvent("permission_dismiss", "type=${getCurrentStepType(walkerPage)}")
        clearLocalWalkingState(getCurrentStepType(walkerPage), "motion_permission_dismiss", true)
        pageStateFlow.update { it.copy(hasStartedWalking = false, showPermission = false) }
    }

    /**
     * For a WeRun source, skipping the bind ends the local walk and shows a message. Every other
     * source falls through to the motion permission prompt.
     */
    fun dismissWechatBindDialog() {
        trackEvent("wechat_bind_dialog_dismiss", "")
        val type = getCurrentStepType(walkerPage)
        log("dismissWechatBindDialogAndFallback() user skipped WeChat bind, configured type=$type")
        // Compares the configured type, not the dialog's state, so the same call behaves
        // differently per source.
        if (type == "wechat_werun") {
            clearLocalWalkingState(type, "wechat_bind_dialog_dismiss", true)
            pageStateFlow.update {
                it.copy(
                    hasStartedWalking = false,
                    showWechatBindDialog = false,
                    showWechatBindPrompt = false,
                    isLoading = false,
                    message = "授权微信后，将同步微信运动步数用于兑换金币"
                )
            }
            return
        }
        showPermissionRequest()
    }

    /**
     * Starts a walk from the provider's current reading as the baseline. It refuses to start while
     * another start is running or once the day is claimed.
     */
    fun beginWalkingWithCurrentBaseline(type: String) {
        // isStarting is set only once the launched coroutine runs, so this guard covers starts
        // that overlap with one already in progress.
        if (isStarting) {
            log("beginWalkingWithCurrentBaseline() skipped: already starting type=$type")
            return
        }
        val latest = walkerPage
        if (latest != null && isBackendClaimed(latest)) {
            markClaimed(type, "beginWalkingWithCurrentBaseline_claimed")
            pageStateFlow.update {
                it.copy(
                    pageState = ExchangePageState.Exchanged,
                    exchangeableCoins = 0L,
                    isLoading = false,
                    message = "今日已兑换，明日再来"
                )
            }
            return
        }
        // The steps run in order: store the start, zero the in-memory count, start the service,
        // then reload, so the reload sees the new start record.
        viewModelScope.launch {
            isStarting = true
            try {
                // A missing reading makes the baseline 0.
                val baseline = stepSourceProvider.readSteps(type)?.steps ?: 0L
                WalkerStartStateStore.markStarted(appContext, type, "begin_walking", baseline)
                localRealtimeSteps = 0L
                startBackgroundTracking(type)
                // loadPage runs inside this coroutine, so isStarting stays set until the reload
                // finishes. The finally block clears it even on failure or cancellation.
                loadPage(this@WalkerViewModel)
            } finally {
                isStarting = false
            }
        }
    }

    /**
     * Always clears with stopService true, so the shown step texts drop to "0" along with the
     * stored state.
     */
    fun markClaimed(type: String, reason: String) {
        clearLocalWalkingState(type, "claimed_$reason", true)
    }

    /**
     * Prefers the shown total text, then today's text, then the in-memory count, clamped to 0 or
     * more. For example, a total of "12,345" gives 12345. The parse ignores commas, so the
     * formatted text reads back exactly.
     */
    fun getLocalSteps(): Long {
        parseDigits(pageStateFlow.value.totalStepsText)?.let { return it }
        parseDigits(pageStateFlow.value.todayStepsText)?.let { return it }
        localRealtimeSteps?.let { return if (it < 0L) 0L else it }
        return 0L
    }

    /**
     * Removes the listener before super.onCleared and cancels all four job fields. Collectors and
     * other launched work end with viewModelScope.
     */
    override fun onCleared() {
        val state = socketHelper.connectionState.value
        val connected = socketHelper.isConnected()
        val wsUrl = socketHelper.currentWebSocketUrlForDebug()
        log("走路赚钱页面WebSocket监听移除: state=$state, connected=$connected, url=$wsUrl")
        // Without this removal, the socket helper would keep the listener, and with it this
        // ViewModel.
        socketHelper.removeMessageListener(socketListener)
        dailyResetJob?.cancel()
        exchangeTimeJob?.cancel()
        rewardRefreshJob?.cancel()
        rewardRetryJob?.cancel()
        super.onCleared()
    }

    /**
     * Supported types only: a claimed day stops tracking, and a running service is reported as
     * true. The service is restarted only when today's stored start matches this type and the
     * runtime permission is granted. Every other case returns false.
     */
    fun ensureBackgroundTrackingForToday(type: String): Boolean {
        if (WalkerStartStateStore.isSupportedType(type)) {
            val latest = walkerPage
            if (latest != null && isBackendClaimed(latest)) {
                markClaimed(type, "ensureBackgroundTrackingForToday_claimed")
                return false
            }
            // Checked before the stored start record, so a running service counts as active even
            // without that record.
            if (WalkerStepTrackingService.isTrackingType(type)) return true

            val sp = appContext.getSharedPreferences("walker_daily_start", Context.MODE_PRIVATE)
            val startDate = sp.getString("start_date", null)
            val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
            // Requires both today's local date and the same type, so a start record from yesterday
            // or for another source is not resumed.
            if (startDate == today && sp.getString("step_acquire_type", null) == type) {
                if (!hasRuntimePermission(type)) {
                    log("ensureBackgroundTrackingForToday() permission missing type=$type")
                    return false
                }
                log("ensureBackgroundTrackingForToday() restart service for today's start type=$type")
                return startBackgroundTracking(type)
            }
        }
        return false
    }

    /**
     * Refuses unsupported types, a claimed page or a missing permission. On a failed start call it
     * shows a retry message. It returns whether the service reports tracking this type afterwards,
     * not whether the start call itself succeeded.
     */
    fun startBackgroundTracking(type: String): Boolean {
        if (!WalkerStartStateStore.isSupportedType(type)) return false
        val latest = walkerPage
        if (latest != null && isBackendClaimed(latest)) {
            markClaimed(type, "startBackgroundStepTrackingIfNeeded_claimed")
            return false
        }
        if (!hasPermissionForType(type)) {
            log("startBackgroundStepTrackingIfNeeded() permission missing type=$type")
            return false
        }
        // Only an exception from start counts as failure. A start that returns normally sets the
        // active flag, even before tracking is reported.
        runCatching { WalkerStepTrackingService.start(appContext, type) }
            .onSuccess {
                backgroundTrackingActive = true
                log("startBackgroundStepTrackingIfNeeded() requested service start type=$type")
            }
            .onFailure { error ->
                backgroundTrackingActive = false
                pageStateFlow.update { it.copy(message = "启动计步服务失败，请稍后重试") }
                log("startBackgroundStepTrackingIfNeeded() failed type=$type: ${error.message}")
            }
        // The result can differ from backgroundTrackingActive, which only reflects whether the
        // start call threw.
        return WalkerStepTrackingService.isTrackingType(type)
    }

    /**
     * Types without a runtime permission, and every type below API 29, count as granted. Only the
     * sensor-based types are checked with the system.
     */
    fun hasRuntimePermission(type: String): Boolean {
        val permission = when (type) {
            "today_step_counter", "sensor", "dylan_step_count" -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Manifest.permission.ACTIVITY_RECOGNITION
                } else null
            }
            else -> null
        }

        // No permission to check means granted.
        if (permission == null) return true
        val granted = ContextCompat.checkSelfPermission(appContext, permission) == PackageManager.PERMISSION_GRANTED
        log("hasConfiguredRuntimePermission type=$type, permission=$permission, granted=$granted")
        return granted
    }

    /**
     * Google Fit asks the provider for its own permission, and the sensor-based types check the
     * runtime permission. Every other type, including Health Connect and WeRun, counts as
     * permitted here.
     */
    fun hasPermissionForType(type: String): Boolean {
        return when (type) {
            "google_fit" -> stepSourceProvider.googleFit.hasFitPermission()
            "today_step_counter", "sensor", "dylan_step_count" -> hasRuntimePermission(type)
            else -> true
        }
    }

    // The names the page's collectors and coroutine bodies call these members by.
    var lastPageType: String? = null

    /**
     * Resolves the step type from the currently loaded page, or "sensor" when no page has loaded
     * yet.
     */
    fun getCurrentStepType(): String = currentStepType()

    fun scheduleDailyReset() = scheduleDailyLocalStepReset()

    fun getExchangeableCoin(response: WalkerPageResponse?): Long = getExchangeCoin(response)

    /** The coins of a settled exchange record. */
    fun getExchangeCoin(record: com.zq.zqbao.data.remote.model.WalkerExchangeRecord): Double = record.bonusCoin

    fun cancelRewardOverlayWait(reason: String) = clearPendingDoubleReward(reason)

    fun beginWalking(mode: String) = beginWalkingWithCurrentBaseline(mode)

    /** Asks for the configured source's permission when it is not granted yet. */
    fun requestPermissionIfNeeded() {
        // WeRun sources are never prompted, because showPermissionRequestIfNotWechat returns early
        // for them.
        if (!hasPermissionForType(currentStepType())) showPermissionRequestIfNotWechat()
    }

    /** Loads the 7-day income records, then opens their sheet. */
    suspend fun loadIncome() {
        // The income sheet opens after the load returns, whatever the load's result.
        loadWalkerRecords()
        pageStateFlow.update { it.copy(dialog = IncomeDialog) }
    }

    /** Binds WeChat with the auth code for the WeRun source, then reloads the page. */
    suspend fun submitWechatAuthCode(code: String) {
        // On success, the server's message is shown and the page reloads within this coroutine. On
        // failure, the error's message is shown, with a fixed fallback when it has none.
        repository.bindWechat(code, wechatManager.appId)
            .onSuccess { response ->
                pageStateFlow.update { it.copy(infoMessage = response.message) }
                loadPage(this)
            }
            .onFailure { error -> pageStateFlow.update { it.copy(errorMessage = error.message ?: "微信绑定失败") } }
    }

    /** Starts walking (or resumes today's walk) for the configured source. */
    fun startWalking(autoMode: Boolean = false) {
        // The page and type are read at call time, so a page that loads afterwards does not change
        // this start.
        viewModelScope.launch { startWalkingCoroutine(walkerPage, currentStepType(), autoMode) }
    }

    fun exchange() {
        // Each call launches its own exchange; repeated taps are not merged here.
        viewModelScope.launch { performExchange(this@WalkerViewModel) }
    }

    // The names the walk page's screen layer (WalkerScreen, WalkerPageAction) calls these by.
    val isWalkStarting get() = isStarting
    var isRewardClaiming = false
    /**
     * A delegated property: reads and writes go straight to cachedRecordId, so both names always
     * agree.
     */
    var currentRecordId by this::cachedRecordId
    var bonusExchangeKey by this::lastAdSessionId
    var rewardAction = RewardAction.None

    fun getStepAcquireType(page: WalkerPageResponse?) = getCurrentStepType(page)

    fun hasStepPermission(type: String) = hasPermissionForType(type)

    fun requestStepPermission() = showPermissionRequest()

    fun isTodayExchanged(page: WalkerPageResponse) = isBackendClaimed(page)

    fun isBackendCounting(page: WalkerPageResponse) = Companion.isBackendCounting(page)

    fun describePage(page: WalkerPageResponse) = Companion.describePage(page)

    fun resolveRecordId() = getExchangeRecordId()

    suspend fun claimExchangeReward() = performExchange(this)

    fun toast(message: String) = pageStateFlow.update { it.copy(toastMessage = message) }

    fun dismissWechatBindDialogAndFallback() = dismissWechatBindDialog()

    fun clearWechatBindRequest() = pageStateFlow.update { it.copy(showWechatBindDialog = false) }

    fun dismissMotionPermissionRequest() = dismissPermissionDialog()

    /**
     * Each request gets a new id; the screen asks for the permission once per id. A Google Fit or Health Connect
     * source asks through its own sign-in or permission flow (FallbackRequestEffect) instead.
     */
    fun requestMotionPermission() = when (currentStepType()) {
        "google_fit", "health_connect" -> pageStateFlow.update { it.copy(showPermission = false, fallbackRequestToken = System.currentTimeMillis()) }
        else -> pageStateFlow.update { it.copy(showPermission = false, motionPermissionRequestId = System.currentTimeMillis()) }
    }

    // FallbackRequestEffect's names: the step sources and the runtime permission of the configured type.
    internal val stepSourceManager get() = stepSourceProvider

    fun getPermissionForStepType() = getRequiredPermission()

    fun clearMotionPermissionRequest() = pageStateFlow.update { it.copy(motionPermissionRequestId = null) }

    /** Back from the system settings: the walk goes on once the permission is there. */
    fun onMotionPermissionSettingsResult() {
        clearMotionPermissionRequest()
        // Starts the walk only when the permission is now granted. A denial leaves the page as it
        // is.
        if (hasPermissionForType(currentStepType())) startWalking()
    }

    fun onHealthPermissionResult(grantedPermissions: Set<String>) {
        // Only the read permission for steps records counts; other granted permissions are
        // ignored.
        val granted = HealthPermission.getReadPermission(StepsRecord::class) in grantedPermissions
        pageStateFlow.update { it.copy(healthPermissionGranted = granted) }
        if (granted) refreshPage()
    }

    /** The step service shows a notification: with it allowed, the service is brought in line. */
    fun onNotificationPermissionResult(granted: Boolean) {
        // The result is reported either way, but the service is synced only when notifications are
        // allowed.
        trackEvent("notification_permission_result", "granted=$granted")
        if (granted) syncTrackingServiceState()
    }

    /** Back on the page: the service and the page catch up with the steps walked meanwhile. */
    fun onLifecycleEvent(event: Lifecycle.Event) {
        // Only resumes after the first page has loaded cause work, so the initial load from init
        // is not repeated.
        if (event == Lifecycle.Event.ON_RESUME && walkerPage != null) {
            syncTrackingServiceState()
            refreshPage()
        }
    }

    /**
     * The double-reward popup's video button: the walker video (flow 33) under the popup's session,
     * then today's exchange is claimed; the server doubles it on the video's reward.
     */
    fun onReloadWebView(activity: Activity?) {
        // Ignored without an activity, while the UI is busy, or while a claim is running, so
        // double taps cannot start two ads.
        if (activity == null || pageStateFlow.value.isBusy || isRewardClaiming) return
        trackEvent("double_watch_ad", "action=$rewardAction,recordId=${resolveRecordId()}")
        pageStateFlow.update { it.copy(isBusy = true) }
        viewModelScope.launch {
            // Reuses the remembered session when there is one; otherwise a new session is named
            // from the current time.
            val session = bonusExchangeKey ?: "walker_bonus_exchange_${System.currentTimeMillis()}"
            val rewarded = advHelper.showRewardedAd(activity, 33, AdRewardOverlayActivity.sceneKey(33), session, "walker_reward", "walker_reward") {}
            // Any unrewarded result clears the busy flag and shows a toast, and the exchange is
            // not claimed.
            if (!rewarded) {
                pageStateFlow.update { it.copy(isBusy = false, toastMessage = "未看完视频，无法翻倍") }
                return@launch
            }
            // The flag is set before the claim and cleared in finally, so it blocks new taps for
            // the claim's whole duration.
            isRewardClaiming = true
            pageStateFlow.update { it.copy(isBusy = false, dialog = null) }
            try { claimExchangeReward() } finally { isRewardClaiming = false }
        }
    }

    // The names the double-reward tap (AgentActionHandler's walker kind) reads and sets.
    val uiState get() = pageStateFlow
    val reporter: EventReporter get() = eventTracker
    var currentAction by this::rewardAction
    /**
     * A plain field, separate from cachedRecordId and currentRecordId.
     */
    var recordId: Long = 0L

    /** Today's exchangeable coins, the base that a double reward doubles. */
    val baseCoins: Long get() = pageStateFlow.value.exchangeableCoins

    /** The exchange record the double is for (0 when none). */
    fun currentRecordId(): Long = getExchangeRecordId()

    /** The coins the current action pays on [base]: the exchange pays it once, a double twice. */
    fun coinsFor(base: Long): Long = if (currentAction == RewardAction.Exchange) base else base * 2

    // The names the walker video's reward callback (fuli's FuliCallback kind 10) reads and calls.
    /** The steps an exchange's video claims for. */
    var rewardSteps: Int = 0

    /** Today's steps the loaded page can exchange (0 before it is loaded). */
    fun availableRewardSteps(): Int = (walkerPage?.selectedSteps ?: 0L).toInt()

    /** The walker video was rewarded: today's exchange is claimed for [steps]; [source] is reported. */
    fun claimReward(steps: Int, source: String) {
        // steps and source are only reported. The claim itself goes through performExchange, like
        // a normal exchange.
        trackEvent("reward_claim", "steps=$steps,source=$source")
        viewModelScope.launch { claimExchangeReward() }
    }

    // --- The permission prompt's confirm as ViewModelActionReference (kind 27) reports it. ---
    /** The step source the permission is asked for (the page's step type). */
    val permissionType: String get() = getCurrentStepType(walkerPage)
}
