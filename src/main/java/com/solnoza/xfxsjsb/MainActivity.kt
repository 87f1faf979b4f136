/*
 * Hosts the main screen and runs its interstitial ads: a per-tab timer, the reader's shared
 * interstitial and a rewarded-video prefetch. onMainTabChanged, onStart and refreshMainTabTimer
 * read prefs to decide whether the active tab has a positive interval and no block reason. If it
 * does, setMainTabTimer runs a loop that, after each interval, calls launchHomeInterstitial, which
 * goes through showAdFlow. showAdFlow and preloadInterstitial check the shared loading and showing
 * flags and skip while either is set. Each reports its steps as SharedInterstitialEvent values and
 * calls onResult from its finally block. onCreate waits up to 30 seconds for a token before the
 * post-consent start-up, and onStop and onDestroy cancel the timer.
 */
package com.solnoza.xfxsjsb

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.mutableStateOf
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.fragment.app.FragmentActivity
import app.di.HiltActivityBase
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.di.AdPlacementPredicate
import app.ad.AdPlacementRepository
import app.ad.AdType
import app.ad.GroMoreAdManager
import app.ad.RewardedAdPromptCenter
import app.analytics.UmengAnalytics
import app.di.LaunchIntent
import app.di.LaunchIntentParser
import app.di.MainScreenContent
import app.di.NovelAdEvent
import app.di.RewardedAdPreload
import app.di.SharedInterstitialEvent
import app.log.AppLog
import app.log.kotlinLog
import app.music.BgMusicManager
import app.settings.AppPreferences
import app.theme.LoginParams
import app.theme.ThemeController
import com.solnoza.reader.feature.novel.InterstitialAdCheck
import com.solnoza.xfxsjsb.feature.main.MainViewModel
import com.solnoza.xfxsjsb.feature.novel.ReaderInterstitialHost
import com.umeng.analytics.MobclickAgent
import com.zq.zqbao.data.remote.model.AdPlacementData
import com.zq.zqbao.feature.fuli.FuliRepository2
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Keeps the ad timer and flow state in plain fields, which are read and written from lifecycle
 * callbacks and from coroutines in lifecycleScope. Both run on the main dispatcher by default.
 */
@AndroidEntryPoint
class MainActivity : HiltActivityBase(), ReaderInterstitialHost {
    /**
     * Supplies the theme, refresh, prefetch and tracking calls made in onStart and onStop, and the
     * selected tab read by shouldRefreshFuli.
     */
    val mainViewModel: MainViewModel by viewModels()

    /** The theme view model, lazily got (the setContent body of the first commit reads it as this Lazy). */
    @JvmField
    val loginParams: Lazy<LoginParams> = viewModels()

    /** What the start-up run after the privacy agreement (version check, device ids) is given. */
    val startupConfig: Lazy<LoginParams> = viewModels()

    /** Runs the start-up steps after the privacy agreement ([MainViewModel.start]). */
    val startupManager get() = mainViewModel

    /**
     * Private and reached only through authViewModel(), so every caller gets the same
     * activity-scoped instance.
     */
    private val loginViewModel: com.solnoza.xfxsjsb.feature.auth.LoginViewModel by viewModels()

    /** The login view model the nav graph reads the auth state from. */
    fun authViewModel() = loginViewModel

    /**
     * Replaced on every onCreate and onNewIntent, so Compose readers of this state recompose with
     * the latest parsed intent. A null value means nothing has been parsed yet.
     */
    val launchIntent = mutableStateOf<LaunchIntent?>(null)

    /**
     * Read by the splash screen's keep-on-screen condition and negated by readyState. It starts
     * false and nothing in this class sets it true; onComposeReady and hideLoading only clear it.
     */
    val pendingFlag = mutableStateOf(false)

    /**
     * Filled by Hilt during super.onCreate. In onCreate it is read only after that call, inside
     * launched coroutines.
     */
    @Inject
    lateinit var prefs: AppPreferences

    @Inject
    lateinit var themeController: ThemeController

    @Inject
    lateinit var adRepository: AdPlacementRepository

    @Inject
    lateinit var advHelper: GroMoreAdManager

    @Inject
    lateinit var bgMusicManager: BgMusicManager

    @Inject
    lateinit var rewardedAdPromptCenter: RewardedAdPromptCenter

    @Inject
    lateinit var fuliRepository: FuliRepository2

    /**
     * Null until onMainTabChanged runs. currentBlockReason compares it with the index a running
     * timer was started for, so a loop left over from an older tab shows nothing.
     */
    var activeCpIndex: Int? = null
    /**
     * Must be true for refreshMainTabTimer to start a timer, and for onStart to resume one.
     */
    var tabSurfaceActive = false
    /**
     * The running timer loop. timerCpIndex and timerInterval record what it was started with, so
     * setMainTabTimer can keep it when asked for the same tab and interval.
     */
    private var timerJob: Job? = null
    private var timerCpIndex: Int? = null
    private var timerInterval: Int = 0
    /**
     * Set once a flow passes its checks, and cleared when the ad starts showing, in each flow's
     * finally block, and by stopMainTabTimer.
     */
    private var loading = false
    /**
     * True from the start of showInterstitial until the display callback, a show exception or
     * cancellation clears it. Both flows skip while it is set, and currentBlockReason reports it.
     */
    private var showing = false
    /**
     * The prefetch coroutine. prefetchRewardVideo checks it as well as rewardLoadingFlag, because
     * the flag is only set once the coroutine body starts.
     */
    private var rewardJob: Job? = null
    /**
     * Written by whoever caches a rewarded ad through pendingCodeId or preloadedRewardCodeId. Read
     * trimmed by prefetchRewardVideo to test the cache.
     */
    private var rewardCodeId: String? = null
    private var rewardLoadingFlag = false

