package websocket

import com.zq.zqbao.service.WebSocketService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * The WebSocket service's monitor: while the service lives, asks it once a minute to check its
 * connection (reason "monitor"); the check reconnects a dropped socket.
 */
class MonitorCoroutine(private val service: WebSocketService) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            delay(60_000L)
            requestCheck(service, "monitor")
        }
    }
}
