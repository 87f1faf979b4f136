package com.zq.zqbao.feature.fuli

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ad.AdPlacementRepository
import app.ad.GroMoreAdManager
import app.ad.RewardedAdPromptCenter
import app.events.EventReporter
import app.settings.AppPreferences
import app.support.eventName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The red-packet rain's phases: the intro, the 3-2-1, the 30 s round, the exit question, the result. */
enum class AdPhase { Ready, Countdown, Playing, ExitConfirm, Result;

    companion object {
        /** The page code's name for the intro ([Ready]). */
        val Intro: AdPhase get() = Ready
    }
}

/** The countdown coroutines' name for [AdPhase]. */
typealias PlayState = AdPhase

/** One red-packet rain round: its phase, the 3-2-1 [count], the round's time left and the packets caught. */
data class RewardAdState(
    @JvmField val phase: AdPhase = AdPhase.Ready,
    val paused: Boolean = false,
    val count: Int = 3,
    val total: Int = 30,
    val totalMillis: Long = 30_000L,
    val remainingMs: Long = 30_000L,
    val remainingSeconds: Int = 30,
    /** When the running stretch of the round started (the rain's animation clock). */
    val roundStartMillis: Long = 0L,
    val score: Int = 0,
    val finalScore: Int? = null,
    val tickCount: Int = 0,
    val interstitialSkipped: Boolean = false,
    val isInterstitialLoading: Boolean = false,
    val isInterstitialReady: Boolean = false,
    val rewardClaimed: Boolean = false,
    val claimInProgress: Boolean = false,
    /** The start button's round under its names (ActionRunner kind 17): the round's id, rounds played, the day's limit. */
    val roundId: Long = 0L,
    val playedCount: Int = 0,
    val dailyLimit: Int = 0,
    val rewardAdReady: Boolean = false,
) {
    val interstitialAdReady: Boolean get() = isInterstitialReady
    val remainingMillis: Long get() = remainingMs
    val countdownSeconds: Int get() = count
    /** The packets caught so far (the round's score once it has ended). */
    @JvmField val collectedCoins: Int = finalScore ?: (score + tickCount)
}

/**
 * The red-packet rain route (Hilt fuli.B2; its page code calls it RedbagRainViewModel): the 3-2-1
 * ([PlayCountdownCoroutine]), the 30 s round ([CountdownLoop]), pausing to ask about leaving, the result.
 */
