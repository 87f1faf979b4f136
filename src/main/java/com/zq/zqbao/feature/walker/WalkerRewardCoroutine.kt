package com.zq.zqbao.feature.walker

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlin.coroutines.Continuation

/** The claim a double-reward tap settles, under the name the tap compares with. */
typealias WalkerAction = RewardAction

/**
 * The double-reward tap's body: the double's rewarded video and claim (onReloadWebView, which keeps
 * the page busy while it plays), then the tap's isWatchingAd flag is cleared. The continuation is unused.
 */
class WalkerRewardCoroutine(
    private val viewModel: WalkerViewModel,
    private val activity: Activity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.onReloadWebView(activity)
        viewModel.pageStateFlow.update { it.copy(isWatchingAd = false) }
    }
}
