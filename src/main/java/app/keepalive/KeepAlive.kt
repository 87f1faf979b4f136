/*
 * Keeps the WebSocket service alive only while the privacy agreement is accepted and the app is in
 * the foreground. The scheduling, starting and checking paths test both conditions first; if
 * either fails, they cancel the pending restart alarms instead of acting. scheduleExactRestart
 * arms a wake-up alarm that broadcasts the restart action to ServiceRestartReceiver, and starts
 * the service directly if scheduling throws. stopServiceWithoutRestart sets the service's suppress
 * flag before stopping it. Alarms are matched by receiver, action, request code and flags, so
 * those values are the same wherever alarms are set or cancelled.
 */
package app.keepalive

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import app.settings.AppPreferences
import com.zq.zqbao.receiver.ServiceRestartReceiver
import com.zq.zqbao.service.WebSocketService

/**
 * The WebSocket service's keep-alive: restart alarms to ServiceRestartReceiver and the guarded
 * start and stop, under the class name its Java and Kotlin callers use.
 */
object AppUtils {
    /**
     * 日志消息只被构建，不会输出。
     */
    private fun log(message: String) {
    }

    @JvmStatic
    fun setExactAlarm(am: AlarmManager, delayMillis: Long, pendingIntent: PendingIntent) {
        // Measured on the elapsed-realtime clock to match ELAPSED_REALTIME_WAKEUP, so a delay of
        // 5000 fires 5 s from now, counting time the device sleeps.
        val triggerTime = SystemClock.elapsedRealtime() + delayMillis
        if (Build.VERSION.SDK_INT >= 31) {
            // From API 31 setting exact alarms needs permission, so without it the inexact
            // while-idle alarm is used rather than the exact call, which would throw a
            // SecurityException.
            if (am.canScheduleExactAlarms()) {
                am.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, pendingIntent)
            } else {
                am.setAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, pendingIntent)
            }
        } else {
            am.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, pendingIntent)
        }
    }

    @JvmStatic
    fun scheduleExactRestart(delayMillis: Long, requestCode: Int, context: Context) {
        if (!isPrivacyAgreed(context)) {
            log("WebSocket闹钟重启调度跳过: 用户未同意隐私协议, requestCode=$requestCode")
            cancelRestartAlarms(context)
            return
        }
        if (!WebSocketService.isAppInForeground) {
            log("WebSocket闹钟重启调度跳过: App不在前台, requestCode=$requestCode")
            cancelRestartAlarms(context)
            return
        }
        try {
            val restartIntent = Intent(context, ServiceRestartReceiver::class.java).apply {
                action = "com.zq.zqbao.ACTION_RESTART_WS_SERVICE"
            }

            // Scheduling again with the same request code and intent replaces that code's earlier
            // alarm instead of adding a second one.
            val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            val pendingIntent = PendingIntent.getBroadcast(context, requestCode, restartIntent, flags)
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

            setExactAlarm(alarmManager, delayMillis, pendingIntent)

            log("已通过精确闹钟调度服务重启（延迟 ${delayMillis}ms，requestCode=$requestCode）")
        } catch (e: Exception) {
            log("调度精确闹钟重启异常: ${e.message}")
            try {
                // If the alarm could not be set, the service is started at once, still under the
                // same privacy and foreground checks.
                startServiceSafely(context)
            } catch (pendingE: Exception) {
                log("兜底直接启动也失败: ${pendingE.message}")
            }
        }
    }

    /**
     * 安全启动WebSocket服务（带隐私协议检查）
     */
    @JvmStatic
    fun startServiceSafely(context: Context) {
        if (!isPrivacyAgreed(context)) {
            cancelRestartAlarms(context)
            return
        }
        if (!WebSocketService.isAppInForeground) {
            cancelRestartAlarms(context)
            return
        }
        val intent = Intent(context, WebSocketService::class.java)
        // A running service just receives the start. Otherwise, from Android 8 a start while the
        // app may be in the background has to be a foreground-service start.
        if (WebSocketService.isRunning) {
            context.startService(intent)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent)
        } else {
            context.startService(intent)
        }
    }

    /**
     * 停止服务并禁止其自动重启。
     */
    @JvmStatic
    fun stopServiceWithoutRestart(context: Context, reason: String) {
        // Set before stopService, so the flag is already true when the service goes down.
        WebSocketService.suppressRestartOnDestroy = true
        cancelRestartAlarms(context)
        log("WebSocket服务停止且不重启: reason=$reason")
        context.stopService(Intent(context, WebSocketService::class.java))
    }

    @JvmStatic
    fun isPrivacyAgreed(context: Context): Boolean {
        return AppPreferences(context.applicationContext).isPrivacyAgreed()
    }

    @JvmStatic
    fun cancelRestartAlarms(context: Context) {
        try {
            val appContext = context.applicationContext
            val alarmManager = appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            // Builds the same intent and flags as scheduleExactRestart for each code from 1 to 9,
            // so only alarms set under those request codes are matched and cancelled.
            for (requestCode in 1..9) {
                val restartIntent = Intent(appContext, ServiceRestartReceiver::class.java).apply {
                    action = "com.zq.zqbao.ACTION_RESTART_WS_SERVICE"
                }
                alarmManager.cancel(PendingIntent.getBroadcast(appContext, requestCode, restartIntent, flags))
            }
        } catch (e: Exception) {
            log("取消WebSocket历史闹钟重启异常: ${e.message}")
        }
    }

    @JvmStatic
    fun requestConnectionCheck(context: Context) {
        val checkReason = "app_foreground"
        if (!isPrivacyAgreed(context)) {
            log("WebSocket连接检查跳过: 用户未同意隐私协议, reason=${checkReason}")
            cancelRestartAlarms(context)
            return
        }
        if (!WebSocketService.isAppInForeground) {
            log("WebSocket连接检查跳过: App不在前台, reason=$checkReason")
            cancelRestartAlarms(context)
            // Leaving the foreground also stops a running service, and this stop arms no restart.
            if (WebSocketService.isRunning) {
                stopServiceWithoutRestart(context, "not_foreground_${checkReason}")
            }
            return
        }
        // The service reads this action and the check_reason extra to check its connection instead
        // of doing a plain start.
        val checkIntent = Intent(context, WebSocketService::class.java).apply {
            action = "com.zq.zqbao.action.WS_CHECK_CONNECTION"
            putExtra("check_reason", checkReason)
        }
        if (WebSocketService.isRunning) {
            context.startService(checkIntent)
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(checkIntent)
            } else {
                context.startService(checkIntent)
            }
        }
    }

    /** A task done by its tap alone (jump type "direct"; FuliItemAction runs it without a jump). */
    fun isDirectTask(task: com.zq.zqbao.data.remote.model.FuliTaskItem): Boolean = task.jumpType.trim().equals("direct", true)
}
