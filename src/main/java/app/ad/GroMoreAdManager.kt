/*
 * Central controller for the GroMore mediation SDK: it initialises the SDK, requests splash ads,
 * loads and shows banner, feed, interstitial and rewarded ads, and reports each step through
 * reportAdEvent and the eCPM reporters. Most public load methods trim the code id, cache a live
 * Activity weakly and pass a load action to launchLoad, which runs it in a coroutine on the IO
 * scope; runSerializedLoad holds loadMutex, delays early non-splash loads and spaces SDK entries
 * at least 850ms apart. Loaded ads, session ids and code ids live in volatile fields and per-type
 * maps, and the show and readiness methods read them back, so a show only finds an ad once
 * something has stored it. Rewarded state changes together under rewardLock, feed state is kept
 * per normalized feedKey in the feed* maps, and flow context (flowType, adPosition) comes from
 * flowTypeStore and is cached per type for matching and reporting. The tail of the class offers
 * suspending and alias forms of the same calls.
 */
package app.ad

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager
import com.zq.zqbao.data.remote.api.ApiService
import com.zq.zqbao.data.remote.websocket.ConnectionState
import com.zq.zqbao.data.remote.websocket.SocketHelper
import com.zq.zqbao.data.remote.websocket.WsMessage
import app.settings.AppPreferences
import app.support.AppConstants
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject

/**
 * Collaborators come in through the constructor: prefs supplies user id, token, device id and
 * stored flow type, socketHelper carries the WS messages, flowTypeStore holds flow contexts and
 * slot user data, rewardedAdPromptCenter shows failure prompts, apiService is used only when
 * showRewardedAd fetches a placement, and context is the fallback for SDK and display lookups
 * whenever no live Activity is available.
 */
