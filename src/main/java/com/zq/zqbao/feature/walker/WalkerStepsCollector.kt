/*
 * Sends each step-bus event into the collector's mode-1 branch, which applies steps.
 */
package com.zq.zqbao.feature.walker

class WalkerStepsCollector(private val viewModel: WalkerViewModel) {
    suspend fun collectSteps() {
        WalkerStepBus.eventFlow.collect(WalkerEventCollector(viewModel, 1))
    }
}
