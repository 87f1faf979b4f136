/*
 * Shows a rewarded ad for the question flow, using a preloaded result when one is given and
 * otherwise asking FeedState for a placement. Each failure path tracks a reward_ad_load_fail event
 * with its reason, closes the dialog and starts the next round. A shown ad instead locks the ad
 * session and raises the popup.
 */
package com.zq.zqbao.feature.question

import app.ad.AdType
import app.ad.RewardPreloadResult as PreloadedAd
import android.app.Activity

class RankingBook(
    private val feed: FeedState,
    private val vm: HomeViewModel,
    private val source: String,
    private val activity: Activity,
) {
    suspend fun run(preload: PreloadedAd?) {
        val placement = preload?.placement ?: feed.run()
        if (placement == null) {
            vm.trackPrimaryEvent(
                eventName = "reward_ad_load_fail",
                description = "reason=placement_null",
            )
            vm.dialogState.value = false
            vm.startNextRound()
            return
        }

        vm.clearProcessing()
        // A non-blank preloaded code id wins, then the first placement's id, then the scene's id.
        val codeId = preload?.codeId?.takeIf { it.isNotBlank() }
            ?: placement.placements?.firstOrNull()?.placementId
            ?: placement.scene?.placementId
        // lastAdError receives the chosen code id before it is checked, so it may be null or
        // empty.
        vm.lastAdError = codeId

        if (codeId.isNullOrEmpty()) {
            vm.trackPrimaryEvent(
                eventName = "reward_ad_load_fail",
                description = "reason=code_id_empty",
            )
            vm.dialogState.value = false
            vm.startNextRound()
            return
        }

        val showed = vm.fuliRewardChain
            .showRewardAd(
                codeId,
                32,
                "question_reward",
                source,
                preload,
                activity,
            )
        if (showed) {
            vm.lockAdSession()
            vm.dialogState.value = false
            vm.popupVisibleState.value = true
            return
        }

        // A failed show drops the cached rewarded ad entry before falling back to the next round.
        vm.advHelper.adCache.remove(AdType.REWARDED)
        vm.trackPrimaryEvent(
            eventName = "reward_ad_load_fail",
            description = "reason=load_failed",
        )
        vm.dialogState.value = false
        vm.startNextRound()
    }
}
