/*
 * Before loading the initial page, sets isRewarding and canConsumeRewardAnimation to true, waits
 * for showHitInterstitial on the given activity, then clears only canConsumeRewardAnimation and
 * calls loadInitialPage.
 */
package com.zq.zqbao.feature.fuli

import android.app.Activity
import kotlinx.coroutines.CoroutineScope

class RewardAdCoroutine(
    private val owner: FuliReserveViewModel,
    private val activity: Activity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        var state = owner.pageState
        while (true) {
            var oldState = state.value
            if (state.compareAndSet(oldState, oldState.copy(isRewarding = true, canConsumeRewardAnimation = true))) {
                break
            }
        }
        val shown = owner.showHitInterstitial(activity)
        "预约领取前激励视频结果: shown=$shown"
        // Reads pageState again after the ad so changes made meanwhile are kept; isRewarding is
        // not reset here.
        state = owner.pageState
        while (true) {
            val oldState = state.value
            if (state.compareAndSet(oldState, oldState.copy(canConsumeRewardAnimation = false))) {
                break
            }
        }
        owner.loadInitialPage()
    }
}
