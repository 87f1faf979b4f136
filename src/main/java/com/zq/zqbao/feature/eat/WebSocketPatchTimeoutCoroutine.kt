/*
 * After one second, restarts the multiplier flow for a non-blank makeup meal key, unless a switch
 * job is still active.
 */
package com.zq.zqbao.feature.eat

import kotlinx.coroutines.delay

internal suspend fun webSocketPatchTimeoutCoroutine(
    viewModel: EatViewModel,
    reason: String,
    fallbackKey: String?,
) {
    delay(1000L)
    val makeupKey = viewModel.makeupMealKey?.takeIf { it.isNotBlank() } ?: return
    // A null job and a finished or cancelled job both count as not running.
    if (viewModel.switchJob == null || viewModel.switchJob?.isActive != true) {
        val message = "吃饭补贴等待WebSocket超时，重新请求后端页面 reason=$reason, mealKey=$makeupKey"
        // fallbackKey takes precedence over the makeup key, and the reason gets a
        // websocket_timeout_ prefix.
        viewModel.startMultiplierFlow(fallbackKey ?: makeupKey, "websocket_timeout_$reason")
    }
}
