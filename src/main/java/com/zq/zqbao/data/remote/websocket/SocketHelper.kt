/*
 * Keeps a single OkHttp WebSocket for the current target, the triple of token, URL and device id.
 * ensureConnection records the target and opens the socket. Each Listener remembers the triple it
 * was opened with and acts only while that triple equals the target. After a close or a failure, a
 * reopen runs three seconds later if the target is unchanged, and disconnect clears the target to
 * end that loop. Frames are parsed into WsMessage and handed to the typed listeners, then to the
 * raw listeners with balance and eCPM pulled out.
 */
package com.zq.zqbao.data.remote.websocket

import android.content.Context
import app.settings.AppPreferences
import com.zq.zqbao.data.remote.api.ApiService
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * The app's WebSocket on OkHttp: one connection, opened with the user's token and device id,
 * reopened after a failure while it is still wanted, fanning frames out to the listeners.
 */
class SocketHelper(
    private val context: Context,
    private val prefs: AppPreferences,
    private val apiServiceProvider: Provider<ApiService>
) {
    interface MessageListener {
        fun onMessage(message: WsMessage)

        fun onStateChanged(state: ConnectionState) {}
    }

    /**
     * OkHttp pings every 20 seconds; a missed pong fails the socket, and that failure goes through
     * retry.
     */
    private val client = OkHttpClient.Builder().pingInterval(20, TimeUnit.SECONDS).build()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val listeners = CopyOnWriteArrayList<MessageListener>()
    private val rawListeners = CopyOnWriteArrayList<ISocketMessageListener>()
    private val _connectionState = MutableStateFlow(ConnectionState.DISCONNECTED)
    val connectionState: StateFlow<ConnectionState> = _connectionState.asStateFlow()

    private var webSocket: WebSocket? = null
    /**
     * The connection wanted now; null means none is wanted, which also stops retries.
     */
    private var target: Triple<String, String, String>? = null
    private var reconnectJob: Job? = null

    fun isConnected(): Boolean = _connectionState.value == ConnectionState.CONNECTED

    /** connectionState as the novel helpers ask for it. */
    @JvmName("connectionStateFlow")
    fun getConnectionState(): StateFlow<ConnectionState> = connectionState

    fun currentWebSocketUrlForDebug(): String? = target?.second

    /** Opens the socket unless it is already open or opening for the same token, URL and device. */
    @Synchronized
    fun ensureConnection(token: String, wsUrl: String, deviceId: String) {
        val wanted = Triple(token, wsUrl, deviceId)
        // With the same triple while CONNECTING, CONNECTED or RECONNECTING, the current socket is
        // kept. Only a DISCONNECTED state or a new token, URL or device goes on to reopen.
        if (wanted == target && _connectionState.value != ConnectionState.DISCONNECTED) return
        webSocket?.cancel()
        reconnectJob?.cancel()
        target = wanted
        open(wanted, ConnectionState.CONNECTING)
    }

    /** After a token refresh: reopens a wanted connection with the new token. */
    @Synchronized
    fun updateToken(token: String) {
        // No target means nothing is wanted, so a refresh after disconnect opens nothing; an
        // unchanged token does nothing.
        val current = target ?: return
        if (current.first != token) ensureConnection(token, current.second, current.third)
    }

    @Synchronized
    fun disconnect() {
        // Clearing the target first makes the close callback's retry see owner != target and stop.
        target = null
        reconnectJob?.cancel()
        webSocket?.close(1000, null)
        webSocket = null
        setState(ConnectionState.DISCONNECTED)
    }

    fun send(message: WsMessage): Boolean {
        val socket = webSocket ?: return false
        // Returns false when there is no socket, when the state is not CONNECTED, or when OkHttp
        // refuses to queue the text.
        return isConnected() && socket.send(message.toJson())
    }

    /**
     * addIfAbsent keeps a listener from being called twice, and the copy-on-write list lets
     * dispatch iterate while other threads add or remove listeners.
     */
    fun addMessageListener(listener: MessageListener) { listeners.addIfAbsent(listener) }

    fun removeMessageListener(listener: MessageListener) { listeners.remove(listener) }

    fun addMessageListener(listener: ISocketMessageListener) { rawListeners.addIfAbsent(listener) }

    fun removeMessageListener(listener: ISocketMessageListener) { rawListeners.remove(listener) }

    private fun open(wanted: Triple<String, String, String>, state: ConnectionState) {
        setState(state)
        val request = Request.Builder()
            .url(wanted.second)
            .header("token", wanted.first)
            .header("deviceId", wanted.third)
            .build()
        webSocket = client.newWebSocket(request, Listener(wanted))
    }

    private fun setState(state: ConnectionState) {
        // Listeners hear only real changes; for example, RECONNECTING to RECONNECTING on a reopen
        // notifies nobody.
        if (_connectionState.value == state) return
        _connectionState.value = state
        listeners.forEach { it.onStateChanged(state) }
    }

    private fun dispatch(text: String) {
        val message = WsMessage.fromJson(text) ?: return
        listeners.forEach { it.onMessage(message) }
        if (rawListeners.isEmpty()) return
        val data = message.data as? Map<*, *>
        // For example, data {type: 3, balance: 12.5, canWithdraw: true} gives onMessage(type, 3,
        // text) and onRedbagBalanceUpdate(12.5, true). canWithdraw counts only when it is exactly
        // true, and the eCPM call goes out only when sessionId is a string and ecpm is present.
        val subType = (data?.get("type") as? Number)?.toInt() ?: 0
        rawListeners.forEach { listener ->
            listener.onMessage(message.type, subType, text)
            (data?.get("balance") as? Number)?.let { balance ->
                listener.onRedbagBalanceUpdate(balance.toDouble(), data["canWithdraw"] == true)
            }
            (data?.get("sessionId") as? String)?.takeIf { data["ecpm"] != null }?.let { listener.onAdEcpmUpdate(it) }
        }
    }

    private inner class Listener(private val owner: Triple<String, String, String>) : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            if (owner == target) setState(ConnectionState.CONNECTED)
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            if (owner == target) dispatch(text)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = retry()

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = retry()

        private fun retry() {
            // OkHttp calls back on its own threads, so this takes the same lock as
            // ensureConnection and disconnect.
            synchronized(this@SocketHelper) {
                if (owner != target) return
                setState(ConnectionState.RECONNECTING)
                reconnectJob?.cancel()
                reconnectJob = scope.launch {
                    delay(RECONNECT_DELAY_MS)
                    // The target is checked again after the wait, since a disconnect or a new
                    // target may have come in meanwhile.
                    synchronized(this@SocketHelper) { if (owner == target) open(owner, ConnectionState.RECONNECTING) }
                }
            }
        }
    }

    companion object {
        private const val RECONNECT_DELAY_MS = 3000L
    }
}