    /** Set once the main screen's first composition has run (MainActivityReadyAction). */
    @JvmField
    val composeReady = mutableStateOf(false)

    // The names the app/di helpers use for the fields above.
    val advRequest: AdPlacementRepository get() = adRepository
    /**
     * Accessors under other names for the injected fields. The property and function forms return
     * the same objects.
     */
    fun prefs(): AppPreferences = prefs
    fun adManager(): GroMoreAdManager = advHelper
    val adManager: GroMoreAdManager get() = advHelper
    /**
     * pendingCodeId and preloadedRewardCodeId both read and write rewardCodeId, so a write through
     * one is seen by the other.
     */
    var pendingCodeId: String?
        get() = rewardCodeId
        set(value) { rewardCodeId = value }
    var preloadedRewardCodeId: String?
        get() = rewardCodeId
        set(value) { rewardCodeId = value }
    /**
     * preloading and isRewardPreloading both map to rewardLoadingFlag. A caller that sets it true
     * makes prefetchRewardVideo reuse its task instead of starting one.
     */
    var preloading: Boolean
        get() = rewardLoadingFlag
        set(value) { rewardLoadingFlag = value }
    /** AdDisplayCallback's name for the interstitial-showing flag. */
    var isShowingAd: Boolean
        get() = showing
        set(value) { showing = value }
    var isRewardPreloading: Boolean
        get() = rewardLoadingFlag
        set(value) { rewardLoadingFlag = value }

    /**
     * Builds a new SettingsRepository over the same prefs on each call.
     */
    fun settingsRepository() = app.settings.SettingsRepository(prefs)

    // LifecycleSurfaceObserver's names for the tab surface state and its timer refresh.
    var adContainerActive: Boolean
        get() = tabSurfaceActive
        set(value) { tabSurfaceActive = value }
    /**
     * Writing this only moves the index; the timer follows only after the next
     * refreshMainTabTimer.
     */
    var currentTabIndex: Int?
        get() = activeCpIndex
        set(value) { activeCpIndex = value }
    fun reportSurfaceState(reason: String) = refreshMainTabTimer(reason)

    /**
     * Returns the same reason the timer's flow would skip with for this tab and interval. Null
     * means an ad may show now.
     */
    fun getTabInterstitialSkipReason(cpIndex: Int, interval: Int): String? = currentBlockReason(cpIndex, interval)

    /** The main screen shows tab [tab]: its interstitial timer (if it has one) takes over from the last tab's. */
    fun onMainTabChanged(tab: Int) {
        // The index and the active flag are set first because refreshMainTabTimer reads both to
        // decide whether to start, keep or stop the timer.
        activeCpIndex = tab
        tabSurfaceActive = true
        refreshMainTabTimer("main_tab_changed")
    }

    /** The reader's interstitial (flow 73, the shared interstitial), loaded without being shown. */
    override suspend fun preloadInterstitial(sceneId: String) = preloadInterstitial(
        sceneId, SHARED_INTERSTITIAL_FLOW, sceneId, app.ad.RewardAdHelper.placementName(SHARED_INTERSTITIAL_FLOW),
        sceneId, "共享插屏预加载", { true }, {}, {})

    /** The reader's interstitial through the same flow as the main tab's; [onFinished] once it is over or skipped. */
    override suspend fun showInterstitial(sceneId: String, source: String, onFinished: () -> Unit) = showAdFlow(
        sceneId, SHARED_INTERSTITIAL_FLOW, sceneId, app.ad.RewardAdHelper.placementName(SHARED_INTERSTITIAL_FLOW),
        source, "共享插屏", onResult = { onFinished() })

    /** The reader's interstitial with its hooks (InterstitialAdCoroutine's call): the shared flow's [showInterstitialAd]. */
    suspend fun showInterstitialAd(
        slotId: String,
        actionSlotId: String,
        placementKey: String,
        actionSource: String,
        onNoAd: InterstitialAdCheck,
        onShowFailed: (SharedInterstitialEvent) -> Unit,
        onAfterShown: (Boolean) -> Any?,
    ) = showInterstitialAd(this, slotId, SHARED_INTERSTITIAL_FLOW, actionSlotId, placementKey, actionSource, "共享插屏", onNoAd, onShowFailed, onAfterShown)

