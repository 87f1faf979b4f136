/*
 * Runs one spin draw and logs each outcome under event 10030. Success and failure both emit a
 * SpinDrawResponse on viewModel.actions, and the spin page is refreshed only when something was
 * drawn.
 */
package com.zq.zqbao.feature.fuli

import com.zq.zqbao.data.remote.model.SpinDrawResponse

/**
 * 执行抽奖。
 * 抽奖期间 isFirstLoadFlow 置为 true，结束后恢复为 false。
 */
internal class SpinDrawAction(private val viewModel: FuliViewModel, private val source: String) {
    suspend operator fun invoke() {
        val actions = viewModel.actions
        // The flag is set before the request, and each result branch clears it only after
        // emitting.
        viewModel.isFirstLoadFlow.value = true
        viewModel.fuliRepository.spinDraw()
            .onSuccess { data ->
                viewModel.logEvent(10030, "source=${source},action=draw_result,success=${data.success},drawn=${data.drawn},remainingCount=${data.remainingCount},message=${viewModel.truncateMessage(data.message)}")
                // 先分发抽奖结果，再刷新转盘页数据。
                actions.emit(data)
                // When drawn is false the page counters stay unchanged. canDraw is derived:
                // remainingCount 0 gives false, 2 gives true.
                if (data.drawn) {
                    viewModel.updateSpinPage(
                        dailyTimes = data.dailyTimes,
                        totalTimes = data.totalTimes,
                        canDraw = data.remainingCount > 0,
                        adGainCount = data.adGainCount,
                        usedCount = data.usedCount,
                        remainingCount = data.remainingCount
                    )
                }
                viewModel.isFirstLoadFlow.value = false
            }
            .onFailure { error ->
                viewModel.logEvent(10030, "source=${source},action=draw_result,success=false,drawn=false,message=${viewModel.truncateMessage(error.message)}")
                // A failure becomes a response with success and drawn both false, so collectors
                // always receive the same type.
                val data = SpinDrawResponse(success = false, drawn = false, message = error.message ?: "抽奖失败，请稍后重试")
                actions.emit(data)
                viewModel.isFirstLoadFlow.value = false
            }
    }
}
