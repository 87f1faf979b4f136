/*
 * Collects holder.statusFlow until it ends, and each value sets rewardEcpmFlow through the else
 * branch.
 */
package com.zq.zqbao.feature.caipu

suspend fun CaipuViewModel.collectFlowState2() {
    holder.statusFlow.collect(CaipuStateCollector(this, 2))
}
