package com.zq.zqbao.feature.fuli

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ad.AdFlowManager
import app.ad.AdPlacementRepository
import app.ad.GroMoreAdManager
import app.ad.RewardedAdPromptCenter
import app.events.EventReporter
import app.settings.AppPreferences
import app.support.eventName
import app.user.UserRepository
import app.wechat.WechatManager
import com.zq.zqbao.data.local.db.dao.UserDao
import android.app.Activity
import app.ad.RewardPreloadResult
import app.ad.RewardAdHelper
import com.zq.zqbao.data.remote.model.FuliPageResponse
import com.zq.zqbao.data.remote.model.FuliSignState
import com.zq.zqbao.data.remote.model.FuliTaskItem
import com.zq.zqbao.data.remote.model.SpinDrawResponse
import com.zq.zqbao.data.remote.model.SpinPrizeRecord
import com.zq.zqbao.data.remote.websocket.SocketHelper
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import com.zq.zqbao.ad.AdRewardOverlayActivity
import com.zq.zqbao.data.remote.websocket.WsMessage
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import com.zq.zqbao.data.remote.model.AdPriceResponse
import okhttp3.OkHttpClient

/** The welfare page's state: the page itself (header, sign state, tasks), or loading, or why it failed. */
data class FuliUiState(
    val isLoading: Boolean = true,
    val page: FuliPageResponse? = null,
    val errorMessage: String? = null,
    /** The page's banners ([FuliScreenContent]), and whether the user closed them. */
    val banners: List<com.zq.zqbao.data.remote.model.FuliGuideItem> = emptyList(),
    val bannersClosed: Boolean = false,
) {
    // The page's parts under the names FuliScreenContent reads.
    val header: com.zq.zqbao.data.remote.model.FuliHeader get() = page?.header ?: com.zq.zqbao.data.remote.model.FuliHeader()
    val taskItems: List<FuliTaskItem> get() = page?.tasks.orEmpty()
    val entries: List<com.zq.zqbao.data.remote.model.FuliGuideItem> get() = page?.guideItems.orEmpty()
    val taskTitle: String get() = "福利任务"
    /** The page's tasks under FuliItemAction's name. */
    val tasks: List<FuliTaskItem> get() = taskItems
}

/** The task list as the page shows it: today's sign state and the tasks, updated in place after each click. */
data class FuliTaskListState(
    val signState: FuliSignState = FuliSignState(),
    val tasks: List<FuliTaskItem> = emptyList(),
    val tasksReset: Boolean = false,
)

/** A task's jump for the page to carry out ([TaskActionCollector]): [target] is the jump value, [flag] whether an ad came first. */
data class TaskStateEvent(val task: FuliTaskItem, val jumpType: String, val target: String, val source: String, val flag: Boolean) {
    companion object {
        /** The event under the names EmitTaskStateCoroutine gives its values (in this class's order). */
        operator fun invoke(item: FuliTaskItem, status: String, subText: String, color: String, isError: Boolean) =
            TaskStateEvent(task = item, jumpType = status, target = subText, source = color, flag = isError)
    }
}

/** A task the page should open again (by id); [message] is the text the sign dialog shows for it, if any. */
data class FuliTaskEvent(val taskId: String, val message: String? = null)

/** The interstitial before a task: whether the task may go on, and whether an ad was required. */
data class SignActionResult(val success: Boolean, val adRequired: Boolean)

/** The surprise flip-card popup, closed. */
class SurpriseFlipHidden

/** The flip-card countdown: [remaining] seconds left while [active]. */
data class FlipCountdownState(val active: Boolean = false, val remaining: Long = 0L, val lastTickMillis: Long = 0L)

/** The lucky wheel's counters as the last draw left them. */
data class SpinPageState(
    val dailyTimes: Int = 0, val totalTimes: Int = 0, val canDraw: Boolean = false,
    val adGainCount: Int = 0, val usedCount: Int = 0, val remainingCount: Int = 0,
)

/**
 * The welfare tab (Hilt fuli.G7): loads the page, runs its tasks through [fuliRepository] and keeps the
 * bookkeeping its coroutines, collectors and popups share (the files of this package that take a
 * FuliViewModel). The ad flows go through [adManager], [adLoader] and [fuliRewardAdChainManager].
 */
