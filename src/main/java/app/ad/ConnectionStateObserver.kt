/*
 * Suspends until the manager's socket connectionState flow emits a value that IsConnectedPredicate
 * accepts, then returns that first match.
 */
package app.ad

import com.zq.zqbao.data.remote.websocket.ConnectionState
import kotlinx.coroutines.flow.first

/**
 * 连接状态观察器，等待连接状态首次满足条件并返回该状态。
 */
class ConnectionStateObserver(private val repository: GroMoreAdManager) {
    suspend operator fun invoke() =
        repository.socketHelper.connectionState.first(@Suppress("UNCHECKED_CAST") (IsConnectedPredicate(2, null) as suspend (ConnectionState) -> Boolean))
}
