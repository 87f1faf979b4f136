package com.zq.zqbao.data.remote.websocket

/**
 * Listener that gets every frame as text (key = its type, type = data.type or 0), and the
 * balance and eCPM updates the server pushes.
 */
interface ISocketMessageListener {
    fun onMessage(key: String, type: Int, content: String)

    fun onAdEcpmUpdate(sessionId: String)

    fun onRedbagBalanceUpdate(balance: Double, canWithdraw: Boolean)
}
