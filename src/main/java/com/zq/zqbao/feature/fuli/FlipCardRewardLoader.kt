/*
 * Loads and shows a rewarded video for the flip card at index, and clears that card's index on
 * each load or reward failure. The placement id is the request's codeId if it is not blank;
 * otherwise it is taken from the first placement or the scene of the placement data. A loaded ad's
 * session id is recorded in pendingKeys and cacheMap against the index before the reward is
 * collected, and its task state is removed afterwards.
 */
package com.zq.zqbao.feature.fuli

import android.app.Activity
import app.ad.AdPlacementRequest

class FlipCardRewardLoader(
    private val placementLoader: WelfarePlacementLoader,
    private val viewModel: FuliViewModel,
    private val index: Int,
    private val placementCode: String,
    private val activity: Activity
) {
    suspend operator fun invoke(code: AdPlacementRequest?) {
        // placementLoader runs only when the request or its data is null.
        val placement = code?.data ?: placementLoader.invoke()
        val placementId = code?.codeId
            ?.takeIf { it.isNotBlank() }
            ?: placement?.placements?.firstOrNull()?.placementId
            ?: placement?.scene?.placementId
        if (placementId.isNullOrBlank()) {
            viewModel.clearIndex(index)
            viewModel.reportFailure("fuli_flip_card_empty_code_id")
            return
        }
        val loaded = viewModel.adManager.preloadRewarded(
            placementId,
            108,
            "fuli_flip_card",
            placementCode,
            code,
            activity
        )
        if (!loaded) {
            viewModel.clearIndex(index)
            viewModel.reportFailure("fuli_flip_card_load_fail")
            return
        }
        // A null session id becomes empty, so nothing is recorded or removed for it.
        val sessionId = viewModel.adSession.currentSessionId() ?: ""
        viewModel.setCurrentPage(sessionId)
        if (sessionId.isNotBlank()) {
            viewModel.pendingKeys.add(sessionId)
            viewModel.cacheMap[sessionId] = index
        }
        viewModel.isSigning.value = false
        val grant = viewModel.collectReward(
            activity,
            "翻卡激励视频"
        )
        if (grant.failed) {
            viewModel.clearIndex(index)
        }
        if (sessionId.isNotBlank()) {
            viewModel.removeTaskState(
                sessionId,
                false
            )
        }
    }
}
