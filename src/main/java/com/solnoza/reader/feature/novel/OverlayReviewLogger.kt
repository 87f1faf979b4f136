/*
 * Each call emits exactly one logDebug message built from the three constructor values. It reads
 * reviewConfig's fields at call time, not at construction.
 */
package com.solnoza.reader.feature.novel

/** 输出书架红包/宝箱弹层的渲染判定参数。 */
internal class OverlayReviewLogger(
    private val overlay: BookshelfOverlay,
    private val reviewConfig: RewardPopupConfig,
    private val showGiveUpButton: Boolean,
) {
    suspend operator fun invoke() {
        logDebug("书架红包/宝箱弹层渲染判定: overlay=$overlay, isReviewMode=${reviewConfig.isReviewMode}, showGiveUpButton=$showGiveUpButton, rewardedEcpmYuan=${reviewConfig.rewardedEcpmYuan}, dhRate=${reviewConfig.dhRate}")
    }
}