    /**
     * Static entry points that forward to the activity's flows, plus helpers that hand flow events
     * to callbacks.
     */
    companion object {
        /** The main entry's rewarded-video scene. */
        const val REWARD_CODE = "home_reward"
        // The flow type passed by every reader interstitial call in this class, for both preload
        // and show.
        const val SHARED_INTERSTITIAL_FLOW = 73

        // Runs one home interstitial now, through the same skip checks the timer loop uses.
        @JvmStatic
        suspend fun showTabInterstitial(activity: MainActivity, cpIndex: Int, interval: Int) =
            activity.launchHomeInterstitial(cpIndex, interval)

        /**
         * The shared interstitial flow with the reader's hooks: [onInterstitialAdCheckEvent] vets the placement,
         * [onClickEventEvent] gets each flow event and [onAfterShowEvent] whether the ad was shown.
         */
        @JvmStatic
        suspend fun showInterstitialAd(
            activity: MainActivity,
            sceneId: String,
            flowType: Int,
            adPosition: String,
            placementKey: String,
            source: String,
            tag: String,
            onInterstitialAdCheckEvent: InterstitialAdCheck,
            onClickEventEvent: (SharedInterstitialEvent) -> Unit,
            onAfterShowEvent: (Boolean) -> Any?,
        ) = activity.showAdFlow(
            sceneId, flowType, adPosition, placementKey, source, tag,
            onPlacement = { onInterstitialAdCheckEvent(it) },
            onEvent = onClickEventEvent,
            onResult = { onAfterShowEvent(it) },
        )

        /** The first frame is up: the splash screen may go. */
        @JvmStatic
        fun onComposeReady(activity: MainActivity) {
            // Clearing the flag lets the splash keep-on-screen condition in onCreate return false.
            activity.pendingFlag.value = false
        }

        /** One interstitial flow event of [sceneId] handed to [onEvent] as the flows emit it; [tag] names the flow in the log. */
        @JvmStatic
        fun handleAdEvent(
            onEvent: (SharedInterstitialEvent) -> Any?,
            sceneId: String,
            flowType: Int,
            adPosition: String,
            source: String,
            tag: String,
            type: NovelAdEvent,
            codeId: String,
            errCode: Int,
            extra: String,
            reason: String,
            data: AdPlacementData?,
        ) {
            // Catches any exception thrown by the callback and only logs it, so a faulty listener
            // cannot break the caller.
            runCatching {
                onEvent(SharedInterstitialEvent(type, sceneId, flowType, adPosition, source, codeId, errCode, extra, reason, data))
            }.exceptionOrNull()?.let { e ->
                kotlinLog("$tag 事件回调异常: source=$source, type=$type, error=${e.message}")
            }
        }

        /** A load outcome (no reason) as [handleAdEvent] hands it on. */
        @JvmStatic
        fun reportAdEvent(
            onEvent: (SharedInterstitialEvent) -> Any?, sceneId: String, flowType: Int, adPosition: String, source: String,
            tag: String, type: NovelAdEvent, codeId: String, errCode: Int, extra: String = "", data: AdPlacementData? = null,
        ) = handleAdEvent(onEvent, sceneId, flowType, adPosition, source, tag, type, codeId, errCode, extra, "", data)

        // Does the same as reportAdEvent: both hand an empty reason to handleAdEvent.
        @JvmStatic
        fun trackAdEvent(
            onEvent: (SharedInterstitialEvent) -> Any?, sceneId: String, flowType: Int, adPosition: String, source: String,
            tag: String, type: NovelAdEvent, codeId: String, errCode: Int, extra: String = "", data: AdPlacementData? = null,
        ) = handleAdEvent(onEvent, sceneId, flowType, adPosition, source, tag, type, codeId, errCode, extra, "", data)

        @JvmStatic
        fun reportEvent(activity: MainActivity, name: String) {
            // Only logs the name with the activity's simple class name.
            kotlinLog("MainActivity 事件: $name, activity=${activity.javaClass.simpleName}")
        }

        fun trackEvent(activity: MainActivity, name: String) = reportEvent(activity, name)

        /** [resumeOnce] as the ad display callbacks call it. */
        @JvmStatic
        fun resumeIfPending(resumed: AtomicBoolean, continuation: CancellableContinuation<Boolean>, value: Boolean) {
            // compareAndSet lets only the first of the dismiss callback, the show exception or
            // cancellation resume the coroutine. The isActive test avoids resuming one that has
            // already completed or been cancelled.
            if (resumed.compareAndSet(false, true) && continuation.isActive) {
                continuation.resume(value)
            }
        }

        /** The launch goes on after the privacy agreement: the rewarded video is prefetched. */
        fun continueLaunch(activity: MainActivity) = activity.startAfterPrivacy()

        /** [waitForValue] (the token wait) under the name its continuation frame (MainActivityContinuation3) resumes it by. */
        @JvmStatic
        suspend fun resumeSuspend(activity: MainActivity): Boolean = activity.waitForValue()

        /** The activity's Compose stability flag, which its setContent body (ComposeLambdaHolder kind 0) reads: stable. */
        const val stable: Int = 0
    }

    /** [showAdFlow] under the name its continuation frame (MainActivityContinuation) resumes it by. */
    suspend fun runStartupFlow(
        sceneId: String, flowType: Int, adPosition: String, placementKey: String, source: String, tag: String,
        skipReason: (() -> String?)?, onPlacement: suspend (AdPlacementData) -> Boolean,
        onEvent: (SharedInterstitialEvent) -> Unit, onResult: (Boolean) -> Unit,
    ) = showAdFlow(sceneId, flowType, adPosition, placementKey, source, tag, skipReason, onPlacement, onEvent, onResult)

    /** [preloadInterstitial] under the name its continuation frame (MainActivityContinuation2) resumes it by. */
    suspend fun performAction(
        sceneId: String, flowType: Int, adPosition: String, placementKey: String, source: String, tag: String,
        onPlacement: suspend (AdPlacementData) -> Boolean, onEvent: (SharedInterstitialEvent) -> Unit, onResult: (Boolean) -> Unit,
    ) = preloadInterstitial(sceneId, flowType, adPosition, placementKey, source, tag, onPlacement, onEvent, onResult)

    /**
     * Example: cpIndex 2 gives flowType 115, and the placement key is placementName(115). The
     * skipReason lambda calls currentBlockReason again at each showAdFlow checkpoint, so a tab
     * switch during the fetch or load stops the display.
     */
    private suspend fun launchHomeInterstitial(cpIndex: Int, interval: Int) {
        // Home interstitial flow types are offset from the tab index.
        val flowType = cpIndex + 113
        showAdFlow(
            sceneId = "home_interstitial",
            flowType = flowType,
            adPosition = "home_interstitial",
            placementKey = app.ad.RewardAdHelper.placementName(flowType),
            source = "main_tab_timer",
            tag = "主Tab插屏(cpIndex=$cpIndex, interval=${interval}s)",
            skipReason = { currentBlockReason(cpIndex, interval) })
    }

