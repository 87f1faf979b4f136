/*
 * Runs a game's ad flows: each flow asks the placement repository for a placement id for a scene,
 * records reward or pair context on the GroMore manager, then switches to the main dispatcher to
 * run loader objects that load and show the ad. The loaders and chains are handed this controller,
 * and they reach its collaborators, activity, scope and flags through the public properties.
 * showGameRewardAd is the entry point: it checks preconditions, derives the flow type, task key
 * and pair id, and launches either a GroMore chain or a Taku chain on the IO scope, depending on
 * AdSdkState. initialize must be called first, because showGameRewardAd returns early while
 * activity is null.
 */
package ad.interstitial

import android.app.Activity
import app.ad.AdFormat
import app.ad.AdPlacementRepository
import app.ad.AdSdkState
import app.ad.AdType
import app.ad.GroMoreAdManager
import app.ad.RewardAdHelper
import app.ad.RewardedAdPromptCenter
import com.zq.zqbao.data.remote.model.Game
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import placement.AdMediaType
import placement.TakuAdManager
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * 游戏广告会话
 *
 * 负责游戏激励视频与前置插屏广告的加载和展示
 */
class GameAdController(
    private val advHelper: GroMoreAdManager,
    private val advRequest: AdPlacementRepository,
    private val takuAdHelper: TakuAdManager,
    private val rewardedAdPromptCenter: RewardedAdPromptCenter
) {

    @Volatile
    @JvmField
    var activity: Activity? = null

    /** The callers' names for the session's ad manager, placement repository, Taku manager and prompt center. */
    val adHelper get() = advHelper
    /**
     * manager returns the same object as adHelper, so both names point at one GroMore manager.
     */
    val manager get() = advHelper
    val adRepository get() = advRequest
    val adTakuAdHelper get() = takuAdHelper
    val promptCenter get() = rewardedAdPromptCenter

    /** The game page's activity, where the session's ads show. */
    fun initialize(activity: Activity) {
        this.activity = activity
    }

    /**
     * The SupervisorJob keeps one failing chain launched by showGameRewardAd from cancelling the
     * scope or the other chains; the loaders switch to Main themselves.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * showGameRewardAd claims this flag with compareAndSet, so a call made while it is true is
     * reported and dropped.
     */
    val requestInFlight = AtomicBoolean(false)

    // ================================================================
    //  加载激励广告
    // ================================================================

    @Volatile
    private var loading = false

    /**
     * 加载激励广告（从广告位接口获取广告位ID 后调用 GroMore SDK 加载）
     */
    suspend fun loadRewardedAd(
        gameItem: Game,
        flowType: Int,
        requestId: String?,
        sourceScene: String?,
        rewardTaskKey: String?,
        reason: String?
    ): Boolean {
        // A call made while an earlier load is still running returns false at once instead of
        // waiting.
        if (loading) {
            return false
        }
        loading = true
        try {
            // A blank scene id such as "" or "  " falls back to "game_rewarded".
            val adSceneId = gameItem.adSceneId.takeUnless { it.isBlank() }
                ?: "game_rewarded"
            val response = advRequest.loadAdPlacement(
                AdFormat.REWARDED,
                adSceneId,
                flowType = flowType,
                adPosition = sourceScene,
                coinTypeKey = requestId
            )
            // The first placement's id is preferred, and the scene's id is used only when that id
            // is null. A non-null blank id does not fall back to the scene id; it reaches the
            // blank check below and makes the method return false.
            val codeId = response?.placements?.firstOrNull()?.placementId
                ?: response?.scene?.placementId
            if (codeId.isNullOrBlank()) return false
            // Context is bound under the resolved code id before the load starts; sourceScene is
            // passed in two argument positions.
            advHelper.bindRewardShowContext(flowType, codeId, sourceScene, rewardTaskKey, sourceScene)
            // The load runs on Main with the stored activity, which may be null. The flag is true
            // here and false in showRewardedFlow.
            return withContext(
                Dispatchers.Main,
                { InterstitialAdLoader(this@GameAdController, codeId, true, activity).load() }
            )
        } finally {
            // This resets the flag even when the placement call or the load throws or is
            // cancelled; without it, every later call would return false.
            loading = false
        }
    }

    /**
     * 展示游戏前置插屏广告流程
     */
    suspend fun showInterstitialFlow(
        currentActivity: Activity,
        gameItem: Game,
        flowType: Int,
        requestId: String?,
        sourceScene: String?,
        rewardTaskKey: String?,
        clickCallbacks: (Boolean) -> Unit
    ): Boolean {
        // The scene is fixed to "game_interstitial" and the arguments are positional: false, then
        // flowType, sourceScene and requestId.
        val adResponse = advRequest.loadAdPlacement(
            AdFormat.INTERSTITIAL,
            "game_interstitial",
            false,
            flowType,
            sourceScene,
            requestId
        )
        val codeId = adResponse?.placements?.firstOrNull()?.placementId
            ?: adResponse?.scene?.placementId
        if (codeId.isNullOrBlank()) {
            return false
        }

        advHelper.updateRewardPairContext(AdType.INTERSTITIAL, rewardTaskKey, sourceScene)

        return try {
            // 已有缓存的插屏广告时直接展示
            val ready = if (advHelper.isAdReady(AdType.INTERSTITIAL, codeId)) {
                true
            } else {
                withContext(
                    Dispatchers.Main,
                    { RewardAdLoader(this@GameAdController, codeId, currentActivity).load() }
                )
            }

            if (ready) {
                // The callback runs only once an ad is ready and before the show starts, so it is
                // skipped when loading fails.
                clickCallbacks.invoke(false)
                withContext(
                    Dispatchers.Main,
                    { FullScreenAdLoader(this@GameAdController, currentActivity).load() }
                )
            } else {
                false
            }
        } finally {
            // The INTERSTITIAL config entry is removed whether the flow succeeds, fails or throws.
            // A blank code id returns before this try, so it leaves the entry alone.
            advHelper.adConfigMap.remove(AdType.INTERSTITIAL)
        }
    }

    /**
     * 显示激励视频流程
     */
    suspend fun showRewardedFlow(
        currentActivity: Activity,
        gameItem: Game,
        flowType: Int,
        requestId: String?,
        sourceScene: String?,
        rewardTaskKey: String?,
        clickCallbacks: (Boolean) -> Unit
    ): Boolean {
        val adSceneId = gameItem.adSceneId.takeUnless { it.isBlank() } ?: "game_rewarded"
        val adResponse = advRequest.loadAdPlacement(
            AdFormat.REWARDED,
            adSceneId,
            flowType = flowType,
            adPosition = sourceScene,
            coinTypeKey = requestId
        )
        val codeId = adResponse?.placements?.firstOrNull()?.placementId
            ?: adResponse?.scene?.placementId
        if (codeId.isNullOrBlank()) {
            // Unlike the interstitial flow, which returns false here, the rewarded flow reports
            // and then throws, so callers must catch the exception.
            rewardedAdPromptCenter.report("game_gromore_empty_code_id")
            throw IllegalStateException("获取广告位失败")
        }

        advHelper.bindRewardShowContext(flowType, codeId, sourceScene, rewardTaskKey, sourceScene)

        val ready = withContext(
            Dispatchers.Main,
            { InterstitialAdLoader(this@GameAdController, codeId, false, currentActivity).load() }
        )
        // A failed load is also reported and thrown rather than returned as false.
        if (!ready) {
            rewardedAdPromptCenter.report("game_gromore_load_fail")
            throw IllegalStateException("广告加载失败")
        }

        clickCallbacks.invoke(false)
        // The flow's result is whatever the show loader returns.
        return withContext(
            Dispatchers.Main,
            { ExpressAdLoader(this@GameAdController, currentActivity).load() }
        )
    }

    /**
     * 请求插屏广告（Taku SDK）
     */
    suspend fun requestInterstitial(
        activity: Activity,
        gameItem: Game,
        flowType: Int,
        requestId: String?,
        rewardTaskKey: String?
    ): Any? = suspendCancellableCoroutine { continuation ->
        val resumed = AtomicBoolean(false)
        // The shared resumed flag lets only the first of onReady or onFailure resume the
        // continuation; any later callback is ignored, so the continuation is never resumed twice.
        takuAdHelper.requestAndShow(
            scene = AdMediaType.INTERSTITIAL,
            activity = activity,
            placementKey = "game_interstitial",
            flowType = flowType,
            taskKey = rewardTaskKey,
            source = requestId,
            onReady = { response ->
                if (resumed.compareAndSet(false, true)) continuation.resume(response)
            },
            onFailure = {
                if (resumed.compareAndSet(false, true)) {
                    // A failure is delivered only while the coroutine is still active, so a
                    // cancelled caller is not resumed with the error.
                    if (continuation.isActive) continuation.resumeWithException(it)
                }
            }
        )
    }

    /**
     * 请求激励视频广告（Taku SDK）
     */
    suspend fun requestRewarded(
        activity: Activity,
        gameItem: Game,
        flowType: Int,
        requestId: String?,
        rewardTaskKey: String?
    ): Boolean = suspendCancellableCoroutine { continuation ->
        val resumed = AtomicBoolean(false)
        // This uses the same blank-scene fallback as the GroMore rewarded path.
        val placementName = gameItem.adSceneId.takeUnless { it.isBlank() } ?: "game_rewarded"
        takuAdHelper.requestAndShow(
            scene = AdMediaType.REWARDED,
            activity = activity,
            placementKey = placementName,
            flowType = flowType,
            taskKey = rewardTaskKey,
            source = requestId,
            onReady = { response ->
                if (resumed.compareAndSet(false, true)) continuation.resume(response)
            },
            onFailure = {
                if (resumed.compareAndSet(false, true)) {
                    if (continuation.isActive) continuation.resumeWithException(it)
                }
            }
        )
    }

    // ================================================================
    //  完整广告展示流程（在 IO 协程中执行）
    // ================================================================

    /**
     * 展示游戏激励广告
     */
    fun showGameRewardAd(
        game: Game,
        pairId: String?,
        source: String,
        toast: (Any?) -> Unit,
        callback: () -> Unit,
        reportKey: (String) -> Unit,
        resetAdState: (Any?) -> Unit
    ) {
        // Each early return reports its reason through reportKey and launches no ad.
        val currentActivity = activity ?: run {
            reportKey("Activity不可用")
            return
        }
        if (!game.isAdEnabled) {
            reportKey("游戏广告未开启")
            return
        }
        // The compareAndSet both tests and claims the flag in one step, so when two calls race
        // only one continues.
        if (!requestInFlight.compareAndSet(false, true)) {
            reportKey("广告正在加载中")
            return
        }

        // 未配置流量类型时使用默认值 130
        val flowType = game.flowType.takeIf { it > 0 } ?: 130
        // The hint is derived from the resolved flow type, so a flow type of 0 or below uses the
        // default 130.
        val sourceHint = RewardAdHelper.placementName(flowType)
        val trimmedSource = source.trim()
        // For game id 42, the source " home " gives "game_42_home", and a blank source gives
        // "game_42".
        val rewardTaskKey = if (trimmedSource.isBlank()) {
            "game_" + game.id
        } else {
            "game_" + game.id + "_" + trimmedSource
        }
        // A null or blank pair id such as " " is replaced by "game_" followed by a random UUID
        // with its dashes removed (32 hex characters).
        val rewardPairId = pairId
            ?.trim()
            ?.takeUnless { it.isBlank() }
            ?: "game_" + UUID.randomUUID().toString().replace("-", "")

        // The SDK state is checked once per call. Only GameAdChain receives rewardPairId;
        // TakuAdChain gets the same arguments without it.
        if (AdSdkState.isReady()) {
            scope.launch(
                block = { GameAdChain(
                    this@GameAdController, currentActivity, game, flowType,
                    sourceHint, rewardTaskKey, rewardPairId, toast, callback, resetAdState, reportKey
                ).show() }
            )
        } else {
            scope.launch(
                block = { TakuAdChain(
                    this@GameAdController, currentActivity, game, flowType,
                    sourceHint, rewardTaskKey, toast, callback, resetAdState, reportKey
                ).show() }
            )
        }
    }
}
