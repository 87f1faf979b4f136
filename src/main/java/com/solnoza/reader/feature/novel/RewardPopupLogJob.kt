/*
 * A suspending job that writes one debug log line with the overlay, the review flag, the give-up
 * button flag and two reward config values.
 */
package com.solnoza.reader.feature.novel

import kotlinx.coroutines.CoroutineScope

class RewardPopupLogJob(
    private val overlay: OverlayState,
    private val state: RewardPopupConfig,
    private val showGiveUpButton: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        LogUtils.d("首页红包/宝箱弹层渲染判定: overlay=$overlay, isReviewMode=${state.isReviewMode}, showGiveUpButton=$showGiveUpButton, rewardedEcpmYuan=${state.rewardedEcpmYuan}, dhRate=${state.dhRate}")
    }
}
