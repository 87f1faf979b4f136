package com.zq.zqbao.feature.fuli

import android.app.Activity
import app.ad.AdFlowManager
import app.ad.AdSdkState
import app.ad.AdType
import app.ad.GroMoreAdManager
import app.ad.RewardPreloadResult
import keys.RewardKeys
import kotlinx.coroutines.CoroutineScope

// The flip card's video chain (FuliFlipCardCoroutine, FlipCardRewardLoader) over the built ad managers.

/**
 * The flip card's rewarded video [codeId] made ready for [flowType] under [rewardTaskKey] and [sessionId]: bound to
 * them, then loaded unless it is ready already; true once it can be shown. [preload] is the chain's preload (unused).
 */
@Suppress("UNUSED_PARAMETER")
suspend fun GroMoreAdManager.preloadRewarded(
    codeId: String, flowType: Int, rewardTaskKey: String, sessionId: String, preload: RewardPreloadResult?, activity: Activity,
): Boolean {
    bindRewardShowContext(flowType, codeId, rewardTaskKey, sessionId, rewardTaskKey)
    return isAdReady(AdType.REWARDED, codeId) || loadRewarded(codeId, 20_000, false)
}

/** The chain's entry ([AdFlowManager.loadAdEntry]) for the flip card's loader classes; no [codeId]: the flow's own. */
suspend fun AdFlowManager.loadAdEntry(
    activity: Activity, flowType: Int, taskKey: String, rewardTaskKey: String, codeId: String?,
    loadPlacement: WelfarePlacementLoader, onResult: FlipCardRewardLoader,
) = loadAdEntry(activity, flowType, taskKey, rewardTaskKey, codeId ?: RewardKeys.codeId(flowType, taskKey),
    loadPlacement = { loadPlacement() }, onResult = { result -> onResult(result) })

/** The ad SDK as the flip card asks it: its init state (1 ready) and the flow its next video is for. */
class FuliAdSdk(private val viewModel: FuliViewModel) {
    fun initState(): Int = if (AdSdkState.isReady()) 1 else 0
    fun prepare(flowType: Int) {
        viewModel.lastFlowType = flowType
    }
}

/** The reward session as the flip card asks it: the rewarded video's current session id. */
class FuliAdSession(private val adManager: GroMoreAdManager) {
    fun currentSessionId(): String? = adManager.getRewardSessionId()
}

/** A rewarded video's outcome: [failed] when it was not earned. */
data class RewardGrant(val failed: Boolean)

/** After a flip card's video: the page's tasks load again, so the card at [position] shows its new state. */
class FlipCardStateRefresh(private val viewModel: FuliViewModel, private val position: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.fetchTasksThrottled("flip_card_$position", true)
    }
}
