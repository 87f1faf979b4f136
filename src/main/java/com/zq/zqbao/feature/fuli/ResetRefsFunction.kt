/*
 * When invoked, it resets the captured loading flag, the claim-button loading start time and the
 * pending video-reward flag through their Refs; every id sets these same three values.
 */
package com.zq.zqbao.feature.fuli

import kotlin.jvm.internal.Ref

class ResetRefsFunction(
    val isLoading: Ref.BooleanRef,
    val claimButtonLoadingStartAt: Ref.FloatRef,
    val pendingVideoReward: Ref.BooleanRef,
    val id: Int
) : () -> Unit {
    override fun invoke() {
        when (id) {
            0 -> {
                isLoading.element = false
                claimButtonLoadingStartAt.element = 0f
                pendingVideoReward.element = false
            }
            else -> {
                isLoading.element = false
                claimButtonLoadingStartAt.element = 0f
                pendingVideoReward.element = false
            }
        }
    }
}
