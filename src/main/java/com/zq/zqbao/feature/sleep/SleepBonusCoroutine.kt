package com.zq.zqbao.feature.sleep

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The double-reward tap's body: the doubled bonus's rewarded video (doubleBonus, which marks the
 * claim while it plays), then the tap's isWatchingAd flag is cleared. The continuation is unused.
 */
class SleepBonusStarter(
    private val viewModel: SleepViewModel,
    private val activity: Activity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.doubleBonus(activity)
        viewModel.state.value = viewModel.state.value.copy(isWatchingAd = false)
    }
}
