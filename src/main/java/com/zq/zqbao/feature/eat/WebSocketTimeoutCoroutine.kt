/*
 * After one second, starts makeup replenishment for the pending meal key if no makeup job is
 * active.
 */
package com.zq.zqbao.feature.eat

import kotlinx.coroutines.delay

internal suspend fun webSocketTimeoutCoroutine(
    viewModel: EatViewModel,
    reason: String,
) {
    delay(1000L)
    // A null or blank pending key ends the timeout with no action.
    val mealKey = viewModel.pendingMealKey?.takeIf { it.isNotBlank() } ?: return
    // A null job and an inactive job are treated the same way here.
    if (viewModel.makeupJob == null || viewModel.makeupJob?.isActive != true) {
        val message = "吃饭双倍广告等待WebSocket超时，重新请求后端页面 reason=$reason, mealKey=$mealKey"
        viewModel.startMakeupReplenish(mealKey, "websocket_timeout_$reason")
    }
}