class GroMoreAdManager(
    val apiService: ApiService,
    val prefs: AppPreferences,
    val socketHelper: SocketHelper,
    val flowTypeStore: FlowContextCache,
    val rewardedAdPromptCenter: RewardedAdPromptCenter,
    val context: Context
) {

    // 插屏广告展示完成回调（每次 showInterstitialAd 会更新）
    @Volatile
    var interstitialCallback: (() -> Unit)? = null

    /** 当前激励广告加载使用的 userId */
    var rewardUserId: Int = 0

    /** 正在加载中的激励会话 */
    @Volatile
    var rewardSession: RewardLoadSession? = null

    /**
     * Second rewarded session slot, matched by sid in findRewardPairContext, reportAdEcpm,
     * showRewardedVideo and isAdReady. loadRewardedVideoInternal sets it to null whenever it
     * installs a new session, and its exception path clears it only while sessionIdMap still names
     * the failing session.
     */
    @Volatile
    var pendingRewardSession: RewardLoadSession? = null

    // 上次进入 SDK 加载的时间戳，用于串行节流
    @Volatile
    var lastLoadTimeMs: Long = 0L

    // Activity 上下文缓存
    @Volatile
    var interstitialActivityRef: WeakReference<Activity>? = null

    @Volatile
    var rewardActivityRef: WeakReference<Activity>? = null

    /**
     * Last live Activity of a feed load or preload, held weakly so the page can be collected;
     * resolveFeedActivity falls back to it when the caller's Activity is finishing, destroyed or
     * absent.
     */
    @Volatile
    var feedActivityRef: WeakReference<Activity>? = null

    /**
     * Last live Activity given to loadBannerAd; resolveBannerActivity uses it when the caller
     * passes none or a dead one, and loadBannerExpress falls back to the application context when
     * this too is gone.
     */
    @Volatile
    var bannerActivityRef: WeakReference<Activity>? = null

    // 开屏广告
    @Volatile
    var splashAd: CSJSplashAd? = null

    /**
     * Feed ad of the "default" feedKey. showFeedAd and isAdReady consult it only when the key
     * normalizes to "default" and feedAdMap has no entry for it; destroyFeedAd("default") destroys
     * it and sets it to null.
     */
    @Volatile
    var defaultFeedAd: TTFeedAd? = null

    /**
     * Rendered view belonging to defaultFeedAd, reused by showFeedAd under the same "default"-only
     * rule and cleared together with it.
     */
    @Volatile
    var defaultFeedView: View? = null

    // 插屏广告
    @Volatile
    var interstitialAd: TTFullScreenVideoAd? = null

    // 横幅广告
    @Volatile
    var bannerAd: TTNativeExpressAd? = null

    /** 已开始渲染的横幅广告 */
    @Volatile
    var renderedBannerAd: TTNativeExpressAd? = null

    /**
     * Last view placed by showBannerView. renderBannerAd skips a second render of the same ad
     * while this is set, and isAdReady for BANNER needs both this and bannerAd to be non-null.
     */
    @Volatile
    var bannerView: View? = null

    /**
     * Only cleared here, in destroyBannerAd, together with the rest of the banner state.
     */
    @Volatile
    var bannerContainerRef: WeakReference<ViewGroup>? = null

    // 激励广告
    @Volatile
    var rewardVideoAd: TTRewardVideoAd? = null

    /**
     * Created lazily on the first rewarded load with the application context and reused by every
     * later rewarded load; it stays null, and each load fails at once, while createAdNative
     * returns null because the SDK is not ready.
     */
    @Volatile
    var rewardAdNative: TTAdNative? = null

    /**
     * Reset to null each time loadRewardedVideoInternal installs a new rewarded session.
     */
    @Volatile
    var pendingRewardId: String? = null

    /**
     * SupervisorJob keeps one failing report or load coroutine from cancelling its siblings; every
     * coroutine launched on this scope starts on Dispatchers.IO.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)

    // 信息流广告：一个页面一套
    val feedAdMap = ConcurrentHashMap<String, TTFeedAd>()
    /**
     * Rendered feed views keyed by normalized feedKey; showFeedAd attaches a stored view directly
     * instead of rendering the ad again.
     */
    val feedViewMap = ConcurrentHashMap<String, View>()
    /**
     * Only the presence of a key is read here: isFlowMatched uses it to decide whether a
     * non-default feed's cached context may be trusted when its placement differs from the type's
     * cached context.
     */
    val feedTypeMap = ConcurrentHashMap<String, Any>()
    /**
     * Session id per feedKey; showFeedAd falls back to the FEED type's session id from
     * sessionIdMap when a key has none.
     */
    val feedSidMap = ConcurrentHashMap<String, String>()
    /**
     * Code id per feedKey, read by isAdReady, isPreloadMatched, destroyFeedAd and the suspending
     * loadFeedAd to tie a key to its placement.
     */
    val feedCodeIdMap = ConcurrentHashMap<String, String>()
    /**
     * FlowContext per feedKey. loadFeedAd writes an entry on every call, falling back to a context
     * built from the key and code id when flowTypeStore has none, so a loaded key always has one.
     */
    val feedConfigMap = ConcurrentHashMap<String, FlowContext>()

    /** 横幅广告版本号，每次销毁时递增 */
    val bannerLoadVersion = AtomicLong(0L)

    /** 按类型保存的 adSessionId */
    val sessionIdMap = mutableMapOf<AdType, String>()

    /** 按类型保存的 codeId（重试、日志、校验等） */
    val codeIdMap = mutableMapOf<AdType, String>()

    /** 按类型保存的 flowType / adPosition 上下文 */
    val flowConfigMap = ConcurrentHashMap<AdType, FlowContext>()

    /**
     * Set true for FEED by preloadFeedAd and false by destroyFeedAd("default"); a plain mutable
     * map, unlike the concurrent feed maps.
     */
    val preloadFlagMap = mutableMapOf<AdType, Boolean>()

    /** 按类型保存的奖励配对上下文 */
    @JvmField val adConfigMap = ConcurrentHashMap<AdType, RewardPairContext>()

    /** 等待 WS 返回的预估收益请求，key 为 msgId */
    val pendingPrevalueRequests = ConcurrentHashMap<String, CompletableDeferred<Double?>>()

    /**
     * Monitor for the rewarded session swap in loadRewardedVideoInternal and its exception
     * rollback, so rewardSession, pendingRewardSession, sessionIdMap, codeIdMap and the loaded ad
     * change as one step.
     */
    val rewardLock = Any()

    // 互斥加载锁：同一时间只允许一个加载请求通过
    val loadMutex = Mutex()

    /**
     * Built once and registered with socketHelper by each queryAdPrevalue call; queryAdPrevalue
     * waits for the reply on the deferred it keeps in pendingPrevalueRequests under the message
     * id.
     */
    val prevalueListener = AdPrevalueMessageListener(this)

    /**
     * 加载插屏广告
     */
    fun loadInterstitialAd(
        codeId: String,
        callback: AdCallback? = null,
        activity: Activity? = null
    ) {
        // The trimmed id goes both to launchLoad and to InterstitialLoadAction, so " 123 " and
        // "123" are handled as the same code id.
        val normalizedCodeId = codeId.trim()
        // Only an Activity that is neither finishing nor destroyed replaces the cached weak
        // reference; a dead one leaves the earlier reference in place, while
        // InterstitialLoadAction still receives the caller's original argument.
        val liveActivity = if (activity != null && !activity.isFinishing && !activity.isDestroyed) activity else null
        if (liveActivity != null) {
            interstitialActivityRef = WeakReference(liveActivity)
        }
        launchLoad(
            AdType.INTERSTITIAL,
            callback,
            normalizedCodeId,
            InterstitialLoadAction(this, normalizedCodeId, callback, activity)
        )
    }

    /**
     * 加载激励视频广告
     */
    fun loadRewardedVideo(
        codeId: String,
        userId: Int = 0,
        callback: AdCallback? = null,
        preload: Boolean = false,
        activity: Activity? = null
    ) {
        // The Activity is only checked and logged here; the rewarded load itself runs through
        // rewardAdNative, which is created with the application context, and the Activity is not
        // passed on.
        if (activity != null) {
            val foregroundActivity =
                if (!activity.isFinishing && !activity.isDestroyed) activity else null
            if (foregroundActivity != null) {
                LogUtil.d(
                    "\u6fc0\u52b1\u89c6\u9891\u52a0\u8f7d\u4f7f\u7528\u524d\u53f0Activity\u4e0a\u4e0b\u6587: " +
                        foregroundActivity.javaClass.simpleName
                )
            }
        }
        val normalizedCodeId = codeId.trim()
        // A fresh call passes no user data and retry count 0, so the slot user data is taken from
        // flowTypeStore and the session starts at the first attempt.
        launchLoad(AdType.REWARDED, callback, normalizedCodeId) {
            loadRewardedVideoInternal(normalizedCodeId, userId, callback, null, preload, 0)
        }
    }

    /**
     * 上报广告状态事件
     */
    fun reportAdEvent(
        type: AdType,
        event: AdEvent,
        sid: String,
        detail: String? = null,
        pairContext: RewardPairContext? = null
    ) {
        // Rewarded events take the explicit pair context first, then the one kept on the session
        // with this sid, then the type's cached pairing; every other type takes adConfigMap's
        // entry for the type.
        val resolvedPairContext = if (type == AdType.REWARDED) {
            pairContext ?: findRewardPairContext(sid)
        } else {
            adConfigMap[type]
        }
        // The report runs in a coroutine on scope, so this method returns at once and the caller
        // never waits on the network.
        scope.launch { AdStatusReportCoroutine(this@GroMoreAdManager, type, event, resolvedPairContext, detail, sid).report() }
    }

    /**
     * 上报广告展示价格。
     *
     * @param flowType 调用方显式传入的 flowType，为空或不大于 0 时回退到缓存。
     */
    fun reportAdEcpm(
        type: AdType,
        sid: String,
        ecpm: Double,
        requestId: String? = null,
        adnName: String?,
        slotId: String?,
        source: String?,
        detail: String? = null,
        pairContext: RewardPairContext? = null,
        flowType: Int? = null,
        rewardTaskKey: String? = null
    ) {
        // Pair context is resolved with the same rules as reportAdEvent, before the coroutine
        // starts, so a later rebind does not change what this report carries.
        val resolvedPairContext = if (type == AdType.REWARDED) {
            pairContext ?: findRewardPairContext(sid)
        } else {
            adConfigMap[type]
        }
        // Only a rewarded report can use pendingRewardSession, and only when its sid equals the
        // reported sid; other types never get a session here.
        val session = if (type == AdType.REWARDED) {
            pendingRewardSession?.takeIf { it.sid == sid }
        } else {
            null
        }
        // The matched session's code id wins over the per-type cache, so the flow context looked
        // up next belongs to the load that produced this price.
        val codeId = session?.codeId ?: codeIdMap[type]
        val flowContext = flowTypeStore.getFlowContext(type.key, codeId)
        // flowType falls through the explicit argument, the stored context and, for rewarded only,
        // the session value, skipping zero or negative values at each step. Example: argument 0
        // and stored context 5 give 5; argument null, context 0 and session 3 give 3 for rewarded
        // but null for other types.
        val resolvedFlowType = if (type == AdType.REWARDED) {
            flowType?.takeIf { it > 0 }
                ?: flowContext?.flowType?.takeIf { it > 0 }
                ?: session?.flowType
        } else {
            flowType?.takeIf { it > 0 }
                ?: flowContext?.flowType?.takeIf { it > 0 }
        }
        scope.launch {
            EcpmReportCoroutine(
                this@GroMoreAdManager, sid, ecpm, resolvedFlowType, requestId, type, rewardTaskKey, flowContext, session,
                resolvedPairContext, adnName, slotId, source, detail
            ).report()
        }
    }

    /**
     * 发送广告请求事件到 WS：sendAdvType，WS 不可用时改走协程补报。
     */
    fun sendAdFlowType(type: AdType, codeId: String?, flowContext: FlowContext? = null) {
        val adType = type.key
        // With no explicit context and nothing stored for this type and code id, the method
        // returns without sending or launching anything.
        val context = flowContext ?: flowTypeStore.getFlowContext(adType, codeId) ?: return
        val flowType = context.flowType
        // A flowType of zero or less sends nothing and starts no fallback report.
        if (flowType > 0) {
            // A blank adPosition falls back to the code id, then to the type key; e.g. banner with
            // codeId null and blank position sends the banner type key as position.
            val adPosition = if (context.adPosition.isBlank()) {
                codeId ?: adType
            } else {
                context.adPosition
            }
            val data = mapOf(
                "flowType" to flowType,
                "advEcpm" to 0.0,
                "adType" to adType,
                "adPosition" to adPosition
            )
            // The fallback coroutine runs when the socket is not connected or send returns false;
            // a successful send launches nothing, so each request goes out by exactly one path.
            if (!socketHelper.isConnected() || !socketHelper.send(WsMessage("sendAdvType", data))) {
                scope.launch(block = FlowTypeReportCoroutine(this, context, type, codeId))
            }
        }
    }

    /**
     * 把已渲染的信息流视图放入容器并注册交互
     */
    fun attachFeedView(
        sid: String,
        callback: AdCallback,
        container: FrameLayout,
        ad: TTFeedAd,
        interactionListener: FeedInteractionListener,
        view: View?
    ) {
        // A null view is reported as RENDER_FAIL and fails the callback; the container is left
        // untouched.
        if (view == null) {
            reportAdEvent(AdType.FEED, AdEvent.RENDER_FAIL, sid, "view=null")
            callback.onFail(-1, "\u666e\u901a\u4fe1\u606f\u6d41\u5e7f\u544a\u89c6\u56fe\u4e3a\u7a7a")
            return
        }
        (view.parent as? ViewGroup)?.removeView(view)
        // The view was first removed from any old parent, because Android throws when a view that
        // still has a parent is added elsewhere; clearing the container leaves this ad as its only
        // child.
        container.removeAllViews()
        container.addView(
            view,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        // A failure to register the interaction is only logged: the view stays attached and the
        // callback hears nothing from this method.
        runCatching {
            ad.registerViewForInteraction(container, view, interactionListener)
        }.exceptionOrNull()?.let {
            LogUtil.d("FEED registerViewForInteraction \u5931\u8d25: ${it.message}")
        }
    }

    /**
     * 等待 GroMore SDK 就绪，最多等待 10 秒
     */
    suspend fun awaitSdkReady(): Boolean {
        // Even an SDK that is already ready goes through delayAfterSdkReady, so a call made within
        // 2.5s of init still waits out the remainder before returning true.
        if (AdSdkState.isReady()) {
            delayAfterSdkReady()
            return true
        }
        // SdkReadyWaiter is the suspending block run under a 10s limit; a timeout yields null,
        // which counts as not ready.
        val result = withTimeoutOrNull(10_000L, SdkReadyWaiter())
        // Both a true result and a ready state read afterwards are required, so a waiter returning
        // true while isReady is false still returns false and skips the delay.
        val ready = result == true && AdSdkState.isReady()
        if (ready) {
            delayAfterSdkReady()
        }
        return ready
    }

    /**
     * 缓存激励广告 eCPM（单位：分），价格无效时只记录日志
     */
    fun cacheRewardedEcpm(info: ShowEcpmInfo, source: String) {
        // info.ecpm is in fen; dividing by 100 gives yuan, e.g. 1234 fen becomes 12.34. Negative
        // values are clamped to 0 and then skipped together with the zero case.
        val ecpmFen = info.ecpm
        val ecpmYuan = (ecpmFen / 100.0).coerceAtLeast(0.0)
        // A zero or negative price stores nothing; the log line carries the cached yuan value and
        // the rate so the skipped value can be compared with what is already saved.
        if (ecpmYuan <= 0.0) {
            val adnName = info.adnName ?: ""
            val slotId = info.slotId ?: ""
            val cachedRewardedEcpmYuan = prefs.getRewardedEcpmYuan()
            val dhRate = prefs.getDhRate()
            LogUtil.d(
                "\u5929\u5929\u5f00\u7ea2\u5305 eCPM\u7f13\u5b58\u8df3\u8fc7: source=$source, ecpmFen=$ecpmFen" +
                    ", ecpmYuan=$ecpmYuan, adnName=$adnName, slotId=$slotId" +
                    ", cachedRewardedEcpmYuan=$cachedRewardedEcpmYuan, dhRate=$dhRate"
            )
            return
        }
        // Only a positive yuan price reaches cacheEcpmLogCoroutine, which runs on the IO scope
        // after this method has returned.
        scope.launch { cacheEcpmLogCoroutine(ecpmYuan, source, info) }
    }

    /**
     * 查询预估收益，查询失败时使用传入价格
     */
    suspend fun resolveEcpmPrice(price: Double, showContext: RewardShowContext): Double {
        // queryAdPrevalue returns null for a non-positive price, a missing token, no connection, a
        // failed send or a reply timeout, and each of these keeps the caller's price.
        val prevalue = queryAdPrevalue(price, showContext)
        return prevalue ?: price
    }

    /**
     * 展示激励视频
     */
    fun showRewardedVideo(
        activity: Activity,
        callback: AdCallback? = null,
        onRewardResult: ((Boolean) -> Unit)? = null,
        onClose: (() -> Unit)? = null
    ) {
        // The field is read once, so a new load that clears rewardVideoAd during this call cannot
        // null the ad between the check and the show.
        val ad = rewardVideoAd
        if (ad != null) {
            val type = AdType.REWARDED
            // getOrCreateSessionId reuses the sid stored by the latest rewarded load, so show
            // reports join that load's session; with no load yet a new sid is created and stored.
            val sid = getOrCreateSessionId(type)
            val session = pendingRewardSession?.takeIf { it.sid == sid }
            val codeId = session?.codeId ?: codeIdMap[type]
            val pairContext = adConfigMap[type] ?: findRewardPairContext(sid)
            val flowContext = flowTypeStore.getFlowContext("rewarded", session?.codeId ?: codeIdMap[type])
            // flowType 依次取：配置缓存 → 加载中会话 → 已加载会话 → 当前会话
            val flowType = flowContext?.flowType?.takeIf { it > 0 }
                ?: rewardSession?.takeIf { it.sid == sid }?.flowType?.takeIf { it > 0 }
                ?: pendingRewardSession?.takeIf { it.sid == sid }?.flowType?.takeIf { it > 0 }
                ?: session?.flowType
            // adPosition prefers a non-blank position from flowTypeStore, then the matched
            // session's position, and may end up null.
            val adPosition = flowTypeStore.getFlowContext("rewarded", session?.codeId ?: codeIdMap[type])
                ?.adPosition
                ?.takeUnless { it.isBlank() }
                ?: session?.adPosition
            // showContext freezes the resolved sid, code id, pair context, flowType and position,
            // so the listener and the failure report below use one consistent set.
            val showContext = RewardShowContext(sid, codeId, pairContext, flowType, adPosition)
            // SHOW_START is reported before the listener is set and the SDK is called, so a show
            // that throws still leaves a start event followed by SHOW_FAIL.
            reportAdEvent(type, AdEvent.SHOW_START, sid, pairContext = pairContext)
            // Mutable flag starting at false, handed to RewardAdListener for the duration of this
            // show.
            val rewarded = Ref.BooleanRef()
            ad.setRewardAdInteractionListener(
                RewardAdListener(this, sid, showContext, ad, callback, onRewardResult, rewarded, onClose)
            )
            try {
                // A throw here reports SHOW_FAIL with the error class and message, shows the fail
                // prompt and fails callback; onRewardResult and onClose are not invoked on this
                // path.
                ad.showRewardVideoAd(activity)
            } catch (t: Throwable) {
                val codeIdText = showContext.codeId ?: ""
                LogUtil.d(
                    "\u6fc0\u52b1\u89c6\u9891\u5c55\u793a\u5f02\u5e38: sid=$sid, codeId=$codeIdText" +
                        ", error=${t.javaClass.simpleName}:${t.message ?: ""}"
                )
                reportAdEvent(
                    AdType.REWARDED,
                    AdEvent.SHOW_FAIL,
                    sid,
                    "exception=${t.javaClass.simpleName}:${t.message ?: ""}",
                    showContext.pairContext
                )
                showAdFailPrompt("reward_show_fail_exception")
                callback?.onFail(-1, t.message ?: "\u6fc0\u52b1\u89c6\u9891\u5c55\u793a\u5931\u8d25")
            }
            return
        }
        // No ad loaded: the fail prompt and callback failure run, but no event is reported because
        // no sid is resolved on this path.
        showAdFailPrompt("reward_show_not_loaded")
        callback?.onFail(-1, "\u6fc0\u52b1\u89c6\u9891\u672a\u52a0\u8f7d")
    }

    /**
     * 串行执行广告加载：SDK 启动早期延后非开屏广告，两次加载之间至少间隔 850ms
     */
    suspend fun runSerializedLoad(type: AdType, codeId: String, load: suspend () -> Unit) {
        // Non-splash loads wait until 6000ms after SDK init; e.g. an elapsed 1500ms gives a 4500ms
        // delay. A negative elapsed value, or 6000ms and more, skips the wait, and splash loads
        // never wait here.
        val readyElapsed = AdSdkState.elapsedSinceInit()
        if (type != AdType.SPLASH && readyElapsed in 0L until 6000L) {
            val delayMs = 6000L - readyElapsed
            LogUtil.d(
                "GroMore \u542f\u52a8\u65e9\u671f\u5ef6\u8fdf\u975e\u5f00\u5c4f\u5e7f\u544a\u52a0\u8f7d: type=${type.key}" +
                    ", delay=${delayMs}ms, readyElapsed=${readyElapsed}ms"
            )
            delay(delayMs)
        }
        // The mutex lets one load in at a time; both the spacing delay and load() run while
        // holding it, so a slow load delays every queued type behind it.
        loadMutex.withLock {
            val sinceLast = SystemClock.elapsedRealtime() - lastLoadTimeMs
            // lastLoadTimeMs of 0 means no load has entered yet, so the first load never waits.
            // Example: the previous entry 300ms ago gives a 550ms delay; 850ms or more gives none.
            if (lastLoadTimeMs > 0L && sinceLast in 0L until 850L) {
                val delayMs = 850L - sinceLast
                LogUtil.d(
                    "GroMore \u5e7f\u544a\u52a0\u8f7d\u4e32\u884c\u8282\u6d41: type=${type.key}, codeId=$codeId" +
                        ", delay=${delayMs}ms, sinceLast=${sinceLast}ms"
                )
                delay(delayMs)
            }
            // Stamped after the delay and before load(), so the 850ms spacing counts between SDK
            // entries, not from the end of the previous load.
            lastLoadTimeMs = SystemClock.elapsedRealtime()
            LogUtil.d(
                "GroMore \u5e7f\u544a\u52a0\u8f7d\u8fdb\u5165SDK: type=${type.key}, codeId=$codeId" +
                    ", readyElapsed=${AdSdkState.elapsedSinceInit()}ms"
            )
            // load suspends under the lock; if it throws, withLock releases the mutex and the
            // exception propagates to the caller.
            load()
        }
    }

    /**
     * 加载横幅广告
     * @param codeId 广告代码位ID
     * @param widthDp 广告宽度（dp）
     */
    fun loadBannerAd(
        codeId: String,
        widthDp: Float,
        callback: AdCallback?,
        activity: Activity? = null
    ) {
        val normalizedCodeId = codeId.trim()
        val liveActivity = if (activity != null && !activity.isFinishing && !activity.isDestroyed) activity else null
        if (liveActivity != null) {
            bannerActivityRef = WeakReference(liveActivity)
        }
        val type = AdType.BANNER
        // The banner flow context is cached before the load is queued, so isFlowMatched already
        // sees it while the load is waiting for its turn.
        cacheFlowContext(type, normalizedCodeId)
        // The load receives the RetryingCallback wrapper rather than the caller's callback, and
        // every later SDK listener gets that same wrapper.
        val bannerCallback = RetryingCallback(this, type, normalizedCodeId, callback)
        launchLoad(type, bannerCallback, normalizedCodeId) {
            // Each load takes a new version when the action runs, after any throttling; the
            // listener drops the answers of a load that a newer one has superseded.
            loadBannerExpress(normalizedCodeId, widthDp, bannerCallback, activity, 0, bannerLoadVersion.incrementAndGet())
        }
    }

    /**
     * 加载模板 Banner
     * 所有广告都直接走 loadBannerExpressAd
     */
    fun loadBannerExpress(
        codeId: String,
        widthDp: Float,
        callback: AdCallback,
        activity: Activity?,
        retryCount: Int,
        loadRequestStartElapsed: Long
    ) {
        // Uses the caller's live Activity, else the cached live banner Activity, else nothing;
        // with nothing, the ad native is created from the application context and the missing
        // Activity is logged.
        val loadActivity = resolveBannerActivity(activity)
        if (loadActivity == null) {
            LogUtil.d(
                "Banner \u52a0\u8f7d\u672a\u4f20\u5165Activity\uff0c\u90e8\u5206ADN\u53ef\u80fd\u5931\u8d25: codeId=$codeId"
            )
        }
        // The source label only distinguishes activity-based and application-based creation in
        // createAdNative's log.
        val adNative = createAdNative(
            loadActivity ?: context,
            if (loadActivity != null) "banner_activity" else "banner_application"
        )
        // SDK not ready: fails at once, before any session id is made or LOAD_START is reported.
        if (adNative == null) {
            callback.onFail(-1, "SDK \u672a\u5c31\u7eea")
            return
        }
        val type = AdType.BANNER
        // The code id and a fresh session id are stored before the SDK call, so readiness checks
        // and reports already refer to this load while it is in flight.
        codeIdMap[type] = codeId
        val bannerSessionId = createSessionId(type)
        reportAdEvent(type, AdEvent.LOAD_START, bannerSessionId)
        // Requests a single express ad sized widthDp by BANNER_HEIGHT, 50dp.
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setAdCount(1)
            .setExpressViewAcceptedSize(widthDp, BANNER_HEIGHT)
            .build()
        LogUtil.d(
            "Banner \u4f7f\u7528 loadBannerExpressAd \u52a0\u8f7d: codeId=$codeId, width=$widthDp, height=$BANNER_HEIGHT"
        )
        // BannerAdListener receives this request's version number, session id, code id, retry
        // count, width and Activity together with the wrapped callback.
        adNative.loadBannerExpressAd(
            adSlot,
            BannerAdListener(
                this, loadRequestStartElapsed, bannerSessionId, codeId, callback, retryCount, widthDp, activity
            )
        )
    }

    /**
     * 加载信息流广告
     * @param codeId 广告代码位ID
     * @param feedKey 信息流业务标识，由具体业务页面传入
     */
    fun loadFeedAd(
        codeId: String,
        widthDp: Float,
        heightDp: Float,
        callback: AdCallback?,
        activity: Activity?,
        feedKey: String
    ) {
        // Normalizing turns a blank key into "default", so every feed map and the default fields
        // agree on one key for the same page.
        val normalizedCodeId = codeId.trim()
        val normalizedFeedKey = normalizeFeedKey(feedKey)
        val liveActivity = if (activity != null && !activity.isFinishing && !activity.isDestroyed) activity else null
        if (liveActivity != null) {
            feedActivityRef = WeakReference(liveActivity)
        }
        val type = AdType.FEED
        cacheFlowContext(type, normalizedCodeId)
        // The context lookup falls from the code-specific entry to the store's feed entry for any
        // code id, then to a FlowContext built from the key and code id, so feedConfigMap always
        // holds an entry for this key afterwards.
        feedConfigMap[normalizedFeedKey] = flowTypeStore.getFlowContext("feed", normalizedCodeId)
            ?: flowTypeStore.getFlowContext("feed", null)
            ?: FlowContext(0, "feed", normalizedFeedKey, normalizedCodeId)
        // The feed load goes through RetryingCallback, just as the banner load does, and
        // FeedLoadAction gets that wrapper together with the normalized key.
        val feedCallback = RetryingCallback(this, type, normalizedCodeId, callback)
        launchLoad(
            type,
            feedCallback,
            normalizedCodeId,
            FeedLoadAction(this, normalizedCodeId, widthDp, heightDp, feedCallback, activity, normalizedFeedKey)
        )
    }

    /**
     * 实际发起激励视频加载，每次加载生成新的会话
     */
    fun loadRewardedVideoInternal(
        codeId: String,
        userId: Int,
        callback: AdCallback?,
        userData: String?,
        preload: Boolean,
        retryCount: Int
    ) {
        // rewardAdNative is created once and then reused; while the SDK is not ready creation
        // returns null, is retried on the next call, and this call fails.
        if (rewardAdNative == null) {
            rewardAdNative = createAdNative(context, "app")
        }
        val adNative = rewardAdNative
        if (adNative == null) {
            callback?.onFail(-1, "SDK \u672a\u5c31\u7eea")
            return
        }
        // A non-positive userId falls back to the stored user id clamped to 0; e.g. userId 0 with
        // a stored -5 gives 0, which later leaves the SDK user id unset.
        val resolvedUserId = if (userId <= 0) prefs.getUserId().coerceAtLeast(0) else userId
        val type = AdType.REWARDED
        val flowContext = flowTypeStore.getFlowContext("rewarded", codeId)
        // The pair context is read before the lock, so a bind that happens after this point does
        // not reach this session.
        val pairContext = adConfigMap[type]
        // A UUID without dashes: 32 hex characters, used as the sid for reporting and in the
        // GroMore extra below.
        val sessionId = UUID.randomUUID().toString().replace("-", "")
        // Everything in this block runs under rewardLock; the return on the preload path exits the
        // whole method, not just the block.
        val session = synchronized(rewardLock) {
            val busySession = rewardSession
            // With a load already in progress, a preload fails with -1003 and leaves that load
            // alone, while a normal load takes over by replacing the session below.
            if (busySession != null) {
                if (preload) {
                    LogUtil.d(
                        "\u6fc0\u52b1\u89c6\u9891\u9884\u52a0\u8f7d\u8df3\u8fc7: busySid=${busySession.sid}" +
                            ", busyCodeId=${busySession.codeId}, requestCodeId=$codeId" +
                            ", readyElapsed=${AdSdkState.elapsedSinceInit()}ms"
                    )
                    callback?.onFail(-1003, "\u6fc0\u52b1\u89c6\u9891\u6b63\u5728\u52a0\u8f7d")
                    return
                }
                LogUtil.d(
                    "\u6fc0\u52b1\u89c6\u9891\u4e3b\u52a8\u52a0\u8f7d\u63a5\u7ba1\u5f53\u524d\u52a0\u8f7d\u4f1a\u8bdd: oldSid=${busySession.sid}" +
                        ", oldCodeId=${busySession.codeId}, newSid=$sessionId, newCodeId=$codeId"
                )
            }
            // User data comes from the trimmed non-empty argument, else from flowTypeStore's slot
            // user data for this code id, else an empty string.
            val rawUserData = userData?.trim()?.takeIf { it.isNotEmpty() }
                ?: flowTypeStore.consumeSlotUserData("rewarded", codeId)
                ?: ""
            val resolvedUserData = applyMediaUid(rawUserData)
            // Only a positive flowType and a non-blank adPosition are kept on the session; any
            // other value becomes null.
            val flowType = flowContext?.flowType?.takeIf { it > 0 }
            val adPosition = flowContext?.adPosition?.takeUnless { it.isBlank() }
            val newSession = RewardLoadSession(
                sessionId, codeId, resolvedUserId, resolvedUserData, pairContext, flowType, adPosition, preload
            )
            // Installing the new session also discards the loaded ad, pendingRewardSession and the
            // pending reward id, so a show cannot pick up an ad left over from an earlier session.
            rewardSession = newSession
            pendingRewardSession = null
            sessionIdMap[type] = sessionId
            codeIdMap[type] = codeId
            rewardUserId = resolvedUserId
            pendingRewardId = null
            rewardVideoAd = null
            newSession
        }

        // LOAD_START is reported after the lock, when rewardSession already names this sid, so
        // findRewardPairContext resolves this session's pairing.
        reportAdEvent(type, AdEvent.LOAD_START, sessionId)
        val loadLog = buildRewardLoadLog(session, null)
        LogUtil.d("\u6fc0\u52b1\u89c6\u9891\u5f00\u59cb\u52a0\u8f7d: $loadLog")

        // sessionId 通过 MediationAdSlot 的 extra 透传给 GroMore
        val extra = JSONObject()
        extra.put("adSessionId", sessionId)
        val extraJson = extra.toString()
        // Requests 1080x1920 images and carries the session JSON under the mediation extra key
        // gromoreExtra.
        val builder = AdSlot.Builder()
            .setCodeId(codeId)
            .setImageAcceptedSize(1080, 1920)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setExtraObject("gromoreExtra", extraJson)
                    .build()
            )
        // The SDK user id is set only when positive; 0 leaves it unset.
        if (resolvedUserId > 0) {
            builder.setUserID(resolvedUserId.toString())
        }
        LogUtil.d("\u6fc0\u52b1\u89c6\u9891\u52a0\u8f7d\u643a\u5e26 GroMore extra: codeId=$codeId, sid=$sessionId")
        // userData is set only when non-empty after the media_uid rewrite in applyMediaUid.
        if (session.adSlotUserData.isNotEmpty()) {
            builder.setUserData(session.adSlotUserData)
            LogUtil.d("\u6fc0\u52b1\u89c6\u9891\u52a0\u8f7d\u643a\u5e26 AdSlot userData: codeId=$codeId, sid=$sessionId")
        }
        val adSlot = builder.build()

        val loadListener = RewardVideoAdListener(
            this, sessionId, codeId, callback, session, resolvedUserId, retryCount, preload
        )
        try {
            LogUtil.d("\u8c03\u7528 GroMore loadRewardVideoAd: $loadLog")
            // Only a synchronous throw is caught here; load results arrive later through
            // RewardVideoAdListener.
            adNative.loadRewardVideoAd(adSlot, loadListener)
        } catch (t: Throwable) {
            // The rollback clears rewardSession only while it is still this session, and the
            // loaded ad and pending session only while sessionIdMap still names this sid, so a
            // failing older load cannot wipe a newer one.
            synchronized(rewardLock) {
                if (rewardSession?.sid == sessionId) {
                    rewardSession = null
                }
                if (sessionIdMap[AdType.REWARDED] == sessionId) {
                    rewardVideoAd = null
                    pendingRewardSession = null
                }
            }
            val errorDetail = buildRewardLoadLog(
                session,
                "exception=${t.javaClass.name}, exceptionMsg=${t.message ?: ""}"
            )
            LogUtil.d("\u6fc0\u52b1\u89c6\u9891 loadRewardVideoAd \u5f02\u5e38\u8be6\u7ec6: $errorDetail")
            // The failure report carries both the short exception text and the full load log,
            // including code id, SDK readiness, preload flag and flowType.
            reportAdEvent(
                AdType.REWARDED,
                AdEvent.LOAD_FAIL,
                sessionId,
                "exception=${t.javaClass.simpleName}:${t.message ?: ""}, $errorDetail"
            )
            callback?.onFail(-1, t.message ?: "\u6fc0\u52b1\u89c6\u9891\u52a0\u8f7d\u5f02\u5e38")
        }
    }

    /**
     * 在协程中串行执行加载动作
     */
    fun launchLoad(type: AdType, callback: AdCallback?, codeId: String, load: () -> Unit) {
        // Returns at once; SdkInitFlow receives the manager, type, code id, load action and
        // callback and runs on scope's IO dispatcher.
        scope.launch { SdkInitFlow(this@GroMoreAdManager, type, codeId, load, callback).run() }
    }

    /**
     * 缓存该类型当前 codeId 对应的 flow 上下文
     */
    fun cacheFlowContext(type: AdType, codeId: String) {
        // A blank code id becomes null, asking the store for the type's context regardless of
        // placement; when nothing is found, any context cached earlier for the type stays.
        val normalizedCodeId = codeId.trim().takeUnless { it.isBlank() }
        val flowContext = flowTypeStore.getFlowContext(type.key, normalizedCodeId) ?: return
        flowConfigMap[type] = flowContext
    }

    fun createSessionId(type: AdType): String {
        // Each call overwrites the type's current sid, so later reports and getOrCreateSessionId
        // calls for that type refer to the newest session.
        val sessionId = UUID.randomUUID().toString().replace("-", "")
        sessionIdMap[type] = sessionId
        return sessionId
    }

    /**
     * 通过 WS 查询广告预估收益，超时或失败时返回 null
     */
    suspend fun queryAdPrevalue(price: Double, showContext: RewardShowContext): Double? {
        val adSessionId = showContext.sid
        // A non-positive price returns null before any socket work, which makes resolveEcpmPrice
        // keep the caller's price.
        if (price <= 0.0) {
            return null
        }
        val token = prefs.getToken()
        if (token.isBlank()) {
            LogUtil.d(
                "\u5e7f\u544a\u9884\u4f30\u6536\u76caWS\u8bf7\u6c42\u8df3\u8fc7: token\u4e3a\u7a7a, adSessionId=$adSessionId"
            )
            return null
        }
        // The listener is registered before connecting and sending, so it is already in place when
        // the reply arrives.
        socketHelper.addMessageListener(prevalueListener)
        val wsUrl = AppConstants.wsUrl
        // A blank configured WS URL falls back to AppConstants.defaultWsUrl.
        socketHelper.ensureConnection(token, if (wsUrl.isBlank()) AppConstants.defaultWsUrl else wsUrl, prefs.getDeviceId())
        // When not connected yet, waits at most 1000ms on ConnectionStateObserver; a timeout
        // counts as not connected and the query returns null.
        val connected = if (socketHelper.connectionState.value == ConnectionState.CONNECTED) {
            true
        } else {
            withTimeoutOrNull(1000L) { ConnectionStateObserver(this@GroMoreAdManager)() } != null
        }
        if (!connected) {
            LogUtil.d(
                "\u5e7f\u544a\u9884\u4f30\u6536\u76caWS\u8bf7\u6c42\u8df3\u8fc7: WebSocket\u672a\u8fde\u63a5, adSessionId=$adSessionId"
            )
            return null
        }
        val now = System.currentTimeMillis()
        // The id combines the millisecond time with the first 8 characters of a UUID, so
        // concurrent queries get distinct keys in pendingPrevalueRequests.
        val msgId = "ad-prevalue-" + now + "-" + UUID.randomUUID().toString().take(8)
        val deferred = CompletableDeferred<Double?>()
        // The deferred is registered before the message is sent, so even an immediate reply finds
        // its entry.
        pendingPrevalueRequests[msgId] = deferred
        // flowType comes from the show context, else the stored flowType when positive, else 1.
        val flowType = showContext.flowType
            ?: prefs.getFlowType().takeIf { it > 0 }
            ?: 1
        val data = mapOf(
            "companyId" to "20".toIntOrNull(),
            "appId" to "16",
            "userId" to prefs.getUserId(),
            "flow_type" to flowType,
            "price" to price
        )
        val message = WsMessage("ad.prevalue.query", data, msgId, now)
        LogUtil.d(
            "\u5e7f\u544a\u9884\u4f30\u6536\u76caWS\u8bf7\u6c42: adSessionId=$adSessionId, data=${message.toJson()}"
        )
        // A failed send removes the entry at once; otherwise it is removed after the wait, whether
        // the reply came or not.
        if (!socketHelper.send(message)) {
            pendingPrevalueRequests.remove(msgId)
            LogUtil.d(
                "\u5e7f\u544a\u9884\u4f30\u6536\u76caWS\u8bf7\u6c42\u53d1\u9001\u5931\u8d25: msgId=$msgId, adSessionId=$adSessionId"
            )
            return null
        }
        // Waits at most 1500ms; a timeout gives null, and runCatching turns a deferred completed
        // with an exception into null as well.
        val prevalue = runCatching {
            withTimeoutOrNull(1500L) { deferred.await() }
        }.getOrNull()
        pendingPrevalueRequests.remove(msgId)
        LogUtil.d(
            "\u5e7f\u544a\u9884\u4f30\u6536\u76caWS\u7ed3\u679c: msgId=$msgId, prevalue=$prevalue, fallbackPrice=$price"
        )
        return prevalue
    }

    /**
     * 保存前端传入的 flowType / adPosition
     */
    fun reportAdFlowType(type: AdType, codeId: String?, flowType: Int, adPosition: String) {
        // Only records the flow in flowTypeStore; nothing is sent here, and later loads, reports
        // and sendAdFlowType read it back from the store.
        flowTypeStore.recordFlow(flowType, type.key, adPosition, codeId, null)
    }

    /**
     * 渲染横幅广告，同一条广告已渲染出视图时直接回调成功
     */
    fun renderBannerAd(ad: TTNativeExpressAd, sid: String, callback: AdCallback) {
        // The same ad object, compared by identity, with a banner view already shown counts as
        // rendered: success is reported at once without a new SHOW_START or render.
        if (renderedBannerAd === ad && bannerView != null) {
            callback.onSuccess()
            return
        }
        // Set before render(), so a repeat call for this ad still renders again until
        // showBannerView has stored a view.
        renderedBannerAd = ad
        reportAdEvent(AdType.BANNER, AdEvent.SHOW_START, sid)
        // The listener is set before render() so the render outcome reaches it along with this sid
        // and callback.
        ad.setExpressInteractionListener(BannerAdListener2(this, sid, ad, callback))
        LogUtil.d("Banner \u5f00\u59cb\u9884\u6e32\u67d3\u7f13\u5b58: sid=$sid")
        ad.render()
    }

    fun resolveBannerActivity(activity: Activity?): Activity? {
        // Returns the caller's live Activity, else the cached one if still alive, else null so the
        // caller falls back to the application context.
        val liveActivity = if (activity == null || activity.isFinishing || activity.isDestroyed) null else activity
        if (liveActivity != null) {
            return liveActivity
        }
        val cached = bannerActivityRef?.get()
        if (cached != null && !cached.isFinishing && !cached.isDestroyed) {
            return cached
        }
        return null
    }

    /**
     * 把 userData 中 media_uid 的值替换为当前用户标识，解析失败时保留原值
     */
    fun applyMediaUid(userData: String): String {
        // Returns the trimmed input unchanged when it is empty, when it lacks the quoted media_uid
        // name, or when no positive user id is stored.
        val trimmed = userData.trim()
        if (trimmed.isEmpty() || !trimmed.contains("\"media_uid\"")) {
            return trimmed
        }
        val userId = prefs.getUserId().coerceAtLeast(0)
        if (userId <= 0) {
            return trimmed
        }
        // The new value is the user id after a fixed prefix; e.g. user 42 gives 20_16_42.
        val mediaUid = "20_16_$userId"
        return runCatching {
            // Expects a JSON array of objects with name and value fields; each entry named
            // media_uid gets the new value, others pass through, and input that does not parse as
            // an array falls back to the trimmed original.
            val array = JSONArray(trimmed)
            for (index in 0 until array.length()) {
                val item = array.optJSONObject(index)
                if (item != null && item.optString("name") == "media_uid") {
                    item.put("value", mediaUid)
                }
            }
            array.toString()
        }.getOrElse {
            LogUtil.d(
                "BHDS AdSlot userData \u89e3\u6790\u5931\u8d25\uff0c\u4fdd\u7559\u670d\u52a1\u7aef\u539f\u59cb\u503c: ${it.message}"
            )
            trimmed
        }
    }

    fun resolveFeedActivity(activity: Activity?): Activity? {
        // Same rule as resolveBannerActivity, using the feed Activity cache instead.
        val liveActivity = if (activity == null || activity.isFinishing || activity.isDestroyed) null else activity
        if (liveActivity != null) {
            return liveActivity
        }
        val cached = feedActivityRef?.get()
        if (cached != null && !cached.isFinishing && !cached.isDestroyed) {
            return cached
        }
        return null
    }

    fun getOrCreateSessionId(type: AdType): String {
        // Reuses the stored sid; only a missing entry creates and stores a new one.
        return sessionIdMap[type] ?: createSessionId(type)
    }

    /**
     * 更新奖励配对上下文，rewardTaskKey 为空时清除
     */
    fun updateRewardPairContext(type: AdType, rewardPairId: String?, rewardTaskKey: String?) {
        // A blank task key removes the type's pairing even when a pair id is given; a blank pair
        // id with a task key is stored as null. Example: (" p1 ", " t ") stores (p1, t); (p1, "")
        // removes the entry.
        val pairId = rewardPairId?.trim() ?: ""
        val taskKey = rewardTaskKey?.trim() ?: ""
        if (taskKey.isBlank()) {
            adConfigMap.remove(type)
            return
        }
        adConfigMap[type] = RewardPairContext(if (!pairId.isBlank()) pairId else null, taskKey)
    }

    /**
     * 展示默认的广告失败提示
     */
    fun showAdFailPrompt(reason: String) {
        val promptCenter = rewardedAdPromptCenter
        // Ignored reasons only log; otherwise the fallback prompt is emitted in the prompt
        // center's own scope, not this manager's.
        if (promptCenter.shouldIgnore(reason)) {
            LogUtil.d("\u5ffd\u7565\u9ed8\u8ba4\u5e7f\u544a\u5931\u8d25\u63d0\u793a: reason=$reason")
            return
        }
        LogUtil.d("\u5c55\u793a\u9ed8\u8ba4\u5e7f\u544a\u5931\u8d25\u63d0\u793a: reason=$reason")
        promptCenter.scope.launch { FallbackPromptEmitter(promptCenter)() }
    }

    /**
     * 展示信息流广告，已渲染过的视图直接复用
     */
    fun showFeedAd(container: FrameLayout, callback: AdCallback, feedKey: String) {
        val normalizedFeedKey = normalizeFeedKey(feedKey)
        // Looks up the ad by key; the default fields serve as fallback only for the "default" key.
        val ad = feedAdMap[normalizedFeedKey]
            ?: (if (normalizedFeedKey == "default") defaultFeedAd else null)
        if (ad == null) {
            callback.onFail(-1, "\u666e\u901a\u4fe1\u606f\u6d41\u5e7f\u544a\u672a\u52a0\u8f7d")
            return
        }
        // A key without its own sid falls back to the FEED type's sid, creating one if needed.
        val sid = feedSidMap[normalizedFeedKey] ?: getOrCreateSessionId(AdType.FEED)
        val flowContext = feedConfigMap[normalizedFeedKey]
        val type = AdType.FEED
        reportAdEvent(type, AdEvent.SHOW_START, sid)
        val renderedView = feedViewMap[normalizedFeedKey]
            ?: (if (normalizedFeedKey == "default") defaultFeedView else null)
        // Each call gets its own flags, so repeated shows of the same ad do not share state.
        val showReported = AtomicBoolean(false)
        val videoErrorReported = AtomicBoolean(false)
        val interactionListener = FeedInteractionListener(
            sid, showReported, this, ad, normalizedFeedKey, flowContext, callback
        )
        // A stored view is attached directly and reported as RENDER_SUCCESS with
        // reuse_rendered_view, without rendering; the video listener is not set on this path.
        if (renderedView != null) {
            LogUtil.d("FEED \u590d\u7528\u5df2\u6e32\u67d3\u89c6\u56fe: sid=$sid, feedKey=$normalizedFeedKey")
            reportAdEvent(type, AdEvent.RENDER_SUCCESS, sid, "reuse_rendered_view")
            attachFeedView(sid, callback, container, ad, interactionListener, renderedView)
            return
        }
        // Listeners are set before render() so the render result reaches ExpressRenderCallback,
        // which receives the container and interaction listener needed to attach the view.
        ad.setExpressRenderListener(
            ExpressRenderCallback(sid, normalizedFeedKey, this, ad, callback, container, interactionListener)
        )
        ad.setVideoAdListener(FeedVideoListener(sid, this, callback, videoErrorReported))
        ad.render()
    }

    /**
     * 展示插屏广告，Activity 不可用或未处于 RESUMED 时直接回调失败
     */
    fun showInterstitialAd(activity: Activity, callback: AdCallback?, onFinished: (() -> Unit)?) {
        // Only a live Activity replaces the cached reference; the checks below still look at the
        // caller's Activity itself.
        val liveActivity = if (activity.isFinishing || activity.isDestroyed) null else activity
        if (liveActivity != null) {
            interstitialActivityRef = WeakReference(liveActivity)
        }
        val type = AdType.INTERSTITIAL
        val sid = getOrCreateSessionId(type)
        val codeId = codeIdMap[type]
        // A missing ad reports SHOW_FAIL, shows the prompt, fails callback and still invokes
        // onFinished, so callers that wait on onFinished are released.
        val ad = interstitialAd
        if (ad == null) {
            LogUtil.d(
                "\u63d2\u5c4f\u5c55\u793a\u5931\u8d25: \u5e7f\u544a\u672a\u52a0\u8f7d, sid=$sid, codeId=${codeId ?: ""}"
            )
            reportAdEvent(type, AdEvent.SHOW_FAIL, sid, "not_loaded, codeId=" + (codeId ?: ""))
            showAdFailPrompt("interstitial_show_not_loaded")
            callback?.onFail(-1, "\u63d2\u5c4f\u5e7f\u544a\u672a\u52a0\u8f7d")
            onFinished?.invoke()
            return
        }
        if (!activity.isFinishing && !activity.isDestroyed) {
            val lifecycleState = (activity as? LifecycleOwner)?.lifecycle?.currentState
            // An Activity that is not a LifecycleOwner has no state and is shown as is; a
            // LifecycleOwner must be at least RESUMED.
            if (lifecycleState == null || lifecycleState.isAtLeast(Lifecycle.State.RESUMED)) {
                // interstitialCallback is replaced on every show, and failInterstitialShow sets it
                // back to null.
                interstitialCallback = onFinished
                reportAdEvent(type, AdEvent.SHOW_START, sid)
                // handled is shared by RewardSettleCoroutine, InterstitialAdListener2 and
                // failInterstitialShow; failInterstitialShow acts only if it is the first to flip
                // it.
                val handled = AtomicBoolean(false)
                scope.launch {
                    RewardSettleCoroutine(handled, sid, codeId, this@GroMoreAdManager, callback, onFinished).run()
                }
                ad.setFullScreenVideoAdInteractionListener(
                    InterstitialAdListener2(handled, sid, codeId, this, ad, callback, activity)
                )
                val codeIdText = codeId ?: ""
                try {
                    LogUtil.d(
                        "\u63d2\u5c4f showFullScreenVideoAd \u8c03\u7528: sid=$sid, codeId=$codeIdText" +
                            ", activity=${activity.javaClass.name}"
                    )
                    ad.showFullScreenVideoAd(activity)
                } catch (t: Throwable) {
                    // A throw from the SDK show is reported once through failInterstitialShow with
                    // code -1102.
                    failInterstitialShow(
                        handled, sid, codeId, this, callback, onFinished, -1102,
                        "\u63d2\u5c4f showFullScreenVideoAd \u5f02\u5e38: " +
                            t.javaClass.simpleName + ":" + (t.message ?: "")
                    )
                }
                return
            }
            // A LifecycleOwner below RESUMED fails with -1101 after reporting and prompting;
            // nothing here retries the show later.
            val reason =
                "Activity \u672a\u5904\u4e8e RESUMED\uff0c\u5ef6\u540e\u5c55\u793a\u63d2\u5c4f: lifecycle=$lifecycleState"
            LogUtil.d("$reason, sid=$sid, codeId=${codeId ?: ""}")
            reportAdEvent(type, AdEvent.SHOW_FAIL, sid, "$reason, codeId=${codeId ?: ""}")
            showAdFailPrompt("interstitial_show_fail_lifecycle_invalid")
            callback?.onFail(-1101, reason)
            onFinished?.invoke()
            return
        }
        // A finishing or destroyed Activity also fails with -1101, and both flags go into the
        // reason text.
        val reason = "Activity \u4e0d\u53ef\u5c55\u793a\u63d2\u5c4f: finishing=${activity.isFinishing}" +
            ", destroyed=${activity.isDestroyed}"
        LogUtil.d("$reason, sid=$sid, codeId=${codeId ?: ""}")
        reportAdEvent(type, AdEvent.SHOW_FAIL, sid, "$reason, codeId=${codeId ?: ""}")
        showAdFailPrompt("interstitial_show_fail_activity_invalid")
        callback?.onFail(-1101, reason)
        onFinished?.invoke()
    }

    /**
     * 显示横幅广告，把 Banner View 放入业务页面传入的容器。
     */
    fun showBannerView(container: ViewGroup, adView: View, shownLabel: String) {
        // Stored before attaching, so renderBannerAd and isAdReady see the view even if the layout
        // below never happens.
        bannerView = adView

        // 从旧父容器中移除，避免 View 重复持有。
        (adView.parent as? ViewGroup)?.removeView(adView)
        // The view was first detached from any old parent, since Android refuses to add a view
        // that still has one; the container is then cleared and forced visible and opaque.
        container.removeAllViews()
        container.visibility = View.VISIBLE
        container.alpha = 1f

        // 显式恢复可见性和透明度
        adView.visibility = View.VISIBLE
        adView.alpha = 1f

        container.addView(
            adView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        // requestLayout only schedules a pass, so the sizes read just below reflect the previous
        // layout and may still be 0 on the first attach.
        container.requestLayout()
        adView.requestLayout()
        container.bringToFront()

        val isAttachedToWindow = container.isAttachedToWindow
        val containerWidth = container.width
        val containerHeight = container.height
        val bannerWidth = adView.width
        val bannerHeight = adView.height
        val childCount = container.childCount
        LogUtil.d(
            "Banner View \u5df2\u6dfb\u52a0\u5230\u5bb9\u5668: source=$shownLabel, attached=$isAttachedToWindow" +
                ", container=${containerWidth}x$containerHeight, bannerView=${bannerWidth}x$bannerHeight" +
                ", childCount=$childCount"
        )
    }

    /**
     * 预加载信息流广告
     */
    fun preloadFeedAd(
        codeId: String,
        widthDp: Float,
        heightDp: Float,
        callback: AdCallback?,
        activity: Activity?,
        feedKey: String
    ) {
        val liveActivity = if (activity != null && !activity.isFinishing && !activity.isDestroyed) activity else null
        if (liveActivity != null) {
            feedActivityRef = WeakReference(liveActivity)
        }
        val type = AdType.FEED
        // load captures the caller's arguments, so the RetryingCallback below can run the same
        // feed load again with a new callback.
        val load: (AdCallback?) -> Unit = { feedCallback ->
            loadFeedAd(codeId, widthDp, heightDp, feedCallback, activity, feedKey)
        }
        // The FEED preload flag is set before loading; destroyFeedAd("default") sets it back to
        // false.
        preloadFlagMap[type] = true
        // IntRef starts at 0 and is shared with RetryingCallback across every attempt of this
        // preload.
        val retryCount = Ref.IntRef()
        load(RetryingCallback(retryCount, callback, this, load))
    }

    /**
     * 绑定激励展示上下文（flowType、奖励任务、配对 ID）
     */
    fun bindRewardShowContext(
        flowType: Int,
        codeId: String?,
        rewardTaskKey: String?,
        rewardPairId: String?,
        adPosition: String?
    ) {
        // A blank code id becomes null, so the flow is recorded without a placement.
        val normalizedCodeId = codeId?.trim()?.takeUnless { it.isBlank() }
        val taskKey = rewardTaskKey?.trim() ?: ""
        val type = AdType.REWARDED
        // The pairing is updated whatever the flowType; a blank task key removes it, as
        // updateRewardPairContext does.
        updateRewardPairContext(type, rewardPairId, taskKey)
        if (flowType > 0) {
            // Position comes from the trimmed adPosition, else the task key, else "rewarded"; e.g.
            // adPosition null and task "eat_meal" gives "eat_meal".
            val position = adPosition?.trim()?.takeUnless { it.isBlank() }
                ?: if (taskKey.isBlank()) "rewarded" else taskKey
            flowTypeStore.recordFlow(flowType, "rewarded", position, normalizedCodeId, null)
            val sid = sessionIdMap[type]
            LogUtil.d(
                "\u7ed1\u5b9a\u6fc0\u52b1\u5c55\u793a\u4e0a\u4e0b\u6587: sid=${sid ?: ""}, codeId=${normalizedCodeId ?: ""}" +
                    ", flowType=$flowType, rewardTaskKey=$taskKey, rewardPairId=${rewardPairId ?: ""}"
            )
        }
    }

    /**
     * 清除 flow 上下文；传入 codeId 时只清除属于该 codeId 的上下文
     */
    fun clearFlowContext(type: AdType, codeId: String?) {
        // A null or blank code id clears the type's context unconditionally; a given code id
        // clears only a context without placementId or with a matching one, so another placement's
        // context stays.
        val normalizedCodeId = codeId?.trim()?.takeUnless { it.isBlank() }
        if (normalizedCodeId == null) {
            flowConfigMap.remove(type)
            return
        }
        val flowContext = flowConfigMap[type] ?: return
        val contextCodeId = flowContext.placementId
        if (contextCodeId == null || contextCodeId == normalizedCodeId) {
            flowConfigMap.remove(type)
        }
    }

    fun destroyBannerAd() {
        // Advancing bannerLoadVersion first means every banner load started before this call holds
        // a smaller number than the current one.
        bannerLoadVersion.incrementAndGet()
        val type = AdType.BANNER
        clearFlowContext(type, null)
        bannerAd?.destroy()
        bannerAd = null
        renderedBannerAd = null
        bannerView = null
        bannerContainerRef = null
        codeIdMap.remove(type)
    }

    fun destroyFeedAd(feedKey: String) {
        val normalizedFeedKey = normalizeFeedKey(feedKey)
        // Read before the maps are cleared below, since the removal would otherwise lose the code
        // id needed to clear the flow context.
        val codeId = feedCodeIdMap[normalizedFeedKey]
        // The "default" key also destroys the default fields and clears the FEED preload flag and
        // the type's context; other keys clear the type's context only when it belongs to their
        // own code id.
        if (normalizedFeedKey == "default") {
            val type = AdType.FEED
            preloadFlagMap[type] = false
            clearFlowContext(type, null)
            defaultFeedAd?.destroy()
            defaultFeedAd = null
            defaultFeedView = null
        } else if (codeId != null) {
            clearFlowContext(AdType.FEED, codeId)
        }
        // Only the ad stored under the key is destroyed; a missing entry makes remove return null
        // and nothing is called.
        feedAdMap.remove(normalizedFeedKey)?.destroy()
        feedViewMap.remove(normalizedFeedKey)
        feedTypeMap.remove(normalizedFeedKey)
        feedSidMap.remove(normalizedFeedKey)
        feedCodeIdMap.remove(normalizedFeedKey)
        feedConfigMap.remove(normalizedFeedKey)
    }

    /**
     * 按会话 ID 查找奖励配对上下文，找不到时使用激励类型的缓存
     */
    fun findRewardPairContext(sid: String): RewardPairContext? {
        // Checks the loading session, then pendingRewardSession, both only on a sid match; an
        // unmatched sid gets the type's cached pairing, which may belong to another session.
        val loading = rewardSession
        if (loading != null && loading.sid == sid) {
            return loading.pairContext
        }
        val loaded = pendingRewardSession
        if (loaded != null && loaded.sid == sid) {
            return loaded.pairContext
        }
        return adConfigMap[AdType.REWARDED]
    }

    fun getRewardSessionId(): String? {
        return sessionIdMap[AdType.REWARDED]
    }

    fun getNovelReaderFeedCodeId(): String? {
        val type = AdType.FEED
        // A fixed key, normalized the same way as all feed keys, so this returns the code id
        // stored for that page.
        val normalizedFeedKey = normalizeFeedKey("novel_reader_feed")
        if (normalizedFeedKey != "default") {
            return feedCodeIdMap[normalizedFeedKey]
        }
        return codeIdMap[type]
    }

    fun getScreenSize(): Pair<Int, Int> {
        // Falls back to 1080x1920 pixels when reading the display metrics throws.
        return try {
            val displayMetrics = context.applicationContext.resources.displayMetrics
            Pair(displayMetrics.widthPixels, displayMetrics.heightPixels)
        } catch (e: Exception) {
            LogUtil.d(
                "\u83b7\u53d6\u5c4f\u5e55\u5c3a\u5bf8\u5931\u8d25\uff0c\u4f7f\u7528\u9ed8\u8ba4\u503c: ${e.message}"
            )
            Pair(1080, 1920)
        }
    }

    /**
     * 判断该类型广告是否已加载；传入 codeId 时还需与当前缓存的 codeId 一致
     */
    fun isAdReady(type: AdType, codeId: String? = null, feedKey: String? = null): Boolean {
        // Two steps: the type must hold a loaded object, then a requested code id must equal the
        // current one; a null or blank codeId skips the second step. Example: rewarded loaded with
        // code "a", request "b" gives false.
        val normalizedFeedKey = normalizeFeedKey(feedKey ?: "")
        when (type) {
            AdType.SPLASH -> if (splashAd == null) return false
            AdType.FEED -> if (feedAdMap[normalizedFeedKey] == null &&
                (normalizedFeedKey != "default" || defaultFeedAd == null)
            ) return false
            AdType.INTERSTITIAL -> if (interstitialAd == null) return false
            AdType.REWARDED -> if (rewardVideoAd == null) return false
            // A banner counts as ready only once it is loaded and its view has been shown.
            AdType.BANNER -> if (bannerAd == null || bannerView == null) return false
            else -> return false
        }
        val requestedCodeId = codeId?.trim() ?: ""
        val currentCodeId: String? = when (type) {
            // Rewarded compares against pendingRewardSession's code id first; feed uses its key's
            // code id, with the type's code id only for "default".
            AdType.REWARDED -> pendingRewardSession?.codeId ?: codeIdMap[type]
            AdType.FEED -> feedCodeIdMap[normalizedFeedKey]
                ?: if (normalizedFeedKey == "default") codeIdMap[AdType.FEED] else null
            else -> codeIdMap[type]
        }
        return requestedCodeId.isBlank() || currentCodeId == requestedCodeId
    }

    /**
     * 判断已缓存的 flow 上下文是否与给定的 flowType / adPosition 匹配
     */
    fun isFlowMatched(type: AdType, flowType: Int, adPosition: String?, feedKey: String): Boolean {
        val normalizedFeedKey = normalizeFeedKey(feedKey)
        // Non-default feed keys use their own context, but one whose key has no feedTypeMap entry
        // and whose placementId differs from the type's cached context is ignored.
        val flowContext: FlowContext? = if (type == AdType.FEED && normalizedFeedKey != "default") {
            val feedContext = feedConfigMap[normalizedFeedKey]
            if (feedContext != null && !feedTypeMap.containsKey(normalizedFeedKey) &&
                flowConfigMap[type]?.placementId != feedContext.placementId
            ) {
                null
            } else {
                feedContext
            }
        } else {
            flowConfigMap[type]
        }
        if (flowContext != null) {
            val position = adPosition?.trim()?.takeUnless { it.isBlank() }
            // flowType must match exactly, and a null or blank adPosition matches any position.
            // Example: stored (3, home) matches query (3, null) but not (3, mine).
            if (flowContext.flowType == flowType && (position == null || flowContext.adPosition == position)) {
                return true
            }
        }
        return false
    }

    /**
     * 判断已加载的预热广告是否与给定的 flowType / adPosition 匹配
     */
    fun isPreloadMatched(
        type: AdType,
        flowType: Int,
        adPosition: String?,
        feedKey: String = "default"
    ): Boolean {
        val normalizedFeedKey = normalizeFeedKey(feedKey)
        var codeId = ""
        if (codeId.isBlank()) {
            if (type == AdType.FEED && normalizedFeedKey != "default") {
                feedCodeIdMap[normalizedFeedKey]?.let { codeId = it }
            } else {
                codeIdMap[type]?.let { codeId = it }
            }
        }
        // The ready check uses the stored code id; with none stored it only checks that an ad of
        // the type exists.
        if (isAdReady(type, if (codeId.isBlank()) null else codeId, normalizedFeedKey)) {
            // Non-default feed keys read their own context; other cases ask flowTypeStore with the
            // stored code id, or with null when none is stored.
            val flowContext = if (type == AdType.FEED && normalizedFeedKey != "default") {
                feedConfigMap[normalizedFeedKey]
            } else {
                flowTypeStore.getFlowContext(type.key, if (codeId.isBlank()) null else codeId)
            }
            if (flowContext != null) {
                val position = adPosition?.trim()?.takeUnless { it.isBlank() }
                if (flowContext.flowType == flowType && (position == null || flowContext.adPosition == position)) {
                    return true
                }
            }
        }
        return false
    }

    /** Activity of the last splash request, kept weakly for the re-preload after a close. */
    var splashActivityRef: WeakReference<Activity>? = null

    /**
     * 请求开屏广告（SDK 就绪后经 launchLoad 调用），结果存入 splashAd
     */
    fun requestSplashAd(slotId: String, callback: AdCallback?, activity: Activity?) {
        // Only a live Activity is cached and used to create the ad native; otherwise the
        // application context is used.
        val liveActivity = activity?.takeIf { !it.isFinishing && !it.isDestroyed }
        if (liveActivity != null) {
            splashActivityRef = WeakReference(liveActivity)
        }
        val adNative = createAdNative(liveActivity ?: context, "splash")
        if (adNative == null) {
            callback?.onFail(-1, "SDK \u672a\u5c31\u7eea")
            return
        }
        val type = AdType.SPLASH
        // Code id and a new sid are stored before the SDK call, so the load callback and later
        // reports use this request's ids.
        codeIdMap[type] = slotId
        val sid = createSessionId(type)
        reportAdEvent(type, AdEvent.LOAD_START, sid)
        // The accepted image size is the full screen in pixels, read from the application
        // context's metrics.
        val metrics = context.resources.displayMetrics
        val adSlot = AdSlot.Builder()
            .setCodeId(slotId)
            .setImageAcceptedSize(metrics.widthPixels, metrics.heightPixels)
            .build()
        // 3500 is the timeout argument of loadSplashAd; the result goes to SplashLoadCallback with
        // this sid and slot.
        adNative.loadSplashAd(adSlot, SplashLoadCallback(this, sid, slotId, callback), 3500)
    }

    /**
     * 初始化 GroMore SDK（只初始化一次），最多等待 10 秒 start 回调
     */
    suspend fun initWithContext(): SdkInitResult {
        // The flag is set before init, so a later call, even one after a failed start, never runs
        // init again and only waits for readiness.
        if (!AdSdkState.initialized) {
            AdSdkState.initialized = true
            TTAdSdk.init(context.applicationContext, TTAdConfig.Builder().appId("YOUR_GROMORE_APP_ID").build())
            TTAdSdk.start(SdkInitCallback())
        }
        // Each call waits at most 10s; on timeout it returns ready false with a failure message,
        // and an empty message when ready.
        val ready = withTimeoutOrNull(10_000L, SdkReadyWaiter()) == true
        return SdkInitResult(ready, if (ready) "" else "GroMore SDK \u521d\u59cb\u5316\u5931\u8d25")
    }

    /**
     * 上报广告展示价格（展示/奖励回调），codeId 未缓存时记入该类型
     */
    fun reportAdPrice(
        type: AdType,
        sid: String,
        ecpm: Double,
        callbackType: String? = null,
        adnName: String? = null,
        slotId: String? = null,
        codeId: String? = null,
        transId: String? = null,
        pairContext: RewardPairContext? = null,
        rewardTaskKey: String? = null,
        flowType: Int? = null,
        adPosition: String? = null
    ) {
        // putIfAbsent keeps an existing code id for the type, so this only fills a missing one.
        if (codeId != null && codeId.isNotBlank()) codeIdMap.putIfAbsent(type, codeId)
        // Arguments move position here: transId goes on as requestId, callbackType as source and
        // adPosition as detail.
        reportAdEcpm(type, sid, ecpm, transId, adnName, slotId, callbackType, adPosition, pairContext, flowType, rewardTaskKey)
    }

    // The manager's members under the names its feature callers use (same work, other names),
    // and the suspending forms of its load and show calls.

    /** The per-type reward pairing (rewardPairId, rewardTaskKey) callers clear and read. */
    val rewardPairBindings get() = adConfigMap
    /**
     * Each of these getters returns adConfigMap itself, so a change through any of the names
     * changes the same map.
     */
    val latestAdTickets get() = adConfigMap
    val adCache get() = adConfigMap
    val rewardedPlacement get() = adConfigMap
    val activeAdTypes get() = adConfigMap
    val showingAdTypes get() = adConfigMap
    val loadingAdTypes get() = adConfigMap

    /**
     * Same as updateRewardPairContext: a blank task key removes the type's pairing.
     */
    fun beginAdRequest(type: AdType, rewardPairId: String?, rewardTaskKey: String?) =
        updateRewardPairContext(type, rewardPairId, rewardTaskKey)

    /**
     * Only records the flow in flowTypeStore; nothing is sent.
     */
    fun trackAdRequest(type: AdType, codeId: String?, flowType: Int, adPosition: String) =
        reportAdFlowType(type, codeId, flowType, adPosition)

    /**
     * Identical to trackAdRequest: both end in reportAdFlowType.
     */
    fun reportAdRequest(type: AdType, codeId: String?, flowType: Int, adPosition: String) =
        reportAdFlowType(type, codeId, flowType, adPosition)

    /** Drops the feed ad kept under [feedKey] (the mine page's names). */
    fun switchPlacement(feedKey: String) = destroyFeedAd(feedKey)
    /**
     * Destroys and forgets the feed ad under the key, as destroyFeedAd does.
     */
    fun trackEvent(feedKey: String) = destroyFeedAd(feedKey)

    /**
     * Returns the code id stored under the novel reader's feed key.
     */
    fun getFeedCodeId(): String? = getNovelReaderFeedCodeId()

    /** Loads a feed ad under [feedKey], retried as a preload is. */
    fun loadFeedWithRetry(
        codeId: String,
        adWidthDp: Float,
        adHeightDp: Float,
        callback: AdCallback?,
        activity: Activity?,
        feedKey: String,
    ) = preloadFeedAd(codeId, adWidthDp, adHeightDp, callback, activity, feedKey)

    /**
     * Same as beginAdRequest and putAdConfig: all set or clear the type's pairing.
     */
    fun bindRewardPair(type: AdType, rewardPairId: String?, rewardTaskKey: String?) =
        updateRewardPairContext(type, rewardPairId, rewardTaskKey)

    /**
     * Reports without detail or explicit pair context, so rewarded falls back to session and type
     * lookups.
     */
    fun reportNoBlock(type: AdType, event: AdEvent, sid: String) = reportAdEvent(type, event, sid)

    /**
     * Another name for reportAdFlowType; it records only.
     */
    fun updatePlacement(type: AdType, codeId: String?, flowType: Int, adPosition: String) =
        reportAdFlowType(type, codeId, flowType, adPosition)

    /**
     * Same as destroyBannerAd, including the version advance.
     */
    fun destroyBanner() = destroyBannerAd()

    /**
     * Same as destroyFeedAd.
     */
    fun releaseFeedAd(feedKey: String) = destroyFeedAd(feedKey)

    /**
     * Same as getFeedCodeId.
     */
    fun feedCodeId(): String? = getNovelReaderFeedCodeId()

    /**
     * Returns isFlowMatched's answer: whether the cached flow context fits flowType and adPosition
     * for this key.
     */
    fun isAdLoading(type: AdType, flowType: Int, adPosition: String?, feedKey: String) =
        isFlowMatched(type, flowType, adPosition, feedKey)

    /**
     * Uses the feed Activity cache as the fallback, never the banner one.
     */
    fun resolveActivity(activity: Activity?): Activity? = resolveFeedActivity(activity)

    /**
     * Returns the type's current session id, creating one when none exists.
     */
    fun sceneIdFor(type: AdType): String = getOrCreateSessionId(type)

    /**
     * The last banner view placed by showBannerView, or null after destroyBannerAd.
     */
    val renderedBannerView: View? get() = bannerView

    /**
     * Same as renderBannerAd, including the skip for an already shown ad.
     */
    fun renderBanner(ad: TTNativeExpressAd, sid: String, callback: AdCallback) = renderBannerAd(ad, sid, callback)

    /**
     * Same as showBannerView.
     */
    fun attachBannerView(container: ViewGroup, adView: View, shownLabel: String) =
        showBannerView(container, adView, shownLabel)

    /** The novel ViewModel's readiness check: loaded, and loaded for this flow type and scene. */
    fun isAdReady(type: AdType, flowType: Int, adPosition: String?, feedKey: String? = null): Boolean =
        isAdReady(type, null, feedKey) && isFlowMatched(type, flowType, adPosition, feedKey ?: "")

    /** Loads the feed ad of [feedKey] (its code id from the scene's saved placement); true once it is loaded. */
    suspend fun loadFeedAd(activity: Activity, flowType: Int, adPosition: String, feedKey: String): Boolean {
        // The code id comes from the key's entry, else the FEED type's; with neither, it returns
        // false without loading.
        val codeId = feedCodeIdMap[normalizeFeedKey(feedKey)] ?: codeIdMap[AdType.FEED] ?: return false
        // The flow is recorded before loading, so loadFeedAd finds it in flowTypeStore for this
        // code id.
        reportAdFlowType(AdType.FEED, codeId, flowType, adPosition)
        // Width is screen pixels over density, i.e. dp: 1080px at density 3.0 gives 360dp; the
        // height passed is 0.
        val metrics = activity.resources.displayMetrics
        return awaitCallback { loadFeedAd(codeId, metrics.widthPixels / metrics.density, 0f, it, activity, feedKey) }
    }

    /** Loads the banner of a fetched placement; true once it is loaded. */
    suspend fun loadBannerAd(activity: Activity, placement: com.zq.zqbao.data.remote.model.AdPlacementData?, adPosition: String): Boolean {
        // Uses the first placement's id; a null placement or empty list returns false.
        val codeId = placement?.placements?.firstOrNull()?.placementId ?: return false
        // The placement's own flowType is recorded for the banner before the load.
        reportAdFlowType(AdType.BANNER, codeId, placement.flowType, adPosition)
        // The banner width is fixed at 320dp for this form.
        return awaitCallback { loadBannerAd(codeId, 320f, it, activity) }
    }

    /** Loads an interstitial; true once it is loaded. */
    suspend fun loadInterstitial(codeId: String): Boolean =
        awaitCallback { loadInterstitialAd(codeId, it) }

    /** Loads a rewarded video within [timeoutMs] (none when not positive); true once it is loaded. */
    suspend fun loadRewarded(codeId: String, timeoutMs: Int, preload: Boolean): Boolean {
        // The timeout wraps the whole wait; on expiry this returns false, while the load already
        // launched on scope keeps running.
        val load: suspend () -> Boolean = { awaitCallback { loadRewardedVideo(codeId, 0, it, preload) } }
        return if (timeoutMs > 0) withTimeoutOrNull(timeoutMs.toLong()) { load() } ?: false else load()
    }

    /** The main tab timer's form: [onShown] once the interstitial shows, [onFinished] once it is over (Kotlin only, so Java's (activity, null, null) stays unambiguous). */
    @JvmSynthetic
    fun showInterstitialAd(activity: Activity, onShown: () -> Unit, onFinished: () -> Unit) =
        showInterstitialAd(activity, object : AdCallback {
            // Only onSuccess is forwarded; failures reach the caller through onFinished, which
            // every failure path of showInterstitialAd invokes.
            override fun onSuccess() = onShown()
            override fun onFail(errorCode: Int, errorMsg: String) {}
            override fun onComplete() {}
        }, onFinished)

    /** Shows the loaded interstitial and returns once it is over: true when it was shown. */
    suspend fun showInterstitial(activity: Activity): Boolean = suspendCancellableCoroutine { cont ->
        val shown = AtomicBoolean(false)
        // done lets exactly one resume happen: the first onFinished resumes with whether onSuccess
        // came before it; after cancellation a late onFinished does nothing.
        val done = AtomicBoolean(false)
        showInterstitialAd(activity, object : AdCallback {
            override fun onSuccess() = shown.set(true)
            override fun onFail(errorCode: Int, errorMsg: String) {}
            override fun onComplete() {}
        }) { if (done.compareAndSet(false, true)) cont.resume(shown.get()) }
        // Cancelling only marks done; it does not stop the interstitial that is showing.
        cont.invokeOnCancellation { done.set(true) }
    }

    /** Shows the loaded rewarded video and returns once it is closed: true when the reward was earned. */
    suspend fun showRewarded(activity: Activity, onShown: () -> Unit = {}): Boolean = suspendCancellableCoroutine { cont ->
        val done = AtomicBoolean(false)
        // A failure resumes with false and the reward result resumes with its value, whichever
        // comes first; onClose is not passed to the show.
        showRewardedVideo(activity, object : AdCallback {
            override fun onSuccess() = onShown()
            override fun onFail(errorCode: Int, errorMsg: String) { if (done.compareAndSet(false, true)) cont.resume(false) }
            override fun onComplete() {}
        }, { rewarded -> if (done.compareAndSet(false, true)) cont.resume(rewarded) })
        cont.invokeOnCancellation { done.set(true) }
    }

    /**
     * The meal page's rewarded video: flow [adType]'s placement [positionId] gives the code id, the
     * video is bound to [requestId] and [scene], loaded unless ready and shown ([onAdShown] when it
     * shows); true once the reward was earned.
     */
    suspend fun showRewardedAd(
        activity: Activity,
        adType: Int,
        positionId: String,
        requestId: String,
        scene: String,
        source: String,
        onAdShown: () -> Unit,
    ): Boolean {
        // positionId is passed twice to loadAdPlacement, and preload false.
        val data = AdPlacementRepository(apiService, prefs, flowTypeStore)
            .loadAdPlacement(AdType.REWARDED, positionId, false, adType, source, positionId)
        // The code id comes from the first placement, else from the scene's placement.
        val codeId = data?.placements?.firstOrNull()?.placementId ?: data?.scene?.placementId
        // No usable code id: the empty-code prompt is shown and the call returns false without
        // loading.
        if (codeId.isNullOrBlank()) {
            showAdFailPrompt("reward_empty_code_id")
            return false
        }
        // scene becomes the task key, requestId the pair id and source the adPosition.
        bindRewardShowContext(adType, codeId, scene, requestId, source)
        // Loads only when no ad is ready for this code id, waiting at most 20s; a failed load
        // returns false before any show.
        if (!isAdReady(AdType.REWARDED, codeId) && !loadRewarded(codeId, 20000, false)) return false
        return showRewarded(activity, onAdShown)
    }

    /** The sleep double's name for [showRewardedVideo]: [callback] gets the reward result at close. */
    fun showRewardedWithDefaults(activity: Activity, callback: ((Boolean) -> Any?)? = null) =
        showRewardedVideo(activity, onRewardResult = callback?.let { cb -> { rewarded: Boolean -> cb(rewarded); Unit } })

    /** The novel chest / red-packet video: loads the flow's rewarded placement saved before, then shows it; true when rewarded. */
    suspend fun showRewardedAd(activity: Activity, flowType: Int, adPosition: String, rewardAction: String, scene: Int): Boolean {
        // Uses the last rewarded code id; with none it returns false.
        val codeId = codeIdMap[AdType.REWARDED] ?: return false
        // Records the flow, then always loads a new video, even when one is ready, before showing
        // it.
        reportAdFlowType(AdType.REWARDED, codeId, flowType, adPosition)
        return loadRewarded(codeId, 20_000, false) && showRewarded(activity)
    }

    /** [loadRewardedVideo] for a caller that waits at most [timeoutMs] (none when not positive): unanswered by then, the load fails. */
    fun loadRewardAd(codeId: String, timeoutMs: Int, callback: AdCallback, preload: Boolean, activity: Activity?) {
        // answered lets the first of success, failure or timeout reach the callback; onComplete
        // passes through every time.
        val answered = AtomicBoolean(false)
        val once = object : AdCallback {
            override fun onSuccess() { if (answered.compareAndSet(false, true)) callback.onSuccess() }
            override fun onFail(errorCode: Int, errorMsg: String) { if (answered.compareAndSet(false, true)) callback.onFail(errorCode, errorMsg) }
            override fun onComplete() = callback.onComplete()
        }
        // The timer runs on the main looper and is not removed after an answer; answered turns a
        // late fire into nothing, and the load itself is not cancelled.
        if (timeoutMs > 0) android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({ once.onFail(-1, "load timeout") }, timeoutMs.toLong())
        loadRewardedVideo(codeId, 0, once, preload, activity)
    }

    companion object {
        /** [loadInterstitialAd] on [manager], answered once through [onResult]: true when it loaded, null when it failed. */
        @JvmStatic
        fun loadInterstitialAd(manager: GroMoreAdManager, codeId: String, onResult: (Any?) -> Unit) =
            manager.loadInterstitialAd(codeId, object : AdCallback {
                // Maps the load result to true on success and null on failure; onComplete is
                // dropped.
                override fun onSuccess() = onResult(true)
                override fun onFail(errorCode: Int, errorMsg: String) = onResult(null)
                override fun onComplete() {}
            })

        // 横幅广告模板默认高度（dp）
        private const val BANNER_HEIGHT = 50f

        /** [awaitSdkReady] under the name its continuation frame (PerformAsyncContinuation) resumes it by. */
        @JvmStatic
        suspend fun performAsync(manager: GroMoreAdManager): Boolean = manager.awaitSdkReady()

        /**
         * 规范化 feedKey，空白时使用 "default"
         */
        fun normalizeFeedKey(feedKey: String): String {
            // A null-safe key is not needed here: callers pass a String, and blank or spaces-only
            // keys become "default".
            val trimmed = feedKey.trim()
            return if (trimmed.isBlank()) "default" else trimmed
        }

        /**
         * 判断是否为激励任务 key
         */
        fun isRewardTaskKey(key: String): Boolean {
            // Surrounding spaces and case are ignored, and Locale.ROOT keeps lowercasing
            // independent of the device language: " Eat_Meal " matches.
            return when (key.trim().lowercase(Locale.ROOT)) {
                "yuyue_reserve",
                "spin_watch_ad",
                "reserve_task",
                "spin_ad_reward",
                "flip_card_reward",
                "eat_meal",
                "walker_reward",
                "sleep_reward",
                "eat_makeup",
                "yuyue_claim_ad",
                "reward_video_3",
                "reward_video_5",
                "video_streak_3",
                "video_streak_5",
                "reserve_claim_ad",
                "fuli_flip_card_open",
                "reserve",
                "fuli_flip_card",
                "flip_card",
                "eat_makeup_ad" -> true
                else -> false
            }
        }

        /**
         * 自渲染信息流的视图绑定，只设置有效的资源 ID
         */
        fun buildMediationViewBinder(ids: SelfRenderMediationViewIds): MediationViewBinder {
            // layoutId is required; each other id is set only when it is neither View.NO_ID nor 0,
            // so a layout lacking one of these views leaves that slot unbound.
            val builder = MediationViewBinder.Builder(ids.layoutId)
            val titleId = ids.titleId
            if (isValidResIdStatic(titleId)) {
                builder.titleId(titleId)
            }
            val descriptionId = ids.descriptionId
            if (isValidResIdStatic(descriptionId)) {
                builder.descriptionTextId(descriptionId)
            }
            val callToActionId = ids.callToActionId
            if (isValidResIdStatic(callToActionId)) {
                builder.callToActionId(callToActionId)
            }
            val iconId = ids.iconImageId
            if (isValidResIdStatic(iconId)) {
                builder.iconImageId(iconId)
            }
            val mainImageId = ids.mainImageId
            if (isValidResIdStatic(mainImageId)) {
                builder.mainImageId(mainImageId)
            }
            val mediaViewId = ids.mediaViewId
            if (isValidResIdStatic(mediaViewId)) {
                builder.mediaViewIdId(mediaViewId)
            }
            val sourceId = ids.sourceId
            if (isValidResIdStatic(sourceId)) {
                builder.sourceId(sourceId)
            }
            val logoLayoutId = ids.logoLayoutId
            if (isValidResIdStatic(logoLayoutId)) {
                builder.logoLayoutId(logoLayoutId)
            }
            return builder.build()
        }

        fun parseDouble(value: Any?): Double? {
            // Numbers convert directly, strings parse or give null ("1.5" gives 1.5, "abc" gives
            // null), and any other type gives null.
            if (value is Number) {
                return value.toDouble()
            }
            if (value is String) {
                return value.toDoubleOrNull()
            }
            return null
        }

        /**
         * SDK 就绪不足 2.5 秒时，延迟到 2.5 秒后再加载广告
         */
        suspend fun delayAfterSdkReady() {
            // Elapsed time under 2500ms is padded up to it; e.g. 1000ms elapsed waits 1500ms,
            // while a negative value or 2500ms and more waits nothing.
            val readyElapsed = AdSdkState.elapsedSinceInit()
            if (readyElapsed in 0L until 2500L) {
                val delayMs = 2500L - readyElapsed
                LogUtil.d(
                    "GroMore SDK \u521a\u5c31\u7eea\uff0c\u5ef6\u8fdf " + delayMs +
                        "ms \u540e\u518d\u52a0\u8f7d\u5e7f\u544a"
                )
                delay(delayMs)
            }
        }

        fun buildRewardLoadLog(session: RewardLoadSession, extra: String?): String {
            // A null session flowType is logged as 0.
            val parts = arrayListOf(
                "gromoreAppId=YOUR_GROMORE_APP_ID",
                "codeId=" + session.codeId,
                "sdkReady=" + AdSdkState.isReady(),
                "isPreload=" + session.isPreload,
                "flowType=" + (session.flowType ?: 0)
            )
            // A null or blank extra is left out instead of adding an empty part.
            val extraText = extra?.takeUnless { it.isBlank() }
            if (extraText != null) {
                parts.add(extraText)
            }
            return parts.joinToString(", ")
        }

        /**
         * 创建 TTAdNative
         * @param context 上下文（横幅广告建议传入 Activity）
         * @param source  调用方标识，用于日志区分是哪个广告类型
         */
        fun createAdNative(context: Context, source: String): TTAdNative? {
            // Both readiness flags are logged, but only AdSdkState decides; TTAdSdk.isSdkReady is
            // read only for the log, as false when it throws.
            val sdkReady = AdSdkState.isReady()
            val isTTSdkReady = try {
                TTAdSdk.isSdkReady()
            } catch (e: Exception) {
                false
            }
            val contextName = context.javaClass.name
            val isActivity = context is Activity
            val readyElapsed = AdSdkState.elapsedSinceInit()
            LogUtil.d(
                "createAdNative: source=$source, context=$contextName, isActivity=$isActivity" +
                    ", isSdkReady=$sdkReady, TTAdSdk.isSdkReady=$isTTSdkReady, readyElapsed=${readyElapsed}ms"
            )
            if (!sdkReady) {
                return null
            }
            // An exception from the SDK while creating the native is logged and turned into null,
            // just like a not-ready SDK.
            return try {
                TTAdSdk.getAdManager().createAdNative(context)
            } catch (e: Exception) {
                LogUtil.d("createAdNative \u5f02\u5e38: ${e.message}")
                null
            }
        }

        fun ensureViewId(view: View) {
            // Assigns a generated id only when the view has none, so an id set in a layout is
            // kept.
            if (view.id == View.NO_ID) {
                view.id = View.generateViewId()
            }
        }

        /**
         * 读取展示中的 eCPM 信息（单位：分）
         */
        fun extractShowEcpm(manager: MediationBaseManager?): ShowEcpmInfo {
            // A null manager or missing showEcpm gives a default ShowEcpmInfo; an unparsable ecpm
            // string becomes 0.0 fen.
            if (manager == null) {
                return ShowEcpmInfo()
            }
            val showEcpm = manager.showEcpm ?: return ShowEcpmInfo()
            val ecpm = showEcpm.ecpm?.toDoubleOrNull() ?: 0.0
            val sdkName = showEcpm.sdkName
            val slotId = showEcpm.slotId
            LogUtil.d("\u5e7f\u544a\u4fe1\u606f: ecpm=$ecpm(\u5206), adnName=$sdkName, slotId=$slotId")
            return ShowEcpmInfo(ecpm, sdkName, slotId)
        }

        fun findActivity(context: Context): Activity? {
            var current = context
            // Unwraps ContextWrapper layers until an Activity appears; a context that is neither
            // ends the search with null.
            while (current !is Activity) {
                if (current !is ContextWrapper) {
                    return null
                }
                current = current.baseContext
            }
            return current as Activity
        }

        /** [findActivity] under the name the splash ad's load callback (the novel AdLoadCallback, kind 2) calls. */
        fun unwrapActivity(context: Context): Activity? = findActivity(context)

        fun findTextView(layout: FrameLayout, resId: Int): TextView? {
            // An invalid id returns null without searching the layout.
            if (!isValidResIdStatic(resId)) {
                return null
            }
            return layout.findViewById(resId)
        }

        /**
         * Treats both View.NO_ID and 0 as no resource.
         */
        fun isValidResIdStatic(resId: Int): Boolean {
            return resId != View.NO_ID && resId != 0
        }

        /**
         * 插屏展示失败处理，同一次展示只处理一次
         */
        fun failInterstitialShow(
            handled: AtomicBoolean,
            sid: String,
            codeId: String?,
            manager: GroMoreAdManager,
            callback: AdCallback?,
            onFinished: (() -> Unit)?,
            code: Int,
            message: String
        ) {
            // Only the first caller to flip handled does anything; later calls for the same show
            // return silently. The stored interstitialCallback is cleared before callback and
            // onFinished are notified.
            if (handled.compareAndSet(false, true)) {
                LogUtil.d(
                    "\u63d2\u5c4f\u5c55\u793a\u5931\u8d25: sid=$sid, codeId=${codeId ?: ""}, code=$code, msg=$message"
                )
                manager.reportAdEvent(
                    AdType.INTERSTITIAL,
                    AdEvent.SHOW_FAIL,
                    sid,
                    "code=$code, msg=$message, codeId=${codeId ?: ""}"
                )
                manager.showAdFailPrompt("interstitial_show_fail")
                manager.interstitialCallback = null
                callback?.onFail(code, message)
                onFinished?.invoke()
            }
        }

        /**
         * The first commit's rewarded load as its Java calls it (the quiz's AnswerRewardAdCoroutine): flow [flowType]
         * kept for [codeId], then [loadRewardedVideo]; a value whose bit is set in [mask] takes its default
         * ([preload] bit 3: false, [activity] bit 4: none).
         */
        @JvmStatic
        fun loadRewardedAd(manager: GroMoreAdManager, codeId: String, flowType: Int, callback: AdCallback?, preload: Boolean, activity: Activity?, mask: Int) {
            // The flow is recorded with an empty adPosition before the load.
            manager.reportAdFlowType(AdType.REWARDED, codeId, flowType, "")
            // A set 8 bit forces preload false and a set 16 bit drops the Activity; e.g. mask 24
            // does both, mask 0 keeps both arguments.
            manager.loadRewardedVideo(codeId, 0, callback, if (mask and 8 != 0) false else preload, if (mask and 16 != 0) null else activity)
        }

        /**
         * The first commit's show of the loaded rewarded video as its Java calls it (AnswerRewardDialogCoroutine):
         * [callback] hears the show, [onRewardResult] the reward at close; [onClose] (bit 3 of [mask]: none) after it.
         */
        @JvmStatic
        fun showRewardedWithDefaults(manager: GroMoreAdManager, activity: Activity, callback: AdCallback?, onRewardResult: ((Boolean) -> Any?)?, onClose: (() -> Any?)?, mask: Int) =
            manager.showRewardedVideo(activity, callback, onRewardResult?.let { cb -> { rewarded: Boolean -> cb(rewarded); Unit } },
                onClose?.takeIf { mask and 8 == 0 }?.let { close -> { close(); Unit } })
    }

    /**
     * Shows the ready rewarded video [codeId] of flow [flowType] on the activity in front, bound to
     * [scene] with the pair id [extra] and the position [source]; nothing when no activity is in front.
     */
    fun showRewardedAd(flowType: Int, codeId: String, scene: String, extra: String, source: String) {
        // The front Activity comes from ActivityTracker's weak reference; without one the call
        // returns before binding anything.
        val activity = ActivityTracker.activityRef?.get() ?: return
        // scene becomes the task key, extra the pair id and source the adPosition.
        bindRewardShowContext(flowType, codeId, scene, extra, source)
        // Shows whatever rewardVideoAd currently holds, without callback, reward result or close
        // handler.
        showRewardedVideo(activity)
    }

    /** The rewarded video's pairing under the first commit's name (the quiz's AnswerRewardAdCoroutine): [sessionId] with the task [tag]. */
    fun putAdConfig(type: AdType, sessionId: String?, tag: String?) = updateRewardPairContext(type, sessionId, tag)

    // --- The delayed reward check's members (DelayedRewardCheckCoroutine). ---
    /** The number of the latest rewarded show request; a delayed check of an older one is dropped. */
    val rewardShowSeq = AtomicLong(0L)

    /**
     * The delayed check of rewarded show [token], on the main thread: while it is still the latest and [activity]
     * is alive, a rewarded video [codeId] that is no longer loaded is loaded again for [callback]; [ratio] and
     * [count] go to the log.
     */
    fun checkRewardOnMain(ratio: Float, count: Int, token: Long, activity: Activity, callback: RetryingCallback, codeId: String) {
        // A check whose token is no longer the latest show number, or whose Activity is finishing
        // or destroyed, returns at once.
        if (rewardShowSeq.get() != token || activity.isFinishing || activity.isDestroyed) return
        LogUtil.d("\u6fc0\u52b1\u89c6\u9891\u5ef6\u8fdf\u6821\u9a8c: codeId=$codeId, ratio=$ratio, count=$count")
        // Reloads only when no rewarded video is loaded; ratio and count reach nothing but the
        // log.
        if (rewardVideoAd == null) loadRewardedVideo(codeId, callback = callback, activity = activity)
    }
}

/** Other names of the ad manager used by its callers (DI, listeners). */
typealias CategoryUiState = GroMoreAdManager
typealias AdManager = GroMoreAdManager