    /**
     * Called after the token wait in onCreate, or through continueLaunch. It does nothing until
     * privacy consent is recorded in prefs.
     */
    private fun startAfterPrivacy() {
        if (!prefs.isPrivacyAgreed()) {
            return
        }
        // A later start (consent given before) sets up Umeng here; after a new consent it already is.
        setup.SetupTasks.execute(this)
        // The prefetch is launched instead of called directly, so SetupTasks returns before the
        // prefetch's own checks run.
        lifecycleScope.launch {
            prefetchRewardVideo("privacy_agreed")
        }
    }

    /**
     * Checks are made in order: privacy consent, the auto-load flag, a running task, then an
     * existing cached ad. The first one that fails logs and returns without loading.
     */
    private fun prefetchRewardVideo(reason: String) {
        if (!prefs.isPrivacyAgreed()) {
            kotlinLog("主入口激励视频预加载跳过: reason=$reason privacy_not_agreed")
            return
        }
        // Only the value "1" enables auto-loading, after trimming. Example: " 1" passes, while "0"
        // or an empty value skips.
        if (prefs.autoLoadAdvFlag().trim() != "1") {
            kotlinLog("主入口激励视频预加载跳过: reason=$reason autoLoadAdv=${prefs.autoLoadAdvFlag()}")
            return
        }
        // Both the flag and the job are tested, because a freshly launched job is active before
        // its body sets the flag.
        if (rewardLoadingFlag || rewardJob?.isActive == true) {
            kotlinLog("主入口激励视频预加载复用进行中任务: reason=$reason")
            return
        }
        val codeId = rewardCodeId?.trim().orEmpty()
        // A blank code id skips the cache test and goes straight to loading.
        if (codeId.isNotBlank() && advHelper.isAdReady(AdType.REWARDED, codeId)) {
            kotlinLog("主入口激励视频预加载跳过: 已有可用缓存 codeId=$codeId reason=$reason")
            return
        }
        // The flag is set inside the coroutine and cleared in finally, so it also drops when the
        // job is cancelled with the lifecycle.
        rewardJob = lifecycleScope.launch {
            rewardLoadingFlag = true
            try {
                // A cached ad's code id is kept (pendingCodeId) so the next prefetch can check the cache for it.
                RewardedAdPreload(reason, this@MainActivity).preload()
            } finally {
                rewardLoadingFlag = false
            }
        }
    }

    /**
     * Called from refreshMainTabTimer and onStart once the tab has a positive interval and no
     * block reason.
     */
    private fun setMainTabTimer(cpIndex: Int, interval: Int) {
        // The timer is kept only when it is still active for the same tab and interval. Any
        // difference restarts it.
        if (timerJob?.isActive == true && timerCpIndex == cpIndex && timerInterval == interval) {
            kotlinLog(
                "主Tab插屏计时器复用: cpIndex=$cpIndex, interval=${interval}s, timerCpIndex=$timerCpIndex, activeCpIndex=$activeCpIndex"
            )
            return
        }
        // The old loop is cancelled before the new one starts, so at most one timer loop belongs
        // to this activity.
        stopMainTabTimer("restart")
        timerCpIndex = cpIndex
        timerInterval = interval
        val job = lifecycleScope.launch {
            // The first ad comes one full interval after the start. Example: interval 30 waits
            // 30000 ms. Because launchHomeInterstitial suspends until its flow ends, each later
            // wait begins only after the previous flow is over.
            while (true) {
                delay(interval * 1000L)
                launchHomeInterstitial(cpIndex, interval)
            }
        }
        // Logs the end of the loop. A cancelled job reports a non-null cause, whose message is
        // included.
        job.invokeOnCompletion {
            if (it != null) {
                kotlinLog("主Tab插屏计时器结束: cpIndex=$cpIndex, interval=${interval}s, reason=${it.message}")
            } else {
                kotlinLog("主Tab插屏计时器结束: cpIndex=$cpIndex, interval=${interval}s")
            }
        }
        timerJob = job
    }

    /**
     * Safe to call with no timer; it then only logs. It clears the timer record so the next
     * setMainTabTimer always starts fresh.
     */
    private fun stopMainTabTimer(reason: String) {
        val active = timerJob?.isActive == true
        if (active) {
            kotlinLog(
                "主Tab插屏计时器停止: reason=$reason activeCpIndex=$activeCpIndex timerCpIndex=$timerCpIndex interval=${timerInterval}s loading=$loading showing=$showing"
            )
        } else {
            kotlinLog(
                "主Tab插屏计时器无需停止: reason=$reason activeCpIndex=$activeCpIndex timerCpIndex=$timerCpIndex interval=${timerInterval}s"
            )
        }
        // Cancelling the loop also cancels a flow it is running, whose finally block then reports
        // onResult(false).
        timerJob?.cancel()
        timerJob = null
        timerCpIndex = null
        timerInterval = 0
        // loading is cleared here as well as in each flow's finally block.
        loading = false
    }

