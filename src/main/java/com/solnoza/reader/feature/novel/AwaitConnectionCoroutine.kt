/*
 * Suspends until the socket helper's connection-state flow yields CONNECTED and returns that
 * value; it has no timeout of its own, so callers bound it, as the chest query does with
 * withTimeoutOrNull.
 */
package com.solnoza.reader.feature.novel

import com.zq.zqbao.data.remote.websocket.ConnectionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class AwaitConnectionCoroutine(
    private val states: NovelViewModel
) : suspend (CoroutineScope) -> ConnectionState {
    // 等待 WebSocket 连接成功。
    override suspend fun invoke(scope: CoroutineScope): ConnectionState {
        return states.socketHelper.getConnectionState().first { it == ConnectionState.CONNECTED }
    }

}
