/*
 * Turns values from three upstream flows into CaipuViewModel state. One class serves all three
 * flows: the kind fixed at construction picks the branch, and each emit writes one state flow.
 */
package com.zq.zqbao.feature.caipu

import com.zq.zqbao.data.local.db.entity.UserEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shared collector for the caipu home flows; [kind] selects which state is updated:
 * 0 = current user coin, 1 = review mode (fk), else = rewarded video eCPM.
 */
class CaipuStateCollector(private val viewModel: CaipuViewModel, private val kind: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // A null user or a null coin counts as 0, and negative balances are clamped, so a
                // coin of -5 shows as "0".
                val coin = (value as UserEntity?)?.coin?.toLong() ?: 0L
                viewModel.coinFlow.value = coin.coerceAtLeast(0L).toString()
            }
            1 -> {
                val fk = (value as Number).toInt()
                val isReviewMode = fk == 1
                val prevReviewMode = viewModel.reviewModeFlow.value
                // The log line runs only when the mode changes, but the assignment below runs on
                // every emit.
                if (prevReviewMode != isReviewMode) {
                    com.zq.zqbao.debug.DebugLog.v("菜谱首页审核模式状态更新: fk=$fk, isReviewMode=$isReviewMode")
                }
                viewModel.reviewModeFlow.value = isReviewMode
            }
            else -> {
                val rewardedYuan = (value as Number).toDouble()
                viewModel.rewardEcpmFlow.value = rewardedYuan
                com.zq.zqbao.debug.DebugLog.v(
                    "首页红包最低金币判断eCPM更新: rewardedEcpmYuan=$rewardedYuan, dhRate=${viewModel.dhRateState.value}"
                )
            }
        }
    }
}
