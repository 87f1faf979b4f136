/*
 * Collects holder.modeFlow until it ends, and each value sets reviewModeFlow through kind 1.
 */
package com.zq.zqbao.feature.caipu

suspend fun CaipuViewModel.collectFlowState() {
    holder.modeFlow.collect(CaipuStateCollector(this, 1))
}
