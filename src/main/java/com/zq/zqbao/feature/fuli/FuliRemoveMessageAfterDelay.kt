/*
 * Suspends for ten seconds, then removes message.msgId from viewModel.activeKeys; if the coroutine
 * is cancelled during the wait, the key stays.
 */
package com.zq.zqbao.feature.fuli

import com.zq.zqbao.data.remote.websocket.WsMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** fuli 页：10秒后移除消息 */
class FuliRemoveMessageAfterDelay(
    val viewModel: FuliViewModel,
    val message: WsMessage,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(10000L)
        viewModel.activeKeys.remove(message.msgId)
    }
}