class FuliViewModel(
    val repository: FuliRepository2,
    val fuliRepository: FuliRepository,
    val eventReporter: EventReporter,
    val userPrefs: AppPreferences,
    val adLoader: AdPlacementRepository,
    val adManager: GroMoreAdManager,
    val fuliRewardAdChainManager: AdFlowManager,
    val rewardedAdPromptCenter: RewardedAdPromptCenter,
    val socketHelper: SocketHelper,
    val userDao: UserDao,
    val userRepository: UserRepository,
    val okHttpClient: OkHttpClient,
    val wechatManager: WechatManager,
    val appContext: Context,
) : ViewModel() {
    val userPreferences: AppPreferences get() = userPrefs

    private val _uiState = MutableStateFlow(FuliUiState())
    val uiState: StateFlow<FuliUiState> = _uiState.asStateFlow()
    val taskListState = MutableStateFlow(FuliTaskListState())
    /** Task jumps for the page, sign-in messages for its dialog, tasks to open again. */
    val taskEventFlow = MutableSharedFlow<TaskStateEvent>(extraBufferCapacity = 8)
    val taskMessageFlow = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val uiEvents = MutableSharedFlow<FuliTaskEvent>(extraBufferCapacity = 1)
    /** Records the welfare sub-page shown (page ids 1013-1021 are event ids). */
    val configStore = PageRecorder()

    /** One-line messages the page shows as a toast; null once shown. */
    val dayCardStateFlow = MutableStateFlow<String?>(null)
    /** The withdraw record's last known state, as text. */
    val statusText = MutableStateFlow<String?>(null)
    /** The comment-for-reward sheet, null while closed. */
    @JvmField val commentSheetState = MutableStateFlow<CommentTask?>(null)
    /** A task action or its ad is under way / the page takes no other task meanwhile. */
    val adInProgressFlow = MutableStateFlow(false)
    val isBusyFlow = MutableStateFlow(false)
    /** A wheel draw is in flight. */
    val isFirstLoadFlow = MutableStateFlow(false)
    /** Every wheel draw's answer, a failed one included. */
    val actions = MutableSharedFlow<SpinDrawResponse>(extraBufferCapacity = 1)
    val spinPage = MutableStateFlow(SpinPageState())
    /** My prizes, as far as loaded ([loadSpinPrizeRecords]). */
    val prizeRecords = MutableStateFlow<List<SpinPrizeRecord>>(emptyList())
    private var prizePage = 0
    val dayCardsFlow = MutableStateFlow(FlipCountdownState())
    /** The flip-card countdown's job. */
    var cardState: Job? = null

    /** The task row chosen last and the session it belongs to. */
    var selectedIndex: Int? = null
    var activeSessionId: String = "list"
    /** WebSocket message ids handled recently, and the content of requests still waiting for their answer. */
    val activeKeys: MutableSet<String?> = ConcurrentHashMap.newKeySet()
    val requestMsgByKey = ConcurrentHashMap<String, String>()
    /** A pop.show request that could not be sent: its tab, its content and the job that gives it up. */
    var lastFlowType: Int? = null
    var activeTaskKey: String = ""
    var adCallback: Job? = null
    /** The page as last loaded. */
    var lastPage: FuliPageResponse? = null
    /** Flip-card opens waiting for their answer, by message id: the card, and the source that asked. */
    val cardCache: MutableMap<String?, Int> = ConcurrentHashMap()
    val rewardsByKey: MutableMap<String?, String> = ConcurrentHashMap()

    /** The flip cards shown after a flip-card video: the server positions opened today and their coins (null while hidden). */
    val flipDeck = MutableStateFlow<Map<Int, Int>?>(null)
    private val flipAnswers = object : SocketHelper.MessageListener {
        override fun onMessage(message: WsMessage) {
            if (message.type == "fuli.flip_card.open") onFlipCardOpened(message)
        }
    }

    init {
        refreshData()
        socketHelper.addMessageListener(flipAnswers)
    }

    override fun onCleared() = socketHelper.removeMessageListener(flipAnswers)

    /** A flip-card open's answer ([FlipCardOpenAction] sent it): the cards opened, its message, then the balances. */
    private fun onFlipCardOpened(message: WsMessage) {
        val card = cardCache.remove(message.msgId) ?: return
        rewardsByKey.remove(message.msgId)
        clearIndex(card)
        val data = message.data as? Map<*, *> ?: return
        (data["opened"] as? Map<*, *>)?.let { opened ->
            flipDeck.value = opened.entries.associate { it.key.toString().toInt() to (it.value as Number).toInt() }
        }
        postToastMessage(data["message"] as? String)
        if (data["success"] == true) refreshRewards(true)
    }

    /** Loads the page (the kept copy first, then the server's). */
    fun refreshData() {
        viewModelScope.launch {
            if (lastPage == null) userPrefs.getFuliPageCache()?.let { cached -> _uiState.update { it.copy(page = cached) } }
            repository.refresh()
                .onSuccess { page ->
                    lastPage = page
                    _uiState.update { it.copy(isLoading = false, page = page, errorMessage = null) }
                    taskListState.value = FuliTaskListState(page.signState ?: FuliSignState(), page.tasks.orEmpty())
                }
                .onFailure { e -> _uiState.update { it.copy(isLoading = false, errorMessage = e.message) } }
        }
    }

    /** After a reward: the page again and, when [forceRefresh], the user's balances. */
    fun refreshRewards(forceRefresh: Boolean) {
        refreshData()
        if (forceRefresh) viewModelScope.launch { userRepository.refreshUserInfo() }
    }

    /**
     * The interstitial some tasks show first (their flow type's policy decides, in [AdFlowManager.loadAdFlow]):
     * no policy lets the task go on without an ad; a policy lets it go on only once the ad was shown.
     */
    suspend fun runInterstitialFlow(task: FuliTaskItem, activity: Activity, source: String): SignActionResult {
        var result: RewardPreloadResult? = null
        fuliRewardAdChainManager.loadAdFlow(activity, task.flowType, task.taskKey, source, "", "fuli_task_interstitial",
            "福利任务前置插屏", { null }) { result = it }
        return SignActionResult(success = result?.loaded != false, adRequired = result != null)
    }

    /** Hands a task's jump to the page. */
    fun handleTaskAction(task: FuliTaskItem, jumpType: String, jumpValue: String, source: String, adRequired: Boolean) {
        taskEventFlow.tryEmit(TaskStateEvent(task, jumpType, jumpValue, source, adRequired))
    }

    fun postToastMessage(message: String?) {
        if (!message.isNullOrBlank()) dayCardStateFlow.value = message
    }

    suspend fun emitTaskMessage(message: String) = taskMessageFlow.emit(message)

    fun reloadTasks() = refreshData()

    fun loadTasks() = refreshData()

    /** Reloads the tasks unless a throttled reload ran in the last 3 s ([force] reloads anyway). */
    fun fetchTasksThrottled(source: String, force: Boolean) {
        val now = System.currentTimeMillis()
        if (!force && now - lastThrottledFetchMillis < 3_000L) return
        lastThrottledFetchMillis = now
        refreshData()
    }

    private var lastThrottledFetchMillis = 0L

    /** The task's id as the server takes it ("" for none). */
    fun buildTaskId(task: FuliTaskItem): String = if (task.id > 0) task.id.toString() else ""

    /** A click in a welfare sheet or popup ("福利首页通用操作"): what [category]'s [action] was, on which task, from where. */
    fun trackTaskEvent(category: String, action: String, task: FuliTaskItem?, source: String, extra: String) =
        logEvent(10058, "category=$category,action=$action,taskKey=${task?.taskKey.orEmpty()},source=$source,$extra")

    fun trackFunctionClick(eventId: Int, message: String) = logEvent(eventId, message)

    /** A red-bag or chest popup's step ([action], as "entry_click") on [task], from [source]. */
    fun logRewardPopup(kind: String, action: String, task: FuliTaskItem?, source: String, extra: String) = trackTaskEvent(kind, action, task, source, extra)

    fun reportChestOrRedbag(kind: String, task: FuliTaskItem?, action: String, source: String) = trackTaskEvent(kind, action, task, source, "")

    /**
     * A red bag's or chest's video from its popup ([FuliTaskLauncher]: the task's action, then, a chest of [type] > 0
     * once the ad is ready, its rewarded video); with no Activity only [launchTaskReward]'s toast.
     */
    fun launchRewardAd(task: FuliTaskItem, activity: Activity?, type: Int) {
        if (activity == null) return launchTaskReward(task, null, "", false)
        viewModelScope.launch { FuliTaskLauncher(this@FuliViewModel, task, type, activity).launch() }
    }

    /** The [kind] popup ("redbag", "chest") shown for [task]. */
    fun reportDialogKind(kind: String, task: FuliTaskItem?, source: String, extra: String) = trackTaskEvent(kind, "popup_show", task, source, extra)

    fun updateSpinPage(dailyTimes: Int, totalTimes: Int, canDraw: Boolean, adGainCount: Int, usedCount: Int, remainingCount: Int) {
        spinPage.value = SpinPageState(dailyTimes, totalTimes, canDraw, adGainCount, usedCount, remainingCount)
    }

    /** Ends the flip-card countdown. */
    fun resetFlipState() {
        dayCardsFlow.value = FlipCountdownState()
    }

    /** Server messages go into event texts cut to 50 characters. */
    fun truncateMessage(message: String?): String = message.orEmpty().trim().take(50)

    inner class PageRecorder {
        fun recordPage(pageId: Int, message: String?) = eventReporter.trackEvent(pageId, message)
    }

    fun reportEvent(eventType: Int, eventData: String) = logEvent(eventType, eventData)

    /** A click on one of the page's entries or jumps ("福利首页通用操作"). */
    fun reportAction(action: String) = logEvent(10058, "action=$action")

    /** The task a task action's answer points at: the page's task with the key [jumpValue], else [task]. */
    fun resolveTaskItem(task: FuliTaskItem, jumpValue: String): FuliTaskItem? {
        val key = jumpValue.trim()
        if (key.isEmpty()) return task
        return taskListState.value.tasks.firstOrNull { it.taskKey == key } ?: task
    }

    fun isChestTask(task: FuliTaskItem): Boolean = task.isChestTask()

    /** The ad SDK made ready for flow [type]'s video; no message when it is not (the caller has its own). */
    suspend fun requestAdPrepare(type: Int): BaoxiangPrepareResult {
        val ready = adManager.awaitSdkReady()
        return BaoxiangPrepareResult(ready, type, "")
    }

    /** The card at [index] is no longer being opened. */
    fun clearIndex(index: Int) {
        if (selectedIndex == index) {
            selectedIndex = null
            activeSessionId = "list"
        }
    }

    /**
     * A rewarded-video task, asked for by [onTaskDone] (the source; [allowNonTtTask]: an interstitial ran first):
     * the task's flow video (a task made for a scene, as the sign popup's, requests its [FuliTaskItem.sceneCode]
     * under that scene's flow), then its session's reward settled, and the page and balances loaded again.
     */
    fun launchTaskReward(task: FuliTaskItem, activity: Activity?, onTaskDone: String, allowNonTtTask: Boolean) {
        if (activity == null) {
            postToastMessage("当前页面无法拉起广告，请稍后重试")
            return
        }
        logEvent(10007, "taskKey=${task.taskKey},flowType=${task.flowType},source=$onTaskDone,afterInterstitial=$allowNonTtTask")
        launchRewardFlow(task, activity, onTaskDone, false, true, RewardAdHelper.parseRewardType(task.sceneCode) ?: task.flowType,
            task.sceneCode.ifBlank { "fuli_rewarded" })
    }

    /**
     * [task]'s video of [flowType] from the placement [adRequestScene], for [scene]: the session's settled reward
     * in the overlay ([toastOnClaim]: said in a toast too), a video not watched to its end told when [toastOnFailure].
     */
    fun launchRewardFlow(task: FuliTaskItem, activity: Activity, scene: String, toastOnClaim: Boolean, toastOnFailure: Boolean,
                         flowType: Int, adRequestScene: String) {
        viewModelScope.launch {
            adInProgressFlow.value = true
            try {
                val rewarded = adManager.showRewardedAd(activity, flowType, adRequestScene,
                    buildTaskId(task).ifBlank { task.taskKey }, task.taskKey, scene) {}
                if (!rewarded) {
                    if (toastOnFailure) postToastMessage("未看完广告，暂无奖励")
                    return@launch
                }
                // The session's reward, settled by the server, shows in the reward overlay; a flip-card video opens the cards.
                adManager.getRewardSessionId()?.let { sessionId ->
                    settledPrice(sessionId)?.let { price ->
                        AdRewardOverlayActivity.show(appContext, price.coinAmount, price.cashAmount, sessionId, scene, false, flowType)
                        if (toastOnClaim) postToastMessage("获得${price.coinAmount.toLong()}金币")
                    }
                }
                if (flowType == 108) flipDeck.update { it ?: emptyMap() }
                refreshRewards(true)
            } finally {
                adInProgressFlow.value = false
            }
        }
    }

    /** The session's settled price; the reward's notify reaches the server on its own, so a session it does not know yet is asked again. */
    private suspend fun settledPrice(sessionId: String): AdPriceResponse? {
        repeat(5) {
            fuliRepository.fetchAdPrice(sessionId).getOrNull()?.let { return it }
            withContext(Dispatchers.IO) { delay(400) }
        }
        return null
    }

    /** My prizes of [tab]: the first page again, or [isLoadMore] the next one after those loaded. */
    suspend fun loadSpinPrizeRecords(tab: Int, isLoadMore: Boolean) {
        val page = if (isLoadMore) prizePage + 1 else 1
        logEvent(10032, "tab=$tab,page=$page")
        fuliRepository.getSpinPrizeRecords(tab, page)
            .onSuccess { records -> prizePage = page; prizeRecords.update { if (isLoadMore) it + records.list else records.list } }
            .onFailure { postToastMessage(it.message) }
    }

    fun logEvent(eventId: Int, message: String) {
        val base = eventName(eventId)
        val detail = message.trim().takeIf { it.isNotEmpty() }
        eventReporter.trackEvent(eventId, if (detail != null) "$base: $detail" else base)
    }

    /**
     * The wheel's video button ([com.solnoza.reader.feature.novel.NovelClickAction] kind 3, today's draws used up):
     * flow 107's rewarded video; its settled session gives one more draw today, which the page counts at once.
     */
    fun watchAdForSpin(activity: Activity?) {
        if (activity == null) return postToastMessage("当前页面无法拉起广告，请稍后重试")
        viewModelScope.launch {
            adInProgressFlow.value = true
            try {
                if (!adManager.showRewardedAd(activity, 107, "spin_watch_ad", "spin_watch_ad", "spin_ad_reward", "lucky_wheel") {}) {
                    return@launch postToastMessage("未看完广告，暂无抽奖机会")
                }
                if (adManager.getRewardSessionId()?.let { settledPrice(it) } == null) return@launch
                spinPage.update { it.copy(totalTimes = it.totalTimes + 1, adGainCount = it.adGainCount + 1, remainingCount = it.remainingCount + 1, canDraw = true) }
                postToastMessage("获得1次抽奖机会")
            } finally {
                adInProgressFlow.value = false
            }
        }
    }

    /** Sub-pages asked for by their [FuliDestination] name ([RewardNavigationAction]); [FuliScreen] shows them. */
    val destinationRequests = MutableSharedFlow<String>(extraBufferCapacity = 1)

    fun openDestination(name: String) {
        destinationRequests.tryEmit(name)
    }

    // Members under the names the package's other files call (the frames' static names).
    companion object {
        /** [loadSpinPrizeRecords] under the static name its Java frame ([FetchStateContinuation]) calls. */
        @JvmStatic suspend fun loadSpinPrizeRecords(viewModel: FuliViewModel, tab: Int, isLoadMore: Boolean) =
            viewModel.loadSpinPrizeRecords(tab, isLoadMore)

        /** [claimTaskReward] under the static name its frame ([FuliStaticContinuation]) calls. */
        @JvmStatic suspend fun claimTaskReward(viewModel: FuliViewModel, task: FuliTaskItem, taskId: String?, source: String) =
            viewModel.claimTaskReward(task, taskId, source)

        /** [showTaskReward] under the static name its frame ([FuliTaskContinuation]) calls. */
        @JvmStatic suspend fun showTaskReward(
            viewModel: FuliViewModel, selectedTask: FuliTaskItem, activity: Activity, rewardId: String, taskVisualKey: String,
            resolvedFlowType: Int, taskJumpValue: String, rewardCoins: Int, enableNextTaskFallback: Boolean,
            showRewardResultDialog: Boolean, enableNextTaskOnSuccess: Boolean, context: (suspend () -> Unit)?,
            preloadResult: RewardPreloadResult?,
        ) = viewModel.showTaskReward(selectedTask, activity, rewardId, taskVisualKey, resolvedFlowType, taskJumpValue, rewardCoins,
            enableNextTaskFallback, showRewardResultDialog, enableNextTaskOnSuccess, context, preloadResult)

        /** The pair id a task's video is requested under when its launch gave none: the task's key and id. */
        fun resolveRewardPairId(task: FuliTaskItem): String = "fuli_${task.taskKey}_${task.id}"

        /** The key a task's video shows under: its task key. */
        fun taskDisplayKey(task: FuliTaskItem): String = task.taskKey

        /** An event's text for [task]'s [action], [extra] after it. */
        fun buildLogContent(task: FuliTaskItem, action: String, extra: String): String =
            "taskKey=${task.taskKey},flowType=${task.flowType},action=$action" + if (extra.isBlank()) "" else ",$extra"

        /** The task's jump value, trimmed. */
        fun resolveJumpValue(task: FuliTaskItem): String = task.jumpValue.trim()
    }

    // Welfare logic (the frames' suspend functions and the buses their collectors read).
    val adEventBus = FuliAdEventBus()
    /** Flip-card popups for the global popup queue ([AccountFlowCollector] queues each one). */
    val flipCardFlow = MutableSharedFlow<PendingTaskState>(extraBufferCapacity = 1)
    /** Dialog texts for the page ([StateCollectCoroutine] shows each one). */
    val dialogFlow = MutableSharedFlow<String>(extraBufferCapacity = 1)
    /** The task whose rewarded video is preloaded ([PrefetchRewardVideoRoutine]); [autoRefresh]: a preload is under way. */
    @Volatile var activeTaskInfo: RewardTaskInfo? = null
    @Volatile var autoRefresh: Boolean = false

    /** Waits for the ad SDK before [step] (its name in the log); false when it never became ready. */
    suspend fun awaitSdkReady(step: String): Boolean = adManager.awaitSdkReady().also { ready ->
        if (!ready) DebugLog.warn("$step: 广告SDK未就绪")
    }

    /** Loads the rewarded video of [placementId] ahead of its task; true once it is ready. */
    suspend fun runAdAction(placementId: String): Boolean {
        autoRefresh = true
        return adManager.loadRewarded(placementId, 20_000, true)
    }

    /** The busy flags under the names the reward launch ([RewardLaunchCoroutine]) sets. */
    val adInProgress: MutableStateFlow<Boolean> get() = adInProgressFlow
    val isBusy: MutableStateFlow<Boolean> get() = isBusyFlow
    /** Task keys by the pair id of the video that rewards them, from launch until the flow completes. */
    val pendingVideoRewards: MutableMap<String, String> = ConcurrentHashMap()

    /** Registers [task] under [rewardId] before its video plays. */
    fun preRegisterVideoReward(task: FuliTaskItem, rewardId: String) {
        pendingVideoRewards[rewardId] = task.taskKey
    }

    /** The reward flow of the task [visualKey] ended: its pending video reward dropped, the page and balances loaded again. */
    suspend fun completeRewardFlow(taskJumpValue: String, resolvedFlowType: Int, visualKey: String) {
        pendingVideoRewards.values.removeAll { it == visualKey }
        logEvent(10007, "rewardTaskKey=$visualKey,flowType=$resolvedFlowType,jumpValue=$taskJumpValue,action=complete")
        refreshRewards(true)
    }


    /** A done task's reward claimed ([taskId]: its id, or the task's own): its toast said, the page and balances loaded again. */
    suspend fun claimTaskReward(task: FuliTaskItem, taskId: String?, source: String) {
        logEvent(10007, "taskKey=${task.taskKey},source=$source,action=claim")
        fuliRepository.submitTask(task.taskKey, taskId?.ifBlank { null } ?: buildTaskId(task).ifBlank { null })
            .onSuccess { response ->
                postToastMessage(response.toast)
                refreshRewards(true)
            }
            .onFailure { error -> postToastMessage(error.message) }
    }

    /**
     * A task's rewarded video shown ([resolvedFlowType]'s placement [taskJumpValue], requested as [rewardId]); once watched,
     * [context] runs, the session's settled reward shows in the overlay when [showRewardResultDialog], and the page and
     * balances load again; a video not watched to its end is told in a toast.
     */
    suspend fun showTaskReward(
        selectedTask: FuliTaskItem, activity: Activity, rewardId: String, taskVisualKey: String, resolvedFlowType: Int,
        taskJumpValue: String, rewardCoins: Int, enableNextTaskFallback: Boolean, showRewardResultDialog: Boolean,
        enableNextTaskOnSuccess: Boolean, context: (suspend () -> Unit)?, preloadResult: RewardPreloadResult?,
    ) {
        val rewarded = adManager.showRewardedAd(activity, resolvedFlowType, taskJumpValue.ifBlank { "fuli_rewarded" },
            rewardId.ifBlank { buildTaskId(selectedTask) }, selectedTask.taskKey, taskVisualKey) {}
        if (!rewarded) return postToastMessage("未看完广告，暂无奖励")
        context?.invoke()
        val sessionId = adManager.getRewardSessionId()
        val price = sessionId?.let { settledPrice(it) }
        if (showRewardResultDialog && sessionId != null && price != null) {
            AdRewardOverlayActivity.show(appContext, price.coinAmount, price.cashAmount, sessionId, taskVisualKey, false, resolvedFlowType)
        }
        refreshRewards(true)
    }

    // --- Members the welfare screen's first-commit files call (PopupActionCallback). ---

    /** A popup's step ([action], as "popup_dismiss") in [kind]'s popup, with the text it showed. */
    fun reportPopup(kind: String, action: String, text: String) = logEvent(10058, "category=$kind,action=$action,text=$text")

    // FuliScreenContent's handlers: its reward popup, dialog and task list states, and what its parts' taps do.
    val rewardPopupState = MutableStateFlow<FuliReward?>(null)
    val dialogStateFlow = MutableStateFlow(FuliDialogState())
    val listState = MutableStateFlow(FuliListState())

    /** The header's action ([onHeaderAction], when given). */
    @Suppress("UNUSED_PARAMETER")
    fun onHeaderClick(navigator: DetailSource, onHeaderAction: (() -> Unit)?, onExit: () -> Unit, rewardPopup: androidx.compose.runtime.State<FuliReward?>,
                      dialogState: androidx.compose.runtime.State<FuliDialogState>, accountState: androidx.compose.runtime.State<*>,
                      walletState: androidx.compose.runtime.State<*>, pendingDialog: androidx.compose.runtime.MutableState<Any?>,
                      ruleDialogVisible: androidx.compose.runtime.MutableState<Boolean>, loginDialogVisible: androidx.compose.runtime.MutableState<Boolean>,
                      shareDialogVisible: androidx.compose.runtime.MutableState<Boolean>, withdrawDialogVisible: androidx.compose.runtime.MutableState<Boolean>) {
        onHeaderAction?.invoke()
    }

    /** The header's level progress, and the header cards' actions: the rules dialog. */
    @Suppress("UNUSED_PARAMETER")
    fun onHeaderProgressClick(progress: Double, ruleDialogVisible: androidx.compose.runtime.MutableState<Boolean>, loginDialogVisible: androidx.compose.runtime.MutableState<Boolean>) {
        ruleDialogVisible.value = true
    }

    fun onHeaderCardAction(ruleDialogVisible: androidx.compose.runtime.MutableState<Boolean>, loginDialogVisible: androidx.compose.runtime.MutableState<Boolean>) =
        onHeaderProgressClick(0.0, ruleDialogVisible, loginDialogVisible)

    fun onHeaderCompletedAction(ruleDialogVisible: androidx.compose.runtime.MutableState<Boolean>, loginDialogVisible: androidx.compose.runtime.MutableState<Boolean>) =
        onHeaderProgressClick(1.0, ruleDialogVisible, loginDialogVisible)

    /** A quick entry: its page ([onOpenPage] with its name and link) when it has a link. */
    @Suppress("UNUSED_PARAMETER")
    fun onEntryClick(entry: com.zq.zqbao.data.remote.model.FuliGuideItem, context: Context, taskHandler: FuliTaskHandler,
                     onNavigateToDetail: (DetailSource, FuliTaskItem) -> Unit, onOpenPage: (String, String) -> Unit, onOpenWallet: () -> Unit,
                     onOpenInvite: () -> Unit, onOpenRank: () -> Unit, onOpenShop: () -> Unit, onOpenSettings: () -> Unit, uiState: FuliUiState,
                     adState: androidx.compose.runtime.State<*>, rewardState: androidx.compose.runtime.State<*>,
                     selectedTask: androidx.compose.runtime.MutableState<FuliTaskItem?>, taskDialogVisible: androidx.compose.runtime.MutableState<Boolean>,
                     loginDialogVisible: androidx.compose.runtime.MutableState<Boolean>) {
        reportAction("entry_${entry.type}")
        if (entry.url.isNotBlank()) onOpenPage(entry.name, entry.url)
    }

    fun closeBanners() = _uiState.update { it.copy(bannersClosed = true) }

    fun onTabSelected(tab: Int) = listState.update { it.copy(selectedTab = tab) }

    fun onTaskExpand(expanded: Boolean) = listState.update { it.copy(expanded = expanded) }

    fun loadMoreTasks() = loadTasks()

    /**
     * A task's button: a sign-in done today asks for the sign popup and the red bag opens its popup (in the app's
     * one popup queue); the comment task opens its sheet ([FuliCommentSheet]); any other task's click
     * ([FuliTaskClickAction]) from [source], whose jump the page carries out.
     */
    fun onTaskButtonClick(context: Context, task: FuliTaskItem, source: String) {
        if (FuliTaskClassifier.isSignInDone(task)) return globalFuliPopupController.showNotice(Int.MAX_VALUE, "task_panel", "明日签到再得金币", "", "")
        if (isInternalTask(task)) {
            logRewardPopup("redbag", "entry_click", task, "task_panel", "")
            return globalFuliPopupController.showRedbag("task_panel")
        }
        val activity = context as? Activity ?: return
        if (task.isCommentTask()) viewModelScope.launch { LoadTaskCommentsAction(this@FuliViewModel, task)() }
        else viewModelScope.launch { FuliTaskClickAction(this@FuliViewModel, task, activity, source, false).invoke() }
    }

    /** A task video's progress, kept in [videoState]. */
    fun onVideoProgress(videoState: androidx.compose.runtime.MutableState<FuliVideoState>, task: FuliTaskItem, watchedMillis: Long, totalMillis: Long) {
        videoState.value = FuliVideoState(task.taskKey, watchedMillis, totalMillis)
    }

    /** A task row: selected ([selectedTask]), then handed to [taskHandler]. */
    @Suppress("UNUSED_PARAMETER")
    fun onTaskClick(item: FuliTaskItem, context: Context, taskHandler: FuliTaskHandler, onNavigateToDetail: (DetailSource, FuliTaskItem) -> Unit,
                    onOpenNovel: () -> Unit, onOpenPage: (String, String) -> Unit, onOpenGame: (String) -> Unit, onOpenWallet: () -> Unit,
                    onOpenInvite: () -> Unit, onOpenRank: () -> Unit, onOpenShop: () -> Unit, onOpenSettings: () -> Unit, onOpenDrama: () -> Unit,
                    loginDialogVisible: androidx.compose.runtime.MutableState<Boolean>, selectedTask: androidx.compose.runtime.MutableState<FuliTaskItem?>,
                    taskDialogVisible: androidx.compose.runtime.MutableState<Boolean>) {
        selectedTask.value = item
        taskHandler.handle(item)
    }

    /** The footer's tap, logged. */
    @Suppress("UNUSED_PARAMETER")
    fun onFooterClick(onOpenPage: (String, String) -> Unit) = reportAction("footer")

    fun onRewardAction(reward: FuliReward) {
        reportAction("reward_${reward.title}")
        dismissReward()
    }

    fun dismissReward() {
        rewardPopupState.value = null
    }

    /** Shares the reward's text through the system's share sheet. */
    fun shareReward(reward: FuliReward, context: Context) {
        context.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, reward.title), null)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** The reward popup's video and double buttons, logged. */
    fun watchRewardVideo() = reportAction("reward_video")

    fun doubleReward() = reportAction("reward_double")

    fun dismissDialog() {
        dialogStateFlow.value = FuliDialogState()
    }

    fun onDialogConfirm(state: FuliDialogState) {
        reportAction("dialog_confirm_${state.title}")
        dismissDialog()
    }

    // The names the page's click handlers (AgentActionHandler kinds 16 and 18) call.
    fun trackAction(action: String) = reportAction(action)

    /** A task row's tap, logged as the task's action. */
    fun onTaskClick(item: FuliTaskItem) = reportAction("task_${item.taskKey}")

    /** A task row's tap with the activity in front: the task's click from the main page. */
    fun onTaskClick(item: FuliTaskItem, activity: Activity?) {
        onTaskButtonClick(activity ?: return, item, "main")
    }

    // --- Members the level description's frames call (FuliViewModelCoroutine, LevelDescLoadCoroutine). ---

    /** The level description's load is under way. */
    @JvmField var isLoadingData = false

    /** The level description: the page again, for its header's level; [isLoadingData] ends with it. */
    internal suspend fun loadLevelDesc() {
        try {
            repository.refresh().onSuccess { page ->
                lastPage = page
                _uiState.update { it.copy(isLoading = false, page = page) }
            }
        } finally {
            isLoadingData = false
        }
    }

    /** The page as one [UiState] ([collectStates] reads it). */
    val stateHolder = FuliStateHolder(this)

    // --- Members the rewarded-ad settlement calls (AdRewardSettlement). ---

    /** Flip-card video sessions waiting to be settled, and the card each opens. */
    val pendingKeys: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val cacheMap: MutableMap<String, Int> = ConcurrentHashMap()
    /** Sessions whose reward was shown already, with its coins; a settling task session's coins and bonus. */
    val rewardKeys: MutableMap<String, Double> = ConcurrentHashMap()
    val adRewardByKey: MutableMap<String, Double> = ConcurrentHashMap()
    val pendingBonuses: MutableMap<String, Double> = ConcurrentHashMap()
    /** The session whose reward is being settled. */
    var activeTaskKey2: String? = null
    /** The video streaks' progress by flow type (14: three videos in a row, 15: five). */
    val streakProgress = MutableStateFlow<Map<Int, LocalStreakProgress>>(emptyMap())
    /** A completed streak's reward waiting in its dialog; its confirm shows the reward overlay. */
    val streakRewardDialog = MutableStateFlow<StreakRewardDialogState?>(null)

    /** A settled flip-card video opens its card [ticket] (none known: only the balances again). */
    fun recordFlipProgress(adSessionId: String, channel: String, ticket: Int?) {
        logEvent(10010, "adSessionId=$adSessionId,card=${ticket ?: -1},channel=$channel")
        if (ticket == null) return refreshRewards(true)
        viewModelScope.launch { FlipCardOpenAction(this@FuliViewModel, ticket, channel) }
    }

    /** A session with nothing to issue here: the tasks are loaded again. */
    fun onRewardSkipped() = refreshTasksThrottled()

    /** The video streak flows (RewardAdHelper's video_streak_3 and video_streak_5). */
    fun isVideoFlow(flowType: Int): Boolean = flowType == 14 || flowType == 15

    /** Videos in a row a streak flow asks for. */
    fun flipCountFor(flowType: Int): Int = if (flowType == 15) 5 else 3

    fun applyVideoStreak(flowType: Int, target: Int, count: Int) {
        streakProgress.update { it + (flowType to LocalStreakProgress(count.coerceAtMost(target), target)) }
    }

    fun refreshTasksThrottled() = fetchTasksThrottled("ad_reward", false)

    /**
     * A completed streak's reward goes to its dialog; false when the session's reward was shown already or
     * another streak dialog is open (the caller then shows the overlay itself).
     */
    fun tryRecordFlipReward(adSessionId: String, flowType: Int, target: Int, coinAmount: Double, cashAmount: Double,
                            channel: String, lotteryTail: String, triggerSourceStreak: Boolean): Boolean {
        if (streakRewardDialog.value != null || rewardKeys.putIfAbsent(adSessionId, coinAmount) != null) return false
        logEvent(10026, "flowType=$flowType,streakTarget=$target,coinAmount=$coinAmount,channel=$channel,lottery=$lotteryTail")
        streakRewardDialog.value = StreakRewardDialogState(flowType, target, coinAmount, cashAmount, adSessionId,
            if (triggerSourceStreak) "streak" else channel)
        return true
    }

    /** A task video's settled coins: the session is the one settling, and the balances are loaded again. */
    @Suppress("UNUSED_PARAMETER")
    fun startTaskAdFlow(ctx: Context, flowType: Int, adSessionId: String, channel: String) {
        activeTaskKey2 = adSessionId
        logEvent(10010, "adSessionId=$adSessionId,flowType=$flowType,channel=$channel")
        refreshRewards(true)
    }

    /** Whether the session's reward was shown already (then no second overlay); marks it shown otherwise. */
    @Suppress("UNUSED_PARAMETER")
    fun shouldPreload(adSessionId: String, coinAmount: Double, cashAmount: Double, channel: String, entryFastSnap: Boolean,
                      entryIndex: Int): Boolean = rewardKeys.putIfAbsent(adSessionId, coinAmount) != null

    // The more-welfare sheet and the marquee as FuliItemAction and FuliLoadPmdMessages read and write them.
    /** The more-welfare sheet (shown by the task list's 更多福利 entry) and the page's marquee lines. */
    val flowState = MutableStateFlow(FuliMoreWelfareSheetState(false, false, emptyList(), null, 0))
    /** When the more-welfare sheet's items were last loaded (ms); reloaded after 300 s. */
    var countdownSeconds: Long = 0L

    /** The surprise popup's pick: the page's task at [index] goes to its jump ([handleTaskAction]) under [source]. */
    fun openTaskByIndex(index: Int, source: String) {
        val task = uiState.value.taskItems.getOrNull(index) ?: return
        handleTaskAction(task, task.jumpType, task.jumpValue, source, false)
    }

    // The flip card's video chain (FuliFlipCardCoroutine, FlipCardRewardLoader) reads and calls these.
    val adSdk = FuliAdSdk(this)
    val adSession = FuliAdSession(adManager)
    /** Up while a task's ad loads; cleared before its video shows. */
    val isSigning: MutableStateFlow<Boolean> get() = isBusyFlow
    /** The reward session the page waits on (blank when none). */
    var currentPageId: String = ""

    fun setCurrentPage(sessionId: String) {
        currentPageId = sessionId
    }

    /** A video step failed: its [reason] goes to the rewarded-ad prompt. */
    fun reportFailure(reason: String) = rewardedAdPromptCenter.showPrompt(reason)

    /** The flip at [position] is called off (its card is no longer being opened). */
    fun cancelFlipCard(position: Int) = clearIndex(position)

    /** The placement scene a flip-card task's video loads: its jump value. */
    fun buildPlacementId(task: FuliTaskItem): String = task.jumpValue.trim()

    /** Shows the loaded rewarded video ([title] is logged); failed when its reward was not earned. */
    suspend fun collectReward(activity: Activity, title: String): RewardGrant {
        val rewarded = adManager.showRewarded(activity)
        logEvent(10024, "title=$title,rewarded=$rewarded")
        return RewardGrant(failed = !rewarded)
    }

    /** The flip session [sessionId]'s video is over: it no longer waits; with [dropCard] its card is forgotten too. */
    fun removeTaskState(sessionId: String, dropCard: Boolean) {
        pendingKeys.remove(sessionId)
        if (dropCard) cacheMap.remove(sessionId)
    }

    /** An event under the comment task's name (ActionRunner kind 18): [logEvent]. */
    fun trackEvent(eventId: Int, message: String) = logEvent(eventId, message)

    // The names TaskActionCallbacks (the task popup's and the comment sheet's clicks) calls.
    /** The page's message line, where the comment sheet's messages go. */
    @JvmField val toastState: MutableStateFlow<String?> = dayCardStateFlow

    /** Closes the task popup (the page's dialog). */
    fun dismissPopup() = dismissDialog()

    /** Closes the comment sheet. */
    fun closeCommentSheet() {
        commentSheetState.value = null
    }

    /** Asks the page to pick the comment screenshot ([pickScreenshot]); the built sheet picks through its own launcher. */
    val pickScreenshotRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    fun pickScreenshot() {
        pickScreenshotRequests.tryEmit(Unit)
    }

    // The names FuliItemAction (the quick actions' and the task panel's clicks) calls.
    /** [url] with the user's token as its `token` parameter; a blank url, or no one logged in, leaves it as it is (trimmed). */
    fun appendTokenToUrl(url: String): String {
        val trimmed = url.trim()
        val token = userPrefs.getToken()
        if (trimmed.isBlank() || token.isBlank()) return trimmed
        return trimmed + (if ('?' in trimmed) "&" else "?") + "token=" + java.net.URLEncoder.encode(token, "UTF-8")
    }

    fun buildLogMessageWithSource(task: FuliTaskItem, source: String): String = buildLogContent(task, "click", "source=$source")

    /** Runs [then] once the task's interstitial ([runInterstitialFlow]) lets it go on; without an activity, at once. */
    fun startTaskAd(task: FuliTaskItem, activity: Activity?, then: () -> Unit) {
        if (activity == null) return then()
        viewModelScope.launch { if (runInterstitialFlow(task, activity, "task_panel").success) then() }
    }

    /** A direct task's tap: the task's click ([onTaskClick], what AgentActionHandler kind 18 runs after its interstitial). */
    fun runDirectTask(task: FuliTaskItem) = onTaskClick(task)

    /** The claim popups CoinStateCollector shows. */
    val eventHub = FuliClaimEventHub()

    // --- The page's reload as ViewModelActionReference (kind 8) calls it. ---
    fun loadPage() = refreshData()
}
