/*
 * Runs a quiz screen's state. A round of questions is fetched from the repository and shown one at
 * a time with two shuffled options. Each answer is recorded and counted toward a target; once the
 * target is reached, a red packet with a rewarded video is offered before the next round. When the
 * first fetch of a load succeeds, it starts a second fetch whose result is held for the next
 * round; startNextRound swaps that in or falls back to a fresh load. Socket listeners and
 * RewardCache tie reward notifications and pending ad sessions to the view model from init until
 * onCleared. Many properties near the end are other names for the same mutable flows, so writing
 * through any of them changes the shared state.
 */
package com.zq.zqbao.feature.question

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ad.AdFlowManager
import app.ad.AdFormat
import app.ad.AdPlacementRepository
import app.ad.AdSdkState
import app.ad.GroMoreAdManager
import app.ad.RewardCache
import app.music.BgMusicManager
import app.audio.SoundEffectManager
import com.zq.zqbao.R
import com.zq.zqbao.ad.AdRewardOverlayActivity
import com.zq.zqbao.data.local.db.entity.UserEntity
import com.zq.zqbao.data.remote.api.ApiService
import com.zq.zqbao.data.remote.model.QuestionInfo
import com.zq.zqbao.data.remote.websocket.ConnectionState
import com.zq.zqbao.data.remote.websocket.ISocketMessageListener
import com.zq.zqbao.data.remote.websocket.SocketHelper
import com.zq.zqbao.media.MusicService
import app.support.eventName
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.settings.AppPreferences
import app.events.EventReporter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Dependencies arrive through the constructor; appContext is used to start the music service, open
 * the reward overlay and write shared preferences.
 */