class FuliRedbagRainViewModel(
    val repository: FuliRepository2,
    @JvmField val advHelper: GroMoreAdManager,
    val adPlacementRepository: AdPlacementRepository,
    val prefs: AppPreferences,
    val rewardedAdPromptCenter: RewardedAdPromptCenter,
    val eventReporter: EventReporter,
) : ViewModel() {
    val adManager: GroMoreAdManager get() = advHelper
    val adHelper: GroMoreAdManager get() = advHelper
    @JvmField val stateFlow = MutableStateFlow(RewardAdState())
    val _state: MutableStateFlow<RewardAdState> get() = stateFlow

    /** When the running round's time was last counted from, and its jobs. */
    var lastTickMillis = 0L
    private var roundJob: Job?
        get() = countdownJob
        set(value) { countdownJob = value }
    @JvmField var exitJob: Job? = null
    /** The mid-round interstitial: how many were shown, when the last one was, and the code id preloaded for it. */
    var rewardedShownCount = 0
    var lastShownMillis = 0L
    var pendingAdCodeId: String? = null

    /** Starts a round: the 3-2-1, then 30 s of rain. */
    fun startGame(context: Context) {
        if (stateFlow.value.phase == AdPhase.Countdown || stateFlow.value.phase == AdPhase.Playing) return
        stateFlow.value = RewardAdState(phase = AdPhase.Countdown)
        roundJob = viewModelScope.launch(block = PlayCountdownCoroutine(this))
    }

    /** Counts the round down from [durationMs] (from now). */
    fun startCountdown(durationMs: Long) {
        lastTickMillis = System.currentTimeMillis()
        stateFlow.update { it.copy(roundStartMillis = lastTickMillis) }
        roundJob = viewModelScope.launch(block = CountdownLoop(this, durationMs))
    }

    /** Time is up (the round's clock at zero): the packets caught (the taps [FuliTapFeedbackHandler] counted) are the round's score. */
    fun onCountdownFinished() {
        stateFlow.update {
            if (it.phase == AdPhase.Playing && it.remainingMs <= 0L) it.copy(phase = AdPhase.Result, score = it.score + it.tickCount,
                finalScore = it.score + it.tickCount, paused = false) else it
        }
    }

    /** Loads the round's interstitial ([preloadInterstitial]) for a later tap, unless a load is under way. */
    fun preloadAd() {
        if (stateFlow.value.isInterstitialLoading) return
        viewModelScope.launch { preloadInterstitial() }
    }

    suspend fun loadInterstitialAd(codeId: String): Boolean = advHelper.loadInterstitial(codeId)

    /** The exit button: the round stops while the user decides. */
    fun requestExitConfirm() {
        if (stateFlow.value.phase != AdPhase.Playing) return
        roundJob?.cancel()
        stateFlow.update { it.copy(phase = AdPhase.ExitConfirm, paused = true) }
    }

    /** Back to the round with the time it had left. */
    fun continueRound() {
        val state = stateFlow.value
        if (state.phase != AdPhase.ExitConfirm) return
        stateFlow.update { it.copy(phase = AdPhase.Playing, paused = false) }
        startCountdown(state.remainingMs)
    }

    /** Leaves the round; nothing caught counts. */
    fun requestExit() = cancelRound()

    fun cancelRound() {
        roundJob?.cancel()
        exitJob?.cancel()
        stateFlow.value = RewardAdState()
    }

    /**
     * The result overlay's claim: the round's packets caught go to the server once. The screen closes
     * right after the tap, so the outcome is told by a toast on [context]; coins paid refresh the user.
     */
    fun claimReward(context: Context, state: RewardAdState) {
        if (state.phase != AdPhase.Result || state.rewardClaimed || stateFlow.value.claimInProgress) return
        val score = state.finalScore ?: state.score
        stateFlow.update { it.copy(claimInProgress = true) }
        trackEvent(10038, "score=$score")
        val appContext = context.applicationContext
        CoroutineScope(SupervisorJob() + Dispatchers.Main).launch {
            repository.claimRedbagRain(score)
                .onSuccess { result ->
                    stateFlow.update { it.copy(claimInProgress = false, rewardClaimed = true) }
                    Toast.makeText(appContext, result.toast.ifBlank { "获得${result.gainCoin ?: 0}金币" }, Toast.LENGTH_SHORT).show()
                    if ((result.gainCoin ?: 0) > 0) appContext.sendBroadcast(Intent("com.solnoza.xfxsjsb.action.USER_REFRESH"))
                }
                .onFailure { error ->
                    stateFlow.update { it.copy(claimInProgress = false) }
                    Toast.makeText(appContext, error.message ?: "领取失败，请稍后重试", Toast.LENGTH_SHORT).show()
                }
        }
    }

    fun trackEvent(eventId: Int, message: String) {
        val base = eventName(eventId)
        eventReporter.trackEvent(eventId, message.trim().takeIf { it.isNotEmpty() }?.let { "$base: $it" } ?: base)
    }

    // --- Members the red-packet rain's first-commit files call (ShowToastEffect). ---

    /** The round's prompt for a toast: [ShowToastEffect] shows it, then clears it by [RoundPrompt.update]. */
    @JvmField val promptFlow = RoundPrompt()

    // --- Members the page's appear and dispose effects call (CaipuMineLambda kind 2, DisposeHandler kind 2). ---

    /** The round's job (the 3-2-1, then the round's clock) under the page code's name; [timerJob] a clock run apart. */
    @JvmField var countdownJob: Job? = null
    @JvmField var timerJob: Job? = null
    /** The page is showing (set up on appear); [paused]: left while a round was on; [autoStarted]: a round started by itself. */
    @JvmField var hasStarted = false
    @JvmField var paused = false
    @JvmField var autoStarted = false
    /** The tap guide shown while the page appears ([TapGuideDismissAction] closes it). */
    @JvmField val tapGuideVisible = MutableStateFlow(false)

    val state: StateFlow<RewardAdState> get() = stateFlow
    /** The last round has a result (its final score). */
    val roundEnded: Boolean get() = stateFlow.value.finalScore != null

    /** A fresh round at the intro. */
    fun resetRound() = cancelRound()

    /** Asks the welfare page again for the coin balance and the tasks' quotas (the rain's remaining rounds). */
    fun queryBalanceAndQuota() {
        viewModelScope.launch { repository.refresh() }
    }

    companion object {
        /**
         * The round's opening interstitial ([RewardRepositoryContinuation]'s frame): loaded for [codeId], or by
         * [preloadInterstitial]'s placement when none is given; answers whether one is ready to show.
         */
        @JvmStatic
        suspend fun showOpeningInterstitial(viewModel: FuliRedbagRainViewModel, codeId: String?): Boolean {
            if (codeId.isNullOrBlank()) {
                viewModel.preloadInterstitial()
                return viewModel.stateFlow.value.isInterstitialReady
            }
            val ready = viewModel.loadInterstitialAd(codeId)
            viewModel.pendingAdCodeId = codeId.takeIf { ready }
            viewModel.stateFlow.update { it.copy(isInterstitialReady = ready) }
            return ready
        }
    }

    // --- The start button's round reset under its names (ActionRunner kind 17). ---
    /** The round's state under the start button's name: [stateFlow]. */
    val uiState: MutableStateFlow<RewardAdState> get() = stateFlow
    @JvmField var roundFinished = false
    @JvmField var spawnJob: Job? = null
    @JvmField var remainingMillis = 30_000L
    @JvmField var caughtCount = 0
    @JvmField var totalReward = 0L
    @JvmField var rewardGranted = false
}

