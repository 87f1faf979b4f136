/*
 * Starts the double-reward claim: it waits for readiness, then gives the ad flow a placement
 * loader and a result handler that plays the rewarded video.
 */
package com.zq.zqbao.feature.sleep

import android.app.Activity
import app.ad.RewardPreloadResult

/**
 * 领取双倍奖励的协程体：
 *   等待就绪 → 通过 adFlow.loadAdEntry 申请双倍奖励广告。
 */
internal suspend fun sleepBonusStarter(viewModel: SleepViewModel, activity: Activity) {
    // If waiting fails, the claim flag is cleared and the flow stops before any ad request.
    val waitOk = viewModel.sleepWaitForReward()
    if (!waitOk) {
        viewModel.promptCenter.show("sleep_reward_load_fail")
        viewModel.state.value = viewModel.state.value.copy(isClaimingBonus = false)
        return
    }

    // The key ties the reward to the current record; for example, record id 42 gives
    // "sleep_bonus_42". It is the rewardTaskKey here and the session id in the loader.
    val source = "sleep_bonus_" + viewModel.sleepRecordId
    val callback = viewModel.callback
    val provider: suspend () -> com.zq.zqbao.data.remote.model.AdPlacementData? =
        { sleepRewardPrefetch(viewModel) }
    val onLoad: suspend (RewardPreloadResult?) -> Unit = { preloadResult ->
        sleepRewardLoader(viewModel, source, activity, callback, provider, preloadResult)
    }
    viewModel.adFlow.loadAdEntry(
        activity = activity,
        flowType = 34,
        taskKey = "sleep_reward",
        rewardTaskKey = source,
        loadPlacement = provider,
        onResult = onLoad,
    )
}