    /**
     * Works out whether a timer should run from the current tab state. Example: active true,
     * cpIndex 1, getCpTabCount(1) = 20 and no block reason start or keep a 20-second timer for tab
     * 1. Any false condition stops the timer.
     */
    fun refreshMainTabTimer(reason: String) {
        val cpIndex = activeCpIndex
        // A null index gives interval 0, which alone makes shouldRun false.
        val interval = cpIndex?.let {
            prefs.getCpTabCount(it)
        } ?: 0
        val placementBlocked = placementBlockReason(cpIndex)
        val shouldRun = tabSurfaceActive && cpIndex != null && interval > 0 && placementBlocked == null
        // runBlocking suspends the calling thread until cpTabsFlow emits its first value. The
        // value is used only in the log line.
        val cpTabs = runBlocking { prefs.cpTabsFlow.first() }
        kotlinLog(
            "主Tab插屏状态更新: reason=$reason active=$tabSurfaceActive cpIndex=$cpIndex interval=$interval" +
                "s cpTabs=$cpTabs fk=${prefs.getFk()} advCpTime=${prefs.readAdAdvCpTime()} showInterstitial=${prefs.isInterstitialEnabled()}" +
                " placementBlocked=${placementBlocked ?: ""} shouldRun=$shouldRun currentJobActive=${timerJob?.isActive == true}"
        )
        if (!shouldRun) {
            stopMainTabTimer("inactive_or_zero_interval/$reason")
            return
        }
        // shouldRun already required cpIndex to be non-null.
        setMainTabTimer(cpIndex!!, interval)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash is installed before super.onCreate, and its condition is re-read each frame
        // while pendingFlag is true.
        installSplashScreen().setKeepOnScreenCondition { pendingFlag.value }
        super.onCreate(savedInstanceState)
        // Parsed before setContent, so the first composition already sees the launch intent.
        launchIntent.value = LaunchIntentParser.parse(intent)
        // AudioManager.STREAM_MUSIC
        volumeControlStream = 3
        enableEdgeToEdge()
        // The post-consent start-up waits for a non-blank token for up to 30 seconds. It is
        // skipped for this launch if none arrives.
        lifecycleScope.launch {
            if (waitForValue()) {
                startAfterPrivacy()
            }
        }
        // A separate prefetch at launch that does not wait for the token. prefetchRewardVideo's
        // own checks still apply.
        lifecycleScope.launch {
            prefetchRewardVideo("launch")
        }
        setContent {
            MainScreenContent(this@MainActivity)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return the new intent, and the parsed copy goes to
        // launchIntent for Compose.
        setIntent(intent)
        launchIntent.value = LaunchIntentParser.parse(intent)
    }

    /** Leaves the app: the whole task is finished and removed. */
    fun purgeAndFinishApp() {
        finishAndRemoveTask()
    }

    /** The splash screen is let go (see onCreate). */
    fun hideLoading() {
        pendingFlag.value = false
    }

    /** The user agreement's title and address, for the page dialog. */
    fun loadUserAgreement(): Pair<String, String> = "用户协议" to AppPreferences.getUserAgreementUrl()

    /** The privacy policy's title and address, for the page dialog. */
    fun loadPrivacyPolicy(): Pair<String, String> = "隐私政策" to AppPreferences.getPrivacyPolicyUrl()

    override fun onResume() {
        super.onResume()
        // Reporting happens after super.onResume, while onPause reports before super.onPause.
        UmengAnalytics.onResume(this)
    }

    override fun onPause() {
        // MobclickAgent.onPause is called only after the analytics helper reports that it is
        // initialized. Any exception it throws is logged and does not stop super.onPause.
        if (!UmengAnalytics.initialized) {
            kotlinLog("友盟 onPause 跳过: 未初始化, activity=MainActivity")
        } else {
            try {
                MobclickAgent.onPause(this)
                kotlinLog("友盟 onPause 上报: activity=MainActivity")
            } catch (e: Exception) {
                kotlinLog("友盟 onPause 异常: ${e.message}")
            }
        }
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        // Reading loginParams.value creates the theme view model on first use. The theme is
        // applied on every start.
        mainViewModel.applyTheme(this, loginParams.value, false)
        // A refresh is started only when no earlier refresh job is still active, so repeated
        // starts do not run it twice. The prefetch below runs on every start.
        if (mainViewModel.refreshJob?.isActive != true) {
            mainViewModel.refreshJob = mainViewModel.viewModelScope.launch {
                mainViewModel.refresh()
            }
        }
        mainViewModel.viewModelScope.launch {
            mainViewModel.prefetch()
        }
        // When returning to the foreground, the timer is restarted for the tab that was active
        // before onStop cancelled it, if that tab still has a positive interval and no block
        // reason.
        val cpIndex = activeCpIndex
        if (cpIndex != null && tabSurfaceActive) {
            val interval = prefs.getCpTabCount(cpIndex)
            val blocked = placementBlockReason(cpIndex)
            val cpTabs = runBlocking { prefs.cpTabsFlow.first() }
            kotlinLog(
                "主Tab插屏前台恢复检查: cpIndex=$cpIndex interval=${interval}s cpTabs=$cpTabs fk=${prefs.getFk()}" +
                    " advCpTime=${prefs.readAdAdvCpTime()} showInterstitial=${prefs.isInterstitialEnabled()} placementBlocked=${blocked ?: ""}"
            )
            // Unlike refreshMainTabTimer, a tab that is now blocked or set to zero only logs here.
            // There is no timer left to stop after onStop.
            if (interval > 0 && blocked == null) {
                setMainTabTimer(cpIndex, interval)
                return
            }
            kotlinLog("主Tab插屏前台恢复不启动: cpIndex=$cpIndex interval=${interval}s blocked=${blocked ?: ""}")
        }
    }

    override fun onStop() {
        // The timer is cancelled before super.onStop, so no interstitial can start while the
        // activity is stopped.
        stopMainTabTimer("activity_stop")
        mainViewModel.viewModelScope.launch {
            mainViewModel.stopTracking()
        }
        super.onStop()
    }

    override fun onDestroy() {
        stopMainTabTimer("activity_destroy")
        super.onDestroy()
        // Background music is stopped only when the activity is really finishing, not when it is
        // recreated for a configuration change.
        if (isFinishing) {
            bgMusicManager.stop()
        }
    }

    /**
     * Returns a reason string that blocks the tab timer, or null. The prefs check comes first:
     * when getFk() returns 1, that reason is returned whatever the index. Otherwise a null index
     * or an interval of 0 or less blocks it.
     */
    private fun placementBlockReason(cpIndex: Int?): String? {
        if (prefs.getFk() == 1) return "review_mode_fk"
        val index = cpIndex ?: return "cpIndex_null"
        val interval = prefs.getCpTabCount(index)
        if (interval <= 0) return "cpTab_off(cpIndex=$index,interval=$interval)"
        return null
    }

    /**
     * Re-checked before the fetch, after the placement arrives and after the load. Example: a
     * timer started for tab 1 at 30 s returns cpIndex_changed after a switch to tab 2, and
     * interval_changed once prefs give 45. The old loop then shows nothing until
     * refreshMainTabTimer replaces it.
     */
    private fun currentBlockReason(cpIndex: Int, interval: Int): String? {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return "activity_not_resumed(${lifecycle.currentState})"
        if (!tabSurfaceActive) return "main_tab_surface_inactive"
        if (activeCpIndex != cpIndex) return "cpIndex_changed(active=$activeCpIndex,timer=$cpIndex)"
        val blocked = placementBlockReason(cpIndex)
        if (blocked != null) return blocked
        val latestInterval = prefs.getCpTabCount(cpIndex)
        if (latestInterval != interval) return "interval_changed(latest=$latestInterval,timer=$interval)"
        if (showing) return "interstitial_showing"
        return null
    }

    private fun resumeOnce(resumed: AtomicBoolean, continuation: CancellableContinuation<Boolean>, value: Boolean) =
        resumeIfPending(resumed, continuation, value)

    /**
     * Returns true at once if a token is already stored. Otherwise it polls every 300 ms until
     * 30000 ms have passed, which is about 100 checks, and returns false if the token is still
     * blank.
     */
    private suspend fun waitForValue(): Boolean {
        val deadline = System.currentTimeMillis() + 30000L
        if (!prefs.getToken().isNullOrBlank()) return true
        while (System.currentTimeMillis() < deadline) {
            delay(300L)
            if (!prefs.getToken().isNullOrBlank()) return true
        }
        return false
    }

    /** [preloadInterstitial] under the share preload's name (ShareInterstitialPreload), its arguments in the same order. */
    suspend fun preloadShareInterstitial(
        sceneId: String, flowType: Int, adPosition: String, placementKey: String, source: String, tag: String,
        onPlacement: suspend (AdPlacementData) -> Boolean, onEvent: (SharedInterstitialEvent) -> Unit, onResult: (Boolean) -> Unit,
    ) = preloadInterstitial(sceneId, flowType, adPosition, placementKey, source, tag, onPlacement, onEvent, onResult)

    /**
     * Runs the same steps as showAdFlow up to loading the ad, but never shows it and takes no skip
     * lambda. success becomes true on a cache hit or a true load result. onResult always receives
     * it from the finally block, even on skips, timeouts and cancellation.
     */
    suspend fun preloadInterstitial(
        sceneId: String,
        flowType: Int,
        adPosition: String,
        placementKey: String,
        source: String,
        tag: String,
        onPlacement: suspend (AdPlacementData) -> Boolean,
        onEvent: (SharedInterstitialEvent) -> Unit,
        onResult: (Boolean) -> Unit,
    ) {
        // Forwards one flow event; a failing callback is only logged.
        fun emit(
            type: NovelAdEvent,
            codeId: String = "",
            errCode: Int = 0,
            extra: String = "",
            reason: String = "",
            data: AdPlacementData? = null,
        ) {
            runCatching {
                onEvent(
                    SharedInterstitialEvent(
                        type, sceneId, flowType, adPosition, source, codeId, errCode, extra, reason, data
                    )
                )
            }.exceptionOrNull()?.let { e ->
                kotlinLog("$tag 事件回调异常: source=$source, type=$type, error=${e.message}")
            }
        }

        var success = false
        try {
            // The activity must be resumed before any request is made.
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                val reason = "activity_not_resumed(${lifecycle.currentState})"
                kotlinLog("$tag 跳过: source=$source, reason=$reason")
                emit(NovelAdEvent.SKIP, reason = reason)
                return
            }
            // Any other flow that is loading or showing makes this call skip. The finally block
            // still reports onResult(false).
            if (loading || showing) {
                val reason = "interstitial_busy(loading=$loading,showing=$showing)"
                kotlinLog("$tag 跳过: source=$source, reason=$reason")
                emit(NovelAdEvent.SKIP, reason = reason)
                return
            }
            loading = true
            kotlinLog("$tag 开始请求广告位: source=$source, sceneId=$sceneId, flowType=$flowType, adPosition=$adPosition")
            emit(NovelAdEvent.PLACEMENT_REQUEST)
            // A fetch that takes longer than 10 seconds gives null and is treated like an empty
            // response.
            val data = withTimeoutOrNull(10000L) {
                adRepository.fetchPlacement(sceneId, flowType, adPosition, placementKey)
            }
            if (data == null) {
                kotlinLog("$tag 广告位请求失败或超时: source=$source, sceneId=$sceneId, flowType=$flowType, timeout=10000ms")
                emit(NovelAdEvent.PLACEMENT_FAIL, reason = "placement_timeout_or_empty")
                return
            }
            emit(NovelAdEvent.PLACEMENT_RESPONSE, data = data)
            // The caller's vetting callback can veto the placement after it arrives. The event is
            // then a SKIP carrying the data.
            if (!onPlacement(data)) {
                kotlinLog("$tag 广告位返回后跳过: source=$source, reason=placement_rejected")
                emit(NovelAdEvent.SKIP, reason = "placement_rejected", data = data)
                return
            }
            // The first placement's id wins; the scene's id is used when the list is null or
            // empty. The id is trimmed, and a blank or missing id ends the flow as
            // PLACEMENT_EMPTY.
            val placementId = data.placements?.firstOrNull()?.placementId ?: data.scene?.placementId
            val codeId = placementId?.trim() ?: ""
            if (codeId.isBlank()) {
                kotlinLog("$tag 广告位为空: source=$source, sceneId=$sceneId, flowType=$flowType")
                emit(NovelAdEvent.PLACEMENT_EMPTY, data = data)
                return
            }
            emit(NovelAdEvent.PLACEMENT_READY, codeId = codeId, data = data)
            // The placement is registered with the ad manager before the cache test, so the
            // readiness check and the load both use this code id and flow.
            advHelper.updatePlacement(AdType.INTERSTITIAL, codeId, flowType, adPosition)
            if (advHelper.isAdReady(AdType.INTERSTITIAL, codeId)) {
                kotlinLog("$tag 命中已有缓存: source=$source, flowType=$flowType, codeId=$codeId")
                success = true
                emit(NovelAdEvent.LOAD_SUCCESS, codeId = codeId, extra = "cached")
                return
            }
            kotlinLog("$tag 开始加载SDK广告: source=$source, flowType=$flowType, codeId=$codeId")
            emit(NovelAdEvent.LOAD_START, codeId = codeId)
            // LOAD_SUCCESS is emitted inside the timeout block, so a load that times out emits
            // LOAD_TIMEOUT and never LOAD_SUCCESS. A false result emits neither.
            val loaded = withTimeoutOrNull(15000L) {
                advHelper.loadInterstitial(codeId).also {
                    if (it) emit(NovelAdEvent.LOAD_SUCCESS, codeId = codeId)
                }
            }
            if (loaded == null) {
                kotlinLog("$tag 加载超时: source=$source, flowType=$flowType, timeout=15000ms")
                emit(NovelAdEvent.LOAD_TIMEOUT, codeId = codeId)
            }
            success = loaded ?: false
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            kotlinLog("$tag 异常: source=$source, flowType=$flowType, error=${e.message}")
            emit(NovelAdEvent.SKIP, reason = "exception:" + (e.message ?: ""))
        } finally {
            loading = false
            onResult(success)
        }
    }

