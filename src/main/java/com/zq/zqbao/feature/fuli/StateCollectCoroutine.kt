/*
 * Collects FuliViewModel.dialogFlow and hands each emission to a FlowCollector2 built over the two
 * Compose states.
 */
package com.zq.zqbao.feature.fuli

import androidx.compose.runtime.MutableState
import app.ui.flow.FlowCollector2
import kotlinx.coroutines.CoroutineScope

class StateCollectCoroutine(
    private val viewModel: FuliViewModel,
    private val firstState: MutableState<Any?>,
    private val secondState: MutableState<Any?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // collect suspends until the flow completes or the launching scope is cancelled.
        viewModel.dialogFlow.collect(FlowCollector2(firstState, secondState))
    }
}
