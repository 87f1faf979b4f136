/*
 * Forwards every socket connection state to the collector's logging-only mode-0 branch.
 */
package com.zq.zqbao.feature.walker

class ConnectionStateCollector(private val viewModel: WalkerViewModel) {
    suspend fun collectState() {
        viewModel.socketHelper.connectionState.collect(WalkerEventCollector(viewModel, 0))
    }
}