    /**
     * The full interstitial path: skip checks, placement fetch (10 s timeout), placement vetting,
     * cache or load (15 s timeout), then display. skipReason is asked three times, because the
     * fetch and the load can together take up to 25 seconds, during which the tab, the lifecycle
     * or the prefs may change.
     */
    private suspend fun showAdFlow(
        sceneId: String,
        flowType: Int,
        adPosition: String,
        placementKey: String,
        source: String,
        tag: String,
        skipReason: (() -> String?)? = null,
        onPlacement: suspend (AdPlacementData) -> Boolean = { true },
        onEvent: (SharedInterstitialEvent) -> Unit = {},
        onResult: (Boolean) -> Unit = {},
    ) {
        // Forwards one flow event; a failing callback is only logged.
        fun emit(
            type: NovelAdEvent,
            codeId: String = "",
            errCode: Int = 0,
            extra: String = "",
            reason: String = "",
            data: AdPlacementData? = null,
        ) {
            runCatching {
                onEvent(
                    SharedInterstitialEvent(
                        type, sceneId, flowType, adPosition, source, codeId, errCode, extra, reason, data
                    )
                )
            }.exceptionOrNull()?.let { e ->
                kotlinLog("$tag 事件回调异常: source=$source, type=$type, error=${e.message}")
            }
        }

        var success = false
        try {
            // The first check runs before any flag is touched, so a blocked tab costs no request.
            val earlySkip = skipReason?.invoke()
            if (earlySkip != null) {
                kotlinLog("$tag 跳过: source=$source, reason=$earlySkip")
                emit(NovelAdEvent.SKIP, reason = earlySkip)
                return
            }
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                val reason = "activity_not_resumed(${lifecycle.currentState})"
                kotlinLog("$tag 跳过: source=$source, reason=$reason")
                emit(NovelAdEvent.SKIP, reason = reason)
                return
            }
            // Busy means the other flow or an earlier call is still loading or showing. This call
            // gives up instead of queueing.
            if (loading || showing) {
                val reason = "interstitial_busy(loading=$loading,showing=$showing)"
                kotlinLog("$tag 加载跳过: source=$source, reason=$reason")
                emit(NovelAdEvent.SKIP, reason = reason)
                return
            }
            loading = true
            kotlinLog("$tag 开始请求广告位: source=$source, sceneId=$sceneId, flowType=$flowType, adPosition=$adPosition")
            emit(NovelAdEvent.PLACEMENT_REQUEST)
            val data = withTimeoutOrNull(10000L) {
                adRepository.fetchPlacement(sceneId, flowType, adPosition, placementKey)
            }
            if (data == null) {
                kotlinLog("$tag 广告位请求失败或超时: source=$source, sceneId=$sceneId, flowType=$flowType, timeout=10000ms")
                emit(NovelAdEvent.PLACEMENT_FAIL, reason = "placement_timeout_or_empty")
                return
            }
            kotlinLog("$tag 广告位返回: source=$source, sceneId=$sceneId, flowType=$flowType")
            emit(NovelAdEvent.PLACEMENT_RESPONSE, data = data)
            if (!onPlacement(data)) {
                kotlinLog("$tag 广告位返回后跳过: source=$source, reason=placement_rejected")
                emit(NovelAdEvent.SKIP, reason = "placement_rejected", data = data)
                return
            }
            val placementId = data.placements?.firstOrNull()?.placementId ?: data.scene?.placementId
            val codeId = placementId?.trim() ?: ""
            if (codeId.isBlank()) {
                kotlinLog("$tag 广告位为空: source=$source, sceneId=$sceneId, flowType=$flowType")
                emit(NovelAdEvent.PLACEMENT_EMPTY, data = data)
                return
            }
            AppLog.i("MainActivity", "$tag 广告位解析: source=$source, flowType=$flowType, codeId=$codeId")
            emit(NovelAdEvent.PLACEMENT_READY, codeId = codeId, data = data)
            // The second check runs after the placement arrives, before any load work is spent.
            val placementSkip = skipReason?.invoke()
            if (placementSkip != null) {
                AppLog.d("MainActivity", "$tag 广告位返回后跳过: source=$source, codeId=$codeId, reason=$placementSkip")
                emit(NovelAdEvent.SKIP, codeId = codeId, reason = placementSkip, data = data)
                return
            }
            advHelper.updatePlacement(AdType.INTERSTITIAL, codeId, flowType, adPosition)
            // loaded is true for a cached ad or a successful load. A load that times out counts as
            // false, after the LOAD_TIMEOUT event.
            val loaded = if (advHelper.isAdReady(AdType.INTERSTITIAL, codeId)) {
                AppLog.d("MainActivity", "$tag 使用已缓存广告: source=$source, codeId=$codeId")
                emit(NovelAdEvent.LOAD_SUCCESS, codeId = codeId, extra = "cached")
                true
            } else {
                AppLog.i("MainActivity", "$tag 开始加载SDK广告: source=$source, flowType=$flowType, codeId=$codeId")
                emit(NovelAdEvent.LOAD_START, codeId = codeId)
                val loadResult = withTimeoutOrNull(15000L) {
                    advHelper.loadInterstitial(codeId).also {
                        if (it) emit(NovelAdEvent.LOAD_SUCCESS, codeId = codeId)
                    }
                }
                if (loadResult == null) {
                    kotlinLog("$tag 加载超时: source=$source, flowType=$flowType, codeId=$codeId, timeout=15000ms")
                    emit(NovelAdEvent.LOAD_TIMEOUT, codeId = codeId)
                    false
                } else {
                    loadResult
                }
            }
            if (!loaded) {
                kotlinLog("$tag 加载结果为false: source=$source, flowType=$flowType")
                return
            }
            // The third check runs after the load. The ad stays loaded for a later call even when
            // this one skips the display.
            val showSkip = skipReason?.invoke()
            if (showSkip != null) {
                kotlinLog("$tag 加载后跳过展示: source=$source, reason=$showSkip")
                emit(NovelAdEvent.SKIP, codeId = codeId, reason = showSkip, data = data)
                return
            }
            // loading is cleared before the display because showing takes over as the busy marker
            // from here.
            loading = false
            // The display's events are passed through the same emit, so the caller sees SHOW_START
            // and SHOW_FAIL with this flow's scene and source. success is whatever
            // showInterstitial returns.
            success = showInterstitial(codeId, sceneId, flowType, source, tag) { type, eventCodeId, errCode, extra, reason, eventData ->
                emit(type, eventCodeId, errCode, extra, reason, eventData)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            kotlinLog("$tag 异常: source=$source, flowType=$flowType, error=${e.message}")
            emit(NovelAdEvent.SKIP, reason = "exception:" + (e.message ?: ""))
        } finally {
            // Runs on every path, including early returns and cancellation, so onResult is reached
            // at the end of every call that does not throw.
            loading = false
            onResult(success)
        }
    }