/** A prompt the page shows once ([state]); [update] sets or (with null) clears it. */
class RoundPrompt {
    val state = MutableStateFlow<String?>(null)

    fun update(value: String?) {
        state.value = value
    }
}

/** The page left mid-round (DisposeHandler kind 2): the round is given up, as the exit button's leave does. */
class RedbagRainExitCoroutine(
    private val viewModel: FuliRedbagRainViewModel,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        viewModel.requestExit()
    }
}

/** On the page's appear (CaipuMineLambda kind 2): the tap guide shows for 3 s, then closes. */
class TapGuideDismissAction(
    private val viewModel: FuliRedbagRainViewModel,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        viewModel.tapGuideVisible.value = true
        kotlinx.coroutines.delay(3_000L)
        viewModel.tapGuideVisible.value = false
    }
}

/** The rain's phases under the start button's name (ActionRunner kind 17; its Intro is [AdPhase.Ready]). */
typealias RedbagRainPhase = AdPhase

/** A fresh round's state as the start button builds it (ActionRunner kind 17). */
fun RedbagRainUiState(roundId: Long, playedCount: Int, dailyLimit: Int, rewardAdReady: Boolean, interstitialAdReady: Boolean) =
    RewardAdState(isInterstitialReady = interstitialAdReady, roundId = roundId, playedCount = playedCount, dailyLimit = dailyLimit,
        rewardAdReady = rewardAdReady)

/** The start button's round (ActionRunner kind 17): the 3-2-1, then the rain ([PlayCountdownCoroutine]). */
class RedbagRainCountdownAction(
    private val viewModel: FuliRedbagRainViewModel,
    @Suppress("UNUSED_PARAMETER") activity: android.app.Activity?,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        PlayCountdownCoroutine(viewModel).invoke(scope)
    }
}
