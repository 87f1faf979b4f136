package com.zq.zqbao.service

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.keepalive.AppUtils
import app.settings.AppPreferences
import com.zq.zqbao.data.remote.websocket.SocketHelper

/**
 * Periodic keep-alive for the WebSocket: while consent is given and the app is in the
 * foreground, a socket that is not connected gets the service started (or asked to check).
 */
class WebSocketKeepAliveWorker(
    context: Context,
    params: WorkerParameters,
    private val socketHelper: SocketHelper,
    private val prefs: AppPreferences
) : Worker(context, params) {

    override fun doWork(): Result {
        if (prefs.isPrivacyAgreed() && WebSocketService.isAppInForeground && !socketHelper.isConnected()) {
            AppUtils.requestConnectionCheck(applicationContext)
        }
        return Result.success()
    }
}