    /**
     * Returns true only if the first callback given to the ad manager fired before the second one
     * resumed the coroutine. A show that throws returns false after SHOW_FAIL with error code -1.
     */
    private suspend fun showInterstitial(
        codeId: String,
        sceneId: String,
        flowType: Int,
        source: String,
        tag: String,
        onEvent: (NovelAdEvent, String, Int, String, String, AdPlacementData?) -> Unit,
    ): Boolean {
        // Set before the ad manager is called, so a timer tick during the display sees
        // interstitial_showing.
        showing = true
        kotlinLog("$tag 开始展示: source=$source, sceneId=$sceneId, flowType=$flowType, codeId=$codeId")
        onEvent(NovelAdEvent.SHOW_START, codeId, 0, "", "", null)
        return suspendCancellableCoroutine { continuation ->
            val resumed = AtomicBoolean(false)
            val shown = AtomicBoolean(false)
            try {
                advHelper.showInterstitialAd(
                    this,
                    {
                        // Only records that the ad appeared. The result is decided when the second
                        // callback resumes.
                        shown.set(true)
                    },
                    {
                        // showing is cleared before the resume, so code running after the display
                        // sees the flag already false.
                        showing = false
                        resumeOnce(resumed, continuation, shown.get())
                    }
                )
            } catch (e: Exception) {
                // An exception thrown synchronously by showInterstitialAd ends the display at once
                // with a false result.
                showing = false
                kotlinLog("$tag 展示异常: source=$source, sceneId=$sceneId, flowType=$flowType, error=${e.message}")
                onEvent(NovelAdEvent.SHOW_FAIL, codeId, -1, e.message ?: "", "", null)
                resumeOnce(resumed, continuation, false)
            }
            // If the coroutine is cancelled before any callback resumed it, showing is cleared
            // here. The resumed flag is also marked, so a later callback will not resume it.
            continuation.invokeOnCancellation {
                if (resumed.compareAndSet(false, true)) {
                    showing = false
                }
            }
        }
    }

    /** A welfare refresh is due while the earn tab (2) is the selected main tab (FuliCheckCoroutine asks). */
    fun shouldRefreshFuli(): Boolean = mainViewModel.selectedTabLive.value == 2

    /** True once the splash screen may go: the negation of [pendingFlag] (ForwardingAdapter's splash condition reads it). */
    val readyState: androidx.compose.runtime.State<Boolean> = androidx.compose.runtime.derivedStateOf { !pendingFlag.value }

    /** The theme view model under the settings page's name (AppThemeScreen): the one [startupConfig] holds. */
    val appThemeViewModel: Lazy<LoginParams> get() = startupConfig

    /** The app settings under the main page's music effect's name (ComposeActionHandler kind 8). */
    fun appSettings(): AppPreferences = prefs
}
