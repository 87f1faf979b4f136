package com.zq.zqbao.service

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit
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

    companion object {
        /** The keep-alive's unique work name. */
        const val WORK_NAME = "websocket_keep_alive"

        /**
         * Enqueues the keep-alive once, every 15 minutes (WorkManager's shortest period) while the
         * network is up; an already enqueued one is kept.
         */
        @JvmStatic
        fun schedule(context: Context) {
            val request = PeriodicWorkRequest.Builder(WebSocketKeepAliveWorker::class.java, 15, TimeUnit.MINUTES)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request)
        }

        /** Stops the keep-alive (consent withdrawn, account gone). */
        @JvmStatic
        fun cancel(context: Context) {
            WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME)
        }
    }
}
