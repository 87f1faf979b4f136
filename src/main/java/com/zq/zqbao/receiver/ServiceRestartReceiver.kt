package com.zq.zqbao.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.keepalive.AppUtils

/**
 * Target of the WebSocket service's restart alarm: starts the service again, through the same
 * consent and foreground checks as any other start.
 */
class ServiceRestartReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action == "com.zq.zqbao.ACTION_RESTART_WS_SERVICE") {
            AppUtils.startServiceSafely(context)
        }
    }
}
