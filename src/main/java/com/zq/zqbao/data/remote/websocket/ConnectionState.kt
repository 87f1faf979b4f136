package com.zq.zqbao.data.remote.websocket

/** State of the app's WebSocket. */
enum class ConnectionState { DISCONNECTED, CONNECTING, CONNECTED, RECONNECTING;
    val isConnected: Boolean get() = this == CONNECTED
}
