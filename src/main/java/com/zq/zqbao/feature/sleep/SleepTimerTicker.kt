/*
 * Every second while the phase is active, it republishes the cached page if that page's derived
 * phase differs from the state phase. Otherwise it updates the elapsed time and status text in
 * place. An inactive phase cancels and clears tickJob.
 */
package com.zq.zqbao.feature.sleep

import kotlinx.coroutines.delay

/**
 * 计时器 ticker：每秒更新 elapsedTime / statusText；
 * 页面推导出的阶段变化时重新发布页面。
 */
internal suspend fun sleepTimerTicker(viewModel: SleepViewModel) {
    delay(1_000L)
    while (true) {
        val snapshotState = viewModel.state.value
        val phase = snapshotState.phase
        if (!SleepViewModel.isActivePhase(phase)) {
            val job = viewModel.tickJob
            if (job != null) job.cancel(null)
            viewModel.tickJob = null
            return
        }
        val response = viewModel.pageResponse
        val previousPhase = phase
        val derivedPhase = response?.let { viewModel.phaseOf(it) }
        if (response != null && derivedPhase != null && derivedPhase != previousPhase) {
            viewModel.publishPage(response)
        } else {
            val elapsed = viewModel.currentTimeText()
            val progress = snapshotState.progress
            val newProgress = progress.copy(
                elapsedTime = elapsed,
                statusText = response?.let { viewModel.statusText(it, previousPhase) }
                    ?: progress.statusText
            )
            viewModel.state.value = snapshotState.copy(progress = newProgress)
        }
        delay(1_000L)
    }
}
