package com.zq.zqbao.feature.question

import app.ad.AdCallback
import app.ad.RewardCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * The red packet's rewarded video callback: kind 1 answers its load (AnswerRewardAdCoroutine: loaded, the screen
 * shows it), kind 0 its show (AnswerRewardDialogCoroutine: shown, its session watched). A failure closes the
 * loading dialog and the next round comes, so the user is never left waiting.
 */
class AdDisplayOptions(private val vm: HomeViewModel, private val kind: Int) : AdCallback {
    override fun onSuccess() {
        if (kind == 1) {
            vm.dismissAdLoading()
            vm.popupVisibleState.value = true
        } else {
            vm.onRewardAdStarted()
        }
    }

    override fun onFail(errorCode: Int, errorMsg: String) {
        vm.trackEvent(if (kind == 1) "reward_ad_load_fail" else "reward_ad_show_fail", "code=$errorCode,message=$errorMsg")
        vm.dismissAdLoading()
        vm.startNextRound()
    }

    override fun onComplete() {}
}

/**
 * After the video closes (CaipuMineLambda kind 9): waits up to 10 s, once a second, for the session's reward
 * (the socket's ad_reward shows it); unanswered by then, the session is no longer watched.
 */
class RewardQueryTask(
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val vm: HomeViewModel,
    private val sessionId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        repeat(10) {
            if (RewardCache.isShown(sessionId)) return
            delay(1000L)
        }
        vm.logEvent("reward_query_timeout", "adSessionId=$sessionId")
        vm.unlockAdSession(sessionId)
    }
}

/** The next red packet's video preloaded from the placement [codeId] (CaipuMineLambda kind 9). */
class RewardAdPreloadTask(
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val vm: HomeViewModel,
    private val codeId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vm.adManager.loadRewarded(codeId, 20_000, true)
    }
}

/** Without a preloaded placement: the red packet's placement is asked for, kept and its video preloaded. */
class RewardAdConfigTask(
    private val vm: HomeViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val placement = vm.requestRewardAd() ?: return
        val codeId = placement.placements?.firstOrNull()?.placementId ?: placement.scene?.placementId
        if (codeId.isNullOrBlank()) return
        vm.cachedRewardCodeId = codeId
        vm.adManager.loadRewarded(codeId, 20_000, true)
    }
}
