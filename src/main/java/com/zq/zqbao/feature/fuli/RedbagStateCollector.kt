/*
 * Mirrors each ad event into three Compose states (balance, visibility, rain). collect suspends
 * for as long as the flow stays active, so the caller's coroutine scope decides how long the
 * mirroring lasts.
 */
package com.zq.zqbao.feature.fuli

import androidx.compose.runtime.MutableState

// ── 状态收集器 ────────────────────────────────────────────────────────────
private class RedbagStateCollector(
    private val viewModel: FuliViewModel,
    private val balanceState: MutableState<Int>,
    private val visibleState: MutableState<Boolean>,
    private val rainState: MutableState<Boolean>
) {

    suspend fun collect() {
        viewModel.adEventBus.adEventFlow.collect { event ->
            balanceState.value = event.balance
            visibleState.value = event.visible
            rainState.value = event.raining
        }
    }
}
