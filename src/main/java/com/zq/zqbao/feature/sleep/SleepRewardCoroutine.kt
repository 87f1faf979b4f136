package com.zq.zqbao.feature.sleep

import kotlinx.coroutines.CoroutineScope

/** Settles a rewarded sleep video ([source] names the callback that reported it): the bonus is doubled. */
class SleepRewardCoroutine(private val viewModel: SleepViewModel, private val source: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.trackEvent("reward_settle", "source=$source,coin=${viewModel.claimAmount}")
        viewModel.settleRewardedBonus()
    }
}
