/*
 * After one second, finishes the current record with reason "websocket_timeout_" plus the given
 * reason, unless there is no record or the WebSocket job is still active.
 */
package com.zq.zqbao.feature.sleep

import kotlinx.coroutines.delay

/**
 * 睡眠双倍广告等待 WebSocket 超时退化：
 *   1 秒后若仍有记录且 WebSocket 任务未在运行 → 重新请求后端页面。
 */
internal suspend fun sleepWebSocketTimeout(viewModel: SleepViewModel, reason: String) {
    delay(1_000L)
    val id = viewModel.recordId
    if (id == null) return
    val job = viewModel.wsJob
    if (job != null && job.isActive) return
    "睡觉双倍广告等待WebSocket超时，重新请求后端页面 reason=$reason, recordId=$id"
    viewModel.finishRecord(id, "websocket_timeout_$reason")
}
