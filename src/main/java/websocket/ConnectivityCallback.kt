package websocket

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import com.zq.zqbao.service.WebSocketService

/**
 * The WebSocket service's network callback: when a network with internet comes up, the service
 * is asked to check its connection (reason "network_available").
 */
class ConnectivityCallback(private val service: WebSocketService) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        requestCheck(service, "network_available")
    }
}

internal fun requestCheck(service: WebSocketService, reason: String) {
    runCatching {
        service.startService(
            Intent(service, WebSocketService::class.java)
                .setAction("com.zq.zqbao.action.WS_CHECK_CONNECTION")
                .putExtra("check_reason", reason)
        )
    }
}