class HomeViewModel(
    internal val repository: QuestionRepository,
    internal val prefs: AppPreferences,
    bgMusicManager: BgMusicManager,
    @JvmField internal val eventTracker: EventReporter,
    private val advRequest: AdPlacementRepository,
    @JvmField internal val advHelper: GroMoreAdManager,
    private val fuliRewardAdChainManager: AdFlowManager,
    private val apiService: ApiService,
    private val soundEffectManager: SoundEffectManager,
    private val socketHelper: SocketHelper,
    internal val appContext: Context
) : ViewModel() {
    /**
     * Filled in init from the repository's current-user flow and also overwritten locally when a
     * coin reward arrives, so a later emission from the repository replaces the local coin value.
     */
    private val _userInfo = MutableStateFlow<UserEntity?>(null)
    val userInfo: StateFlow<UserEntity?> = _userInfo.asStateFlow()
    private val _currentQuestion = MutableStateFlow<QuestionInfo?>(null)
    val currentQuestion = _currentQuestion.asStateFlow()
    private val _options = MutableStateFlow(emptyList<String>())
    val options = _options.asStateFlow()
    /**
     * Answered blocks both onAnswerClick and submitAnswer, which makes repeated taps on one
     * question a no-op; prepareCurrentOptions and round changes put it back to Idle.
     */
    private val _answerState = MutableStateFlow<AnswerState>(AnswerState.Idle)
    val answerState = _answerState.asStateFlow()
    private val _showWithdraw = MutableStateFlow(true)
    val showWithdraw = _showWithdraw.asStateFlow()
    /**
     * The server's round number, set on an initial load and on each swapped-in round.
     */
    private val _currentRound = MutableStateFlow(1)
    val currentRound = _currentRound.asStateFlow()
    /**
     * Three answers per round by default; refreshWithdrawVisibility replaces this with the stored
     * maximum in fuli mode.
     */
    private val _totalRounds = MutableStateFlow(3)
    val totalRounds = _totalRounds.asStateFlow()
    /**
     * Answers counted toward totalRounds and clamped to it in submitAnswer; zeroed when a round
     * starts or the target changes.
     */
    private val _progress = MutableStateFlow(0)
    val progress = _progress.asStateFlow()
    private val _isLoading = MutableStateFlow(false)
    val isLoading = _isLoading.asStateFlow()
    private val _isShowAd = MutableStateFlow(false)
    val isShowAd = _isShowAd.asStateFlow()
    private val _showError = MutableStateFlow<String?>(null)
    val showError = _showError.asStateFlow()
    private val _redbagBalance = MutableStateFlow(0.0)
    val redbagBalance = _redbagBalance.asStateFlow()
    private val _pendingRewardCash = MutableStateFlow(0.0)
    private val _showTransferDialog = MutableStateFlow<Int?>(null)
    val showTransferDialog = _showTransferDialog.asStateFlow()
    private val _isRewardClaimed = MutableStateFlow(false)
    private val _showCompletionDialog = MutableStateFlow(false)
    val showCompletionDialog = _showCompletionDialog.asStateFlow()
    private val _isRewardAdLoading = MutableStateFlow(false)
    val isRewardAdLoading = _isRewardAdLoading.asStateFlow()
    /**
     * The current round's questions; loadQuestions refills this list in place, while
     * startNextRound replaces it with a new list.
     */
    internal var questions: MutableList<QuestionInfo> = ArrayList()
    /**
     * Moves forward only when the delayed step in submitAnswer runs, one second after the tap.
     */
    internal var currentIndex = 0
    /**
     * Set together by a prefetch load and cleared together once startNextRound uses them; either
     * being null means there is no prefetched round.
     */
    private var nextRoundQuestions: List<QuestionInfo>? = null
    private var nextRound: Int? = null
    /**
     * The delayed advance after an answer; it is cancelled when a new answer starts one, so only
     * the latest advance moves to the next question.
     */
    private var lockJob: Job? = null
    /**
     * The reward session currently marked pending in RewardCache; onCleared clears it if it is
     * still set.
     */
    @JvmField internal var pendingAdId: String? = null
    private var pollingJob: Job? = null
    /**
     * The tapped answer held back while the real-name dialog is up; selectedRealNameAnswer and
     * pendingRealNameInfo read and write this same field.
     */
    private var pendingAnswerChoice: String? = null
    internal var lastAdError: String? = null
    private var lastRewardTime = 0L
    private var lastRewardCoin: Double? = null
    private val _isProcessing = MutableStateFlow(false)
    val isProcessing = _isProcessing.asStateFlow()
    /**
     * The same flow object as _isProcessing, so writes here are writes to isProcessing.
     */
    @JvmField internal val processingState: MutableStateFlow<Boolean> = _isProcessing
    private val _canAnswerState = MutableStateFlow(true)
    val canAnswerState = _canAnswerState.asStateFlow()
    private val _isFuli = MutableStateFlow(false)
    private val _showRealNameDialog = MutableStateFlow(false)
    val showRealNameDialog = _showRealNameDialog.asStateFlow()
    private val _bindYhkLoading = MutableStateFlow(false)
    val bindYhkLoading = _bindYhkLoading.asStateFlow()
    private val _bindYhkError = MutableStateFlow<String?>(null)
    val bindYhkError = _bindYhkError.asStateFlow()
    // The reward notifications (ad_reward, answer_coin_reward): added in init, removed in onCleared.
    private val socketListener = QuestionSocketListener(this)
    /**
     * Only balance updates are acted on; the message and eCPM callbacks return without effect. The
     * socket value and checkRedBagBalance write the same flow, so whichever lands last is what is
     * shown.
     */
    private val messageListener = object : ISocketMessageListener {
        override  fun onMessage (key: String, type: Int, content: String): Unit = Unit

        override  fun onAdEcpmUpdate (sessionId: String): Unit = Unit

        override  fun onRedbagBalanceUpdate (balance: Double, canWithdraw: Boolean): Unit {
            _redbagBalance.value = balance
        }
    }

    // Above init: the first question's prepareCurrentOptions, which init's load may run at once, clears it.
    private val _rewardAmount = MutableStateFlow(0.0)
    val rewardAmountFlow = _rewardAmount.asStateFlow()
    /** The coins shown on the question as a value (RewardType sets it; HomeScreen collects [rewardAmountFlow]). */
    var rewardAmount: Double
        get() = _rewardAmount.value
        set(value) { _rewardAmount.value = value }

    /**
     * Kotlin runs property initializers and init blocks in source order, so properties declared
     * below this block are not yet set while it runs; anything reached synchronously from here
     * must read only fields declared above it.
     */
    init {
        // The stored flag is applied first; refreshWithdrawVisibility then sets the round target
        // and the fuli flag from the same preferences.
        _showWithdraw.value = prefs.isShowWithdraw()
        refreshWithdrawVisibility()
        viewModelScope.launch {
            repository.observeCurrentUser().collect { _userInfo.value = it }
        }
        // On success, this fetch starts a second one for the next round.
        loadQuestions(isInitial = true)
        // Both listeners are removed in onCleared.
        socketHelper.addMessageListener(messageListener)
        socketHelper.addMessageListener(socketListener)
        // The interval is read with runBlocking, so the preference read finishes on the calling
        // thread before init continues.
        println("【插屏-0】ViewModel init，当前 prefs 缓存广告配置: isShowInterstitial=${prefs.isInterstitialEnabled()}, interstitialInterval=${runBlocking { prefs.readAdInterstitialInterval() }}s, advCpTime=${prefs.readAdAdvCpTime()}, autoLoadAdv=${prefs.getAutoLoadAdv()}, fixedCloseButtonDelay=2")
        clearProcessing()
        // A StateFlow hands its current value to a new collector first. An already connected
        // socket therefore runs lockAdSession at once, and each later transition back to CONNECTED
        // marks the current reward session pending again.
        viewModelScope.launch {
            socketHelper.connectionState.collect { state ->
                if (state == ConnectionState.CONNECTED) lockAdSession()
            }
        }
    }

    private val _isShowInterstitial = MutableStateFlow(false)
    private val _interstitialAdInfos = MutableStateFlow(emptyList<String>())
    private val _lastRewardAmount = MutableStateFlow(0.0)
    private val _currentAdSessionId = MutableStateFlow("")
    private val _currentQuestionSource = MutableStateFlow(1)
    private val _adImpressionId = MutableStateFlow<String?>(null)
    private val _isAdLoadFailed = MutableStateFlow(false)
    private val _adLoadFailReason = MutableStateFlow<String?>(null)
    private val _isAdExpired = MutableStateFlow(false)
    private val _advInfoList = MutableStateFlow(emptyList<String>())
    private val _interactionAdvAmount = MutableStateFlow(0.0)
    private val _currentFullScreenAdvInfo = MutableStateFlow("")
    private val _locateAdvInfo = MutableStateFlow("")
    private val _buttonMode = MutableStateFlow(ButtonMode.DISABLED)
    private val _isAdShowing = MutableStateFlow(false)
    private val _isAppExitButtonVisible = MutableStateFlow(false)
    val isAppExitButtonVisible = _isAppExitButtonVisible.asStateFlow()
    private val _appExitRewards = MutableStateFlow(emptyList<String>())
    val appExitRewards = _appExitRewards.asStateFlow()
    private val _appExitLoading = MutableStateFlow(false)
    val appExitLoading = _appExitLoading.asStateFlow()
    private val _appExitHasCompleted = MutableStateFlow(false)
    val appExitHasCompleted = _appExitHasCompleted.asStateFlow()
    private var pollCount = 1
    private val maxPollCount = 10

    // Waits up to 5 s for the ad SDK, then hands the rewarded ad to the fuli chain.
    private suspend fun showRewardAd(activity: Activity) {
        // Cleared so that a failure from an earlier attempt is not mistaken for this one.
        lastAdError = null
        // Checked every 200 ms until 5 s have passed, which is about 25 checks at most.
        val deadline = System.currentTimeMillis() + 5000L
        while (!AdSdkState.isReady() && System.currentTimeMillis() < deadline) {
            delay(200L)
        }
        // Without a ready SDK there is no video: the loading dialog closes and the next round
        // starts, so the red packet does not stay open.
        if (!AdSdkState.isReady()) {
            trackPrimaryEvent("reward_ad_load_fail", "reason=sdk_not_ready")
            _isRewardAdLoading.value = false
            startNextRound()
            return
        }
        // A new session id is made for each attempt; the same id is bound to the chain and to the
        // unlock in onAdFinished.
        val sessionId = buildAdSessionId()
        // Passed as a function so the chain requests the placement config itself, at the point
        // where it needs it.
        val requestConfig: suspend () -> Any? = { fetchRewardAdConfig() }
        // When the ad finishes, the session leaves RewardCache's pending set and any reward
        // polling job is cancelled.
        fuliRewardAdChainManager.showRewardAd(
            activity = activity,
            flowType = 32,
            scene = "question_reward",
            adSessionId = sessionId,
            requestConfig = requestConfig,
            onAdFinished = { unlockAdSession(sessionId, cancelPolling = true) }
        )
    }

    /**
     * Requests a rewarded placement for flow 32 under the class-wide flow key.
     */
    private suspend fun fetchRewardAdConfig() = advRequest.requestAdConfig(
        AdFormat.REWARDED,
        "question_reward",
        flowType = 32,
        source = "question_reward",
        flowKey = rewardFlowKey
    )

    // Removes commas and caps the text at 80 characters.
    private fun sanitizeText(text: String?): String = (text ?: "").replace(",", "，").take(80)

    /**
     * Eight digits in the device's default time zone; Locale.US keeps the digits ASCII whatever
     * the device language.
     */
    private fun todayKey(): String = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())

    // Looks up the keys in this map first, then in nested maps.
    internal fun findDouble(map: Map<*, *>, vararg keys: String): Double? {
        // Keys are tried in the order given at this level before any nesting is searched, so a
        // shallow match wins over a deeper one.
        for (key in keys) {
            val number = parseDouble(map[key])
            if (number != null) return number
        }
        // Searches nested maps depth-first in the map's iteration order. For {"data": {"coin":
        // "12.5"}} and key "coin", the top level misses and the nested map gives 12.5.
        for (value in map.values) {
            val nested = value as? Map<*, *> ?: continue
            val number = findDouble(nested, *keys)
            if (number != null) return number
        }
        return null
    }

    // Looks up the keys in this map first, then in nested maps; blank values are skipped.
    internal fun findString(map: Map<*, *>, vararg keys: String): String {
        for (key in keys) {
            // Any value is turned into text, so a number 5 gives "5"; a blank value counts as a
            // miss and the search goes on.
            val text = map[key]?.toString()?.trim().orEmpty()
            if (text.isNotBlank()) return text
        }
        for (value in map.values) {
            val nested = value as? Map<*, *> ?: continue
            val text = findString(nested, *keys)
            if (text.isNotBlank()) return text
        }
        // Returns an empty string, not null, when nothing is found.
        return ""
    }

    /**
     * Numbers of any boxed type convert directly; text such as "3.5" parses, while "abc" gives
     * null, as do booleans, lists and maps.
     */
    internal fun parseDouble(value: Any?): Double? = when (value) {
        is Number -> value.toDouble()
        is String -> value.toDoubleOrNull()
        else -> null
    }

    /**
     * Format is question_reward_<user id>_<epoch millis>; for example, user 42 at 1000 ms gives
     * "question_reward_42_1000". The stored user id is used before the user flow has emitted. Two
     * calls in the same millisecond for one user give the same id.
     */
    private fun buildAdSessionId(): String {
        val user = _userInfo.value
        return "question_reward_${if (user != null) user.id else prefs.getUserId()}_${System.currentTimeMillis()}"
    }

    private fun refreshWithdrawVisibility() {
        // An fk of 1 selects fuli mode; any other value keeps the default target of 3.
        val fuliChainNum = prefs.getFk()
        val showWithdraw = fuliChainNum == 1
        // The stored maximum is read with runBlocking on the calling thread.
        val resolvedTotalRounds = if (showWithdraw) kotlinx.coroutines.runBlocking { prefs.getHongbaoMax() } else 3
        _canAnswerState.value = true
        _isFuli.value = showWithdraw
        // Progress is zeroed only when the target changes, for example from 3 to 5; refreshing
        // with the same target keeps the answers already counted.
        if (_totalRounds.value != resolvedTotalRounds) {
            _totalRounds.value = resolvedTotalRounds
            _progress.value = 0
        } else {
            _totalRounds.value = resolvedTotalRounds
        }
        println("首页顶部提现模块显示状态刷新: fk=$fuliChainNum, show=true, hongbaoMax=$resolvedTotalRounds")
    }

    internal fun clearProcessing() { _isProcessing.value = false }
    fun checkRedBagBalance() {
        // Overwrites the balance with the repository's value when the call returns.
        viewModelScope.launch { _redbagBalance.value = repository.getRedBagBalance() }
    }
    /**
     * With isInitial true, this replaces the current round and surfaces errors. With false, it
     * only fills the prefetch slots and stays silent on failure, leaving the slots as they were so
     * startNextRound falls back to an initial load. Each path ends in clearProcessing.
     */
    private fun loadQuestions(isInitial: Boolean) {
        viewModelScope.launch {
            val result = repository.getQuestions()
            result.fold(onSuccess = { data ->
                if (!data.accessible) { if (isInitial) _showError.value = data.accessTip ?: "答题功能暂不可用"; clearProcessing(); return@launch }
                if (data.accessTip != null) {
                    val tip = data.accessTip
                    // These two fixed tips stop the load even when accessible is true.
                    if ("当前答题功能暂不可用，请稍后再试" == tip || "当前答题功能暂无资格，请返回首页再进入" == tip) {
                        if (isInitial) _showError.value = tip; clearProcessing(); return@launch
                    }
                }
                val qlist = data.list
                val round = data.round
                if (qlist.isNullOrEmpty() || round == null) { if (isInitial) _showError.value = "暂无题目"; clearProcessing(); return@launch }
                if (isInitial) {
                    _currentRound.value = round
                    questions.clear()
                    questions.addAll(qlist)
                    currentIndex = 0
                    _progress.value = 0
                    _answerState.value = AnswerState.Idle
                    prepareCurrentOptions()
                    // Started only after the current round is in place; its result waits in
                    // nextRoundQuestions.
                    loadQuestions(false)
                } else {
                    nextRoundQuestions = qlist
                    nextRound = round
                }
                clearProcessing()
            }, onFailure = { error ->
                if (isInitial) _showError.value = when (error.message) { "40001", "40401" -> "答题功能暂不可用，请稍后再试"; else -> error.message ?: "加载失败，请重试" }
                clearProcessing()
            })
        }
    }
    /**
     * Uses the prefetched round when there is one and otherwise reloads from scratch; either way,
     * the red packet is hidden.
     */
    internal fun startNextRound() {
        val nextQuestions = nextRoundQuestions
        val nextRoundNum = nextRound
        if (nextQuestions == null || nextQuestions.isEmpty() || nextRoundNum == null) {
            _isShowAd.value = false
            loadQuestions(isInitial = true)
            return
        }
        // Copied into a new list so that edits to questions do not touch the prefetched one.
        questions = nextQuestions.toMutableList()
        _isShowAd.value = false
        _currentRound.value = nextRoundNum
        currentIndex = 0
        _progress.value = 0
        _answerState.value = AnswerState.Idle
        prepareCurrentOptions()
        // Nothing here prefetches again, so the next call finds empty slots and takes the reload
        // path, whose success prefetches anew; rounds therefore alternate between a swap and a
        // reload.
        nextRoundQuestions = null
        nextRound = null
    }
    /**
     * A blank session id from the ad manager leaves pendingAdId empty and marks nothing; the flag
     * tells RewardCache whether the socket is connected right now.
     */
    @JvmName("lockAdSession") internal fun lockAdSession() {
        pendingAdId = advHelper.getRewardSessionId()?.trim().orEmpty()
        if (!(pendingAdId ?: "").isEmpty()) {
            RewardCache.markPending(pendingAdId ?: "", socketHelper.connectionState.value == ConnectionState.CONNECTED)
        }
    }
    /**
     * A blank id is ignored.
     */
    internal fun unlockAdSession(adId: String?, cancelPolling: Boolean = false) {
        val targetAdId = adId?.trim().orEmpty()
        if (targetAdId.isEmpty()) return
        if (cancelPolling) {
            pollingJob?.cancel()
            pollingJob = null

        }
        RewardCache.clearPending(targetAdId)
        // pendingAdId is cleared only when it holds this session, so finishing an older session
        // does not drop a newer one.
        if (pendingAdId?.trim().orEmpty() == targetAdId) pendingAdId = null
    }
    internal fun submitAnswer(selectedAnswer: String, data: QuestionInfo) {
        // Guards the current question against a second answer.
        if (_answerState.value is AnswerState.Answered) return
        // An exact string match against the question's answer, with no trimming or case folding.
        val isCorr = selectedAnswer == data.answer
        _answerState.value = AnswerState.Answered(selectedAnswer, isCorr)
        // Event 2001 is reported for a right answer and 2002 for a wrong one.
        eventTracker.trackEvent(if (isCorr) 2001 else 2002, null)
        trackPrimaryEvent("answer_result", "questionId=${data.id},index=${currentIndex + 1},isCorrect=$isCorr")
        if (isCorr) soundEffectManager.play(R.raw.audio_right) else soundEffectManager.play(R.raw.audio_error)
        // Recorded as AnswerRoundCoroutine records it (the server credits a right answer's coins): in its own
        // coroutine so the round does not wait; id 0 (local fallback questions) is never recorded.
        if (data.id != 0) viewModelScope.launch {
            repository.recordAnswer(data.id, selectedAnswer, isCorr, _currentQuestionSource.value)
                .onFailure { e -> trackPrimaryEvent("answer_record_fail", "questionId=${data.id},message=${sanitizeText(e.message)}") }
        }
        val nextIndex = currentIndex + 1

        // A target of 0 or less is treated as 1, giving the clamp below a floor.
        val rounds = _totalRounds.value.coerceAtLeast(1)

        // For example, with a target of 3 and progress at 2, this answer makes 3; the clamp keeps
        // 3, and after the delay the red packet is offered.
        val newProgress = _progress.value + 1
        val clampedProgress = when {
            newProgress > rounds -> rounds
            else -> newProgress
        }
        _progress.value = clampedProgress
        // A still-pending advance from an earlier answer is cancelled so that two advances cannot
        // both run.
        lockJob?.cancel()
        lockJob = viewModelScope.launch {
            // The right or wrong state stays on screen for one second before anything moves.
            delay(1000)

            // The index moves even when the red packet is shown; the next round resets it to 0.
            currentIndex = nextIndex
            // Round target reached: the red packet is offered (AnswerRoundCoroutine's showAdState) instead of the next question.
            if (clampedProgress >= rounds) {
                _isShowAd.value = true
                trackPrimaryEvent("redbag_popup_show", "answeredCount=$clampedProgress,target=$rounds")
                checkRedBagBalance()
                return@launch
            }
            // A list shorter than the target runs out first and goes straight to the next round
            // without a red packet.
            if (nextIndex < questions.size) prepareCurrentOptions() else startNextRound()
        }
    }
    fun onAnswerClick(selectedAnswer: String) {
        // If no question is loaded, the tap is ignored.
        val question = _currentQuestion.value ?: return
        if (_answerState.value is AnswerState.Answered) return
        trackPrimaryEvent("answer_click", "questionId=${question.id},index=${currentIndex + 1},round=${_currentRound.value}")
        // The real-name gate applies only when the user has no card number, there is no saved ID
        // card number, and the preferences say real-name is required.
        val cardNo = _userInfo.value?.cardNo
        if (cardNo.isNullOrBlank()) {
            val savedIdCardNo = kotlinx.coroutines.runBlocking { prefs.getIdCardNo() }
            if (savedIdCardNo.isNullOrBlank() && kotlinx.coroutines.runBlocking { prefs.isRealNameRequired() }) {
                val actionCode = "answer".trim().lowercase()
                // A blank scope means the answer action only.
                val flow = kotlinx.coroutines.runBlocking { prefs.getRealNameScope() }?.trim()?.lowercase().orEmpty()
                // "all" covers answer, mine and withdraw, and the joined withdraw-and-answer forms
                // cover those two. Anything else is split on comma, bar, slash or space and
                // filtered to the three known actions, with answer as the default. For example,
                // "mine|withdraw" gives {mine, withdraw}, so answering is not gated.
                val fuliTypes = flow
                    .ifBlank { "answer" }
                    .let { value ->
                        when (value) {
                            "all" -> setOf("answer", "mine", "withdraw")
                            "withdraw+answer", "answer+withdraw", "answer_withdraw", "withdraw_answer" -> setOf("answer", "withdraw")
                            else -> value.split(',', '|', '/', ' ').map { it.trim() }
                                .filter { it == "answer" || it == "mine" || it == "withdraw" }
                                .ifEmpty { listOf("answer") }
                                .toSet()
                        }
                    }
                // When gated, the answer is held, any old dialog error is cleared, the dialog is
                // shown and event 2017 is reported; nothing is submitted here.
                if (fuliTypes.contains(actionCode)) {
                    val isWithdrawAction = actionCode == "withdraw"
                    pendingAnswerChoice = selectedAnswer
                    trackPrimaryEvent("answer_realname_required", "questionId=${question.id}")
                    _bindYhkError.value = null
                    _showRealNameDialog.value = true
                    eventTracker.trackEvent(2017, null)
                    return
                }
            }
        }
        // Reached when no gate applies; submitAnswer checks the answered state again.
        submitAnswer(selectedAnswer, question)
    }
    /**
     * Does nothing without privacy consent. On Android 8 and later, the service is started as a
     * foreground service, and any exception is logged rather than thrown.
     */
    fun sendMusicAction(action: String) {
        try {
            if (!prefs.isPrivacyAgreed()) {
                Log.i("appMusic", "question音乐服务指令跳过：用户未同意隐私协议 action=$action")
                return
            }
            val intent = Intent(appContext, MusicService::class.java).apply { this.action = action }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) appContext.startForegroundService(intent)
            else appContext.startService(intent)
            Log.i("appMusic", "question音乐服务指令已发送: action=$action")
        } catch (e: Exception) { Log.e("appMusic", "question音乐服务指令发送失败[$action]: ${e.message}") }
    }
    /**
     * An index past the end leaves the current question unchanged.
     */
    internal fun prepareCurrentOptions() {
        if (currentIndex >= questions.size) return
        val question = questions[currentIndex]
        _currentQuestion.value = question
        // The right and wrong answers, with nulls dropped, in random order so the correct one's
        // position varies; a question without a wrong answer shows a single option.
        _options.value = listOf(question.answer, question.error).filterNotNull().shuffled()
        // Coins shown for the previous question are cleared.
        _rewardAmount.value = 0.0
        _answerState.value = AnswerState.Idle
    }
    /**
     * Zero or negative coins show nothing, and the method returns false.
     */
    private fun showRewardPopup(flowType: Int, coin: Double, cash: Double, adSessionId: String, source: String): Boolean {
        if (coin <= 0.0) return false
        val shown = AdRewardOverlayActivity.show(appContext, coin, cash, adSessionId, "question_$source", true, flowType)
        if (shown) {
            trackPrimaryEvent("reward_popup_show", "source=$source,adSessionId=$adSessionId,coin=$coin,cash=$cash")
            val dateKey = todayKey()
            // Today's key is stored only when the overlay was shown.
            appContext.getSharedPreferences("fuli_red_bag_min_reward", Context.MODE_PRIVATE).edit()
                .putString("daily_minimum_date", dateKey).apply()
            println("答题红包最低金币当天兜底已完成: flowType=32, dateKey=$dateKey, source=$source, adSessionId=$adSessionId")
            // The red-packet balance is read again after the popup.
            checkRedBagBalance()
        }
        return shown
    }
    /**
     * The red packet's video reward (QuestionSocketListener's ad_reward): the reward popup for the session, then the
     * round moves on. False when nothing was shown.
     */
    internal fun grantRewardPopup(closeStatus: Int, coinAmount: Double, cashAmount: Double, adSessionId: String, reportSource: String): Boolean {
        val shown = showRewardPopup(32, coinAmount, cashAmount, adSessionId, reportSource)
        // The next round starts only when a popup was shown; otherwise _isShowAd is left as it is.
        if (shown) viewModelScope.launch { startNextRound() }
        return shown
    }
    /**
     * An answer's coins (QuestionSocketListener's answer_coin_reward): shown on the question until the next one, and
     * the user's balance set to the new one (else the current one plus the coins).
     */
    internal fun showRewardPopup(coinAmount: Double, cashAmount: Double, isManual: Boolean, closeStatus: Int, adSessionId: String?, currentBalance: Double?, newBalance: Double?) {
        // Set before the user check, so the coins appear even while no user is loaded.
        _rewardAmount.value = coinAmount
        val user = _userInfo.value ?: return
        // For example, a coin balance of 100 with 5 awarded and no balances given gives 105; a
        // newBalance of 200 wins over both and gives 200.
        _userInfo.value = user.copy(coin = newBalance ?: ((currentBalance ?: user.coin) + coinAmount))
    }
    private fun trackEvent(eventId: Int, action: String, extra: String) {
        // For example, action "answer_click" with extra "questionId=7" gives
        // "action=answer_click,questionId=7"; a blank extra leaves "action=answer_click".
        val detail = if (extra.isBlank()) "action=$action" else "action=$action,$extra"
        val fullAction = "${eventName(eventId)}: $detail"
        eventTracker.trackEvent(eventId, fullAction)
    }
    /**
     * Event 2022 is used for primary events and 2023 for secondary ones.
     */
    fun trackPrimaryEvent(action: String, extra: String) = trackEvent(2022, action, extra)
    fun trackSecondaryEvent(action: String, extra: String) = trackEvent(2023, action, extra)
    /**
     * Cancels polling, clears the pending reward session and detaches both socket listeners; the
     * viewModelScope jobs end with the scope.
     */
    override fun onCleared() { super.onCleared(); pollingJob?.cancel(); pollingJob = null; pendingAdId?.let { RewardCache.clearPending(it) };  pendingAdId = null; socketHelper.removeMessageListener(messageListener); socketHelper.removeMessageListener(socketListener) }

    // The names the view model's extension parts (RealnameVerify, ReadingSession, SaveFlag) use for these states.
    internal val userEntityState get() = _userInfo
    /**
     * Most of these return the backing mutable flows themselves, so setting them changes the state
     * the public flows show.
     */
    internal val adLoading get() = _bindYhkLoading
    internal val realNameRequestState get() = _bindYhkError
    internal val realNameDialogState get() = _showRealNameDialog
    internal val answerUiState get() = _answerState
    internal val questionState get() = _currentQuestion
    internal val userPrefs get() = prefs
    // The names the red-packet ad step (FeedState, RankingBook) uses: the ad-loading dialog, the flag that has the screen show the loaded ad.
    internal val fuliRewardChain get() = fuliRewardAdChainManager
    internal val dialogState get() = _isRewardAdLoading
    @JvmField internal val popupVisibleState: MutableStateFlow<Boolean> = _isAdShowing
    /**
     * The same request as fetchRewardAdConfig.
     */
    internal suspend fun requestRewardAd() = fetchRewardAdConfig()
    @JvmName("buildRewardSessionId") internal fun buildRewardSessionId() = buildAdSessionId()
    internal var selectedRealNameAnswer: String?
        get() = pendingAnswerChoice
        set(value) { pendingAnswerChoice = value }
    // The names AnswerRoundCoroutine's round end uses: the red packet's offer, its least coins and cash, the 5000-coin
    // minimum shown (null: none), the list's loading, the round number and the red-packet balance.
    internal val showAdState get() = _isShowAd
    /**
     * Unlike their neighbours, these are flows of their own, not tied to any private state above.
     */
    internal val rewardCoinState = MutableStateFlow(0.0)
    internal val rewardCashState = MutableStateFlow(0.0)
    internal val errorState = MutableStateFlow<Long?>(null)
    internal val loadingState get() = _isLoading
    internal val roundState get() = _currentRound
    internal val redbagBalanceState get() = _redbagBalance
    /**
     * The same conversion as sanitizeText.
     */
    internal fun normalizeAnswer(text: String?) = sanitizeText(text)

    companion object {
        /** Today as yyyyMMdd (the red packet's daily minimum key), as todayKey. */
        @JvmStatic fun todayDateKey(): String = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        /** The static form AnswerViewModelContinuation resumes. */
        @JvmStatic suspend fun showRewardAd(vm: HomeViewModel, activity: Activity) = vm.showRewardAd(activity)
        // Computed once for the class from flow 32's tag.
        private val rewardFlowKey = AdRewardOverlayActivity.flowTag(32)
        // Matches fifteen digits, eighteen digits, or seventeen digits followed by a digit or an
        // uppercase X.
        private val idCardRegex = Regex("(^\\d{15}$)|(^\\d{18}$)|(^\\d{17}(\\d|X)$)")
    }

    // The names the red-packet taps (AgentActionHandler kinds 20-22) read and set.
    val reporter: EventReporter get() = eventTracker
    val adManager: GroMoreAdManager get() = advHelper
    /**
     * Built once with the view model's preferences.
     */
    val adConfig = QuestionAdConfig(prefs)
    val isOpeningRedPacket = MutableStateFlow(false)
    val redPacketHintVisible = MutableStateFlow(false)
    val redPacketReward = MutableStateFlow<Double?>(null)
    val isRewardAdShowing = MutableStateFlow(false)
    val coinRewardEffect = MutableStateFlow<AnswerCoinRewardEffect?>(null)
    /** The rewarded placement preloaded for the red packet (null when none). */
    var cachedRewardCodeId: String? = null

    /**
     * A public String-keyed form that reports a primary event; the Int-keyed trackEvent is
     * private.
     */
    fun trackEvent(action: String, extra: String) = trackPrimaryEvent(action, extra)

    fun logEvent(action: String, extra: String) = trackSecondaryEvent(action, extra)

    /** A new reward session id, bound to the red packet's rewarded video. */
    fun rewardExtra(): String = buildAdSessionId()

    /** The red packet's video is playing: its reward session is watched. */
    fun onRewardAdStarted() = lockAdSession()

    // The names RewardType's coin update uses: the last account flow's id (one more per flow) and the flow shown.
    var lastActionTime = 0L
    val selectedAnswerState = MutableStateFlow<AccountFlowUiItem?>(null)

    // The names the first commit's red-packet video (AnswerRewardAdCoroutine, AnswerRewardDialogCoroutine and its
    // close, CaipuMineLambda kind 9) uses: the music switch (on: paused for the video, resumed after), the session
    // shown, the placement preloaded, the reward query's job.
    @JvmField val withdrawVisibleState: StateFlow<Boolean> =
        prefs.musicOnFlow.stateIn(viewModelScope, SharingStarted.Lazily, prefs.readSettingEnabled())
    /**
     * The same flow as withdrawVisibleState.
     */
    val mediaPausedByAd: StateFlow<Boolean> get() = withdrawVisibleState
    /**
     * A read-only view of pendingAdId.
     */
    val lastAdSessionId: String? get() = pendingAdId
    val rewardCodeId: String? get() = cachedRewardCodeId
    var rewardQueryJob: Job? = null

    fun sendMediaAction(action: String) = sendMusicAction(action)

    /** The red packet's loading dialog closes. */
    fun dismissAdLoading() { _isRewardAdLoading.value = false }

    /** The red-packet balance is read again after a video. */
    fun refreshRewardState() = checkRedBagBalance()

    // --- The quiz page's taps as ViewModelActionReference (kinds 14-19) calls them. ---
    val tracker: EventReporter get() = eventTracker
    /** The background music switch, from the stored setting; the tap stores it through SaveFlagCoroutine. */
    val musicPlaying: MutableStateFlow<Boolean> by lazy { MutableStateFlow(prefs.readSettingEnabled()) }
    /** The round-end red packet's offer (the screen's isShowAd). */
    val redPacketDialogVisible: MutableStateFlow<Boolean> get() = _isShowAd
    fun trackRedPacketEvent(action: String, extra: String) = trackPrimaryEvent(action, extra)
    /** The red packet closed without its video: the next round starts. */
    fun onRedPacketDismissed() = startNextRound()

    /** The withdraw-record dialog: its list (the cash flow's withdrawals), paging and loading. */
    val withdrawRecordDialogVisible = MutableStateFlow(false)
    val withdrawRecords = MutableStateFlow<List<com.zq.zqbao.data.remote.model.AccountFlowItem>>(emptyList())
    val recordsLoading = MutableStateFlow(false)
    val recordsHasMore = MutableStateFlow(true)
    /**
     * The last page loaded successfully; 0 until the first success.
     */
    var recordsPage = 0
    fun trackWithdrawEvent(action: String, extra: String) = trackSecondaryEvent(action, extra)

    /** The first page again when [refresh], else the next one appended; a failure is reported as the dialog's event. */
    suspend fun loadWithdrawRecords(refresh: Boolean) {
        // A refresh asks for page 1; otherwise this asks for the page after the last success. A
        // first load from 0 therefore also asks for page 1, and a failed page is asked for again
        // next time.
        val page = if (refresh) 1 else recordsPage + 1
        recordsLoading.value = true
        repository.getWithdrawRecords(page, 20)
            .onSuccess { result ->
                recordsPage = page
                // A refresh replaces the list; other pages are appended.
                withdrawRecords.value = if (refresh) result.list else withdrawRecords.value + result.list
                // The page size of 20 is passed both to the request and to hasMore.
                recordsHasMore.value = result.hasMore(20)
            }
            .onFailure { trackWithdrawEvent("record_load_fail", "page=$page") }
        // Cleared after success and failure alike.
        recordsLoading.value = false
    }

    /** The real-name dialog: shown, submitting, its error and the answer waiting on it. */
    val realNameDialogVisible: MutableStateFlow<Boolean> get() = _showRealNameDialog
    val realNameSubmitting: MutableStateFlow<Boolean> get() = _bindYhkLoading
    val realNameErrorMessage: MutableStateFlow<String?> get() = _bindYhkError
    /**
     * The same backing field as selectedRealNameAnswer.
     */
    var pendingRealNameInfo: String?
        get() = pendingAnswerChoice
        set(value) { pendingAnswerChoice = value }
}

/** trackPrimaryEvent under the parameter names RankingBook and AnswerRoundCoroutine pass. */
internal fun HomeViewModel.trackPrimaryEvent(eventName: String, description: String) = trackPrimaryEvent(action = eventName, extra = description)
