/*
 * Refreshes the page at once and then every 60 seconds. From the second pass on, an inactive phase
 * cancels and clears pollJob and ends the loop.
 */
package com.zq.zqbao.feature.sleep

import kotlinx.coroutines.delay

/**
 * 每 60 秒轮询状态，首轮之后阶段不再活跃时停止。
 */
internal suspend fun sleepStatusPoller(viewModel: SleepViewModel) {
    var isFirst = true
    while (true) {
        val currentState = viewModel.state.value
        val phase = currentState.phase
        if (!isFirst && !SleepViewModel.isActivePhase(phase)) {
            val pollJob = viewModel.pollJob
            if (pollJob != null) {
                pollJob.cancel(null)
            }
            viewModel.pollJob = null
            return
        }
        viewModel.refresh()
        delay(60_000L)
        isFirst = false
    }
}
