/*
 * Runs a foreground service that keeps a WebSocket session open while the app is in the foreground
 * and the user has agreed to the privacy terms. onCreate posts the ongoing notification, takes a
 * partial wake lock, registers a network callback and launches the monitor coroutine. Each
 * onStartCommand funnels into checkConnection, which runs at most one connectIfNeeded job at a
 * time on serviceScope. onDestroy undoes all of this and then either cancels or schedules a
 * restart alarm. Which one it does depends on the per-instance skip flag and the companion flags
 * that other code can also set.
 */
package com.zq.zqbao.service

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import androidx.core.app.NotificationCompat
import com.zq.zqbao.R
import com.zq.zqbao.data.remote.websocket.ConnectionState
import com.zq.zqbao.data.remote.websocket.SocketHelper
import com.zq.zqbao.receiver.ServiceRestartReceiver
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import javax.inject.Provider
import app.keepalive.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.support.AppConstants
import app.settings.AppPreferences
import websocket.ConnectivityCallback
import websocket.MonitorCoroutine

class WebSocketService : Service() {

    /**
     * Lazy because applicationContext is not usable until the service is attached, so it must not
     * be read at construction. onDestroy also checks isInitialized() before touching it.
     */
    private val entryPoint: Lazy<WebSocketEntryPoint> = lazy {
        EntryPointAccessors.fromApplication(applicationContext, WebSocketEntryPoint::class.java)
    }

    /**
     * Each read calls Provider.get() again rather than caching the result in this class.
     */
    private val userRepository: AppPreferences
        get() = entryPoint.value.networkHelperProvider.get()

    private val socketHelper: SocketHelper
        get() = entryPoint.value.socketHelperProvider.get()

    private var wakeLock: PowerManager.WakeLock? = null

    /**
     * SupervisorJob keeps a failing connection check from cancelling the monitor job, and the
     * reverse. The scope is cancelled in onDestroy, so nothing can be launched on it afterwards.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private var connectionCheckJob: Job? = null
    private var networkCallback: ConnectivityCallback? = null
    private var monitorJob: Job? = null
    /**
     * Per-instance counterpart of the companion suppressRestartOnDestroy. Any of the two being
     * true makes onDestroy skip the restart alarm.
     */
    private var skipRestartOnDestroy = false

    private fun logDebug(message: String) {
        // 日志输出已关闭
    }

    /**
     * Guards run cheapest first: privacy consent, then the socket state, then the token. Only a
     * call that passes all three reaches ensureConnection.
     */
    private suspend fun connectIfNeeded(reason: String, waitForToken: Boolean) {
        logDebug("WebSocket开始连接检查: reason=$reason, waitForToken=$waitForToken")
        if (!userRepository.isPrivacyAgreed()) {
            logDebug("WebSocket跳过连接: 用户未同意隐私协议, reason=$reason")
            return
        }

        val state = socketHelper.connectionState.value
        // A connect already in flight is left alone rather than started twice. CONNECTED and other
        // states fall through to ensureConnection.
        if (state == ConnectionState.CONNECTING || state == ConnectionState.RECONNECTING) {
            logDebug("WebSocket跳过连接: 当前状态=$state, reason=$reason")
            return
        }

        var token = userRepository.getToken()
        if (token.isNullOrEmpty()) {
            if (!waitForToken) {
                logDebug("WebSocket跳过连接: 无Token且不等待, reason=$reason")
                return
            }
            // 最多重试 5 次，每次等待时间递增 10 秒
            var attempt = 1
            // The delays are 10, 20, 30, 40 and 50 seconds, so a missing token is polled for up to
            // 150 seconds in total. The loop stops early on the first non-empty token.
            while (attempt < 6) {
                delay(attempt * 10000L)
                token = userRepository.getToken()
                if (!token.isNullOrEmpty()) {
                    logDebug("WebSocket第 $attempt 次重试成功获取到 Token: reason=$reason")
                    break
                }
                logDebug("WebSocket第 $attempt 次重试仍未获取到 Token: reason=$reason")
                attempt++
            }
            if (token.isNullOrEmpty()) {
                logDebug("WebSocket跳过连接: 等待后仍无Token, reason=$reason")
                return
            }
        }

        val appVersion = AppConstants.versionName
        val language = userRepository.getLanguage() ?: "cn"
        logDebug(
            "WebSocket提交连接检查: reason=$reason, state=$state, appVersion=$appVersion, language=$language, tokenLength=${token.length}"
        )
        // A blank configured URL falls back to defaultWsUrl.
        socketHelper.ensureConnection(token, AppConstants.wsUrl.ifBlank { AppConstants.defaultWsUrl }, userRepository.getDeviceId())
    }

    /**
     * Called when the system ends the foreground time allowance. The skip flag is set and the
     * alarms are cancelled before stopSelf, so the following onDestroy does not schedule a
     * restart.
     */
    private fun handleForegroundTimeout(startId: Int, foregroundServiceType: Int) {

        logDebug(
            "WebSocket前台服务超时，按系统要求停止: startId=$startId, foregroundServiceType=$foregroundServiceType"
        )

        skipRestartOnDestroy = true
        AppUtils.cancelRestartAlarms(applicationContext)
        connectionCheckJob?.cancel()
        connectionCheckJob = null
        monitorJob?.cancel()
        monitorJob = null

        // runCatching lets stopSelf still run if removing the foreground notification throws.
        runCatching { stopForeground(STOP_FOREGROUND_REMOVE) }
            .onFailure { throwable ->
                logDebug("停止前台服务通知失败: ${throwable.message}")
            }

        stopSelf()
    }



    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Swiping the task away sets both flags, so this instance and the shared state both block a
     * restart alarm.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        skipRestartOnDestroy = true
        suppressRestartOnDestroy = true
        AppUtils.cancelRestartAlarms(applicationContext)
        try {
            stopForeground(STOP_FOREGROUND_REMOVE)
        } catch (_: Throwable) {
        }
        stopSelf()
        super.onTaskRemoved(rootIntent)
    }


    /**
     * Both flags are reset so that a flag left over from an earlier instance does not block this
     * one's restart.
     */
    override fun onCreate() {
        super.onCreate()
        isRunning = true
        skipRestartOnDestroy = false
        suppressRestartOnDestroy = false
        // Notification channels exist only from API 26, and the channel must be created before the
        // notification that names "ws_channel" is posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("ws_channel", "数据同步", NotificationManager.IMPORTANCE_LOW)
            channel.description = "保持与服务器的连接"
            channel.setShowBadge(false)
            val manager =
                getSystemService(
                    NotificationManager::class.java
                )
            manager?.createNotificationChannel(channel)
        }

        val notification = NotificationCompat.Builder(this, "ws_channel")
            .setContentTitle(getString(R.string.notification_ws_running))
            .setContentText("数据同步中...")
            .setSmallIcon(R.drawable.ic_chat)
            .setPriority(
                NotificationCompat.PRIORITY_LOW
            )
            .setOngoing(true)
            .setSilent(true)
            .build()

        // startForeground is called right away in onCreate, so the service is in the foreground
        // before any start command does work.
        startForeground(10086, notification)

        try {
            val powerManager = getSystemService(POWER_SERVICE) as PowerManager
            val wl = powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                "zqbao:WebSocketWakeLock"
            )
            // Without reference counting, the single release in onDestroy frees the lock however
            // often it was acquired. The 24-hour timeout is 86,400,000 ms.
            wl.setReferenceCounted(false)
            // 限制 WakeLock 最多持有 24 小时
            wl.acquire(24 * 60 * 60 * 1000L)
            wakeLock = wl
        } catch (e: Exception) {
            logDebug("获取 WakeLock 异常: ${e.message}")
        }

        val connectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCallback = ConnectivityCallback(this)
        this.networkCallback = networkCallback
        // Only networks that offer the internet capability trigger the callback. It is kept in the
        // networkCallback field so that onDestroy can unregister the same instance.
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build(), networkCallback
        )

        val currentMonitorJob = monitorJob
        // The monitor is launched only if no live monitor job is stored.
        if (currentMonitorJob == null || !currentMonitorJob.isActive) {
            monitorJob = serviceScope.launch(block = MonitorCoroutine(this))
        }
    }


    override fun onDestroy() {
        isRunning = false
        // Computed once, before cleanup, so any flag changes made later in onDestroy do not affect
        // the decision.
        val shouldSkipRestart =
            skipRestartOnDestroy
                    || suppressRestartOnDestroy
                    || !isAppInForeground

        networkCallback?.let {
            try {
                val connectivityManager =
                    getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                connectivityManager.unregisterNetworkCallback(it)
            } catch (e: Exception) {
                logDebug("取消网络监听异常: ${e.message}")
            }
            networkCallback = null
        }
        if (!shouldSkipRestart || entryPoint.isInitialized()) {
            socketHelper.disconnect()
        }
        monitorJob?.cancel()
        monitorJob = null

        connectionCheckJob?.cancel()
        connectionCheckJob = null

        // Cancels every coroutine still running in this scope, including any connection check
        // waiting out its token delay.
        serviceScope.cancel()

        try {
            wakeLock?.let {
                if (it.isHeld) {
                    it.release()
                }
                wakeLock = null
            }
        } catch (e: Exception) {
            logDebug("释放 WakeLock 异常: ${e.message}")
        }

        if (shouldSkipRestart) {
            logDebug(
                "WebSocket服务销毁不重启: " +
                        "skipRestartOnDestroy=$skipRestartOnDestroy, " +
                        "suppressRestartOnDestroy=$suppressRestartOnDestroy, " +
                        "appInForeground=$isAppInForeground"
            )
            // Clears the shared flag so that a later instance's destroy is not suppressed by this
            // one.
            suppressRestartOnDestroy = false
        } else {
            // 已同意隐私协议且 App 在前台时，3 秒后通过闹钟重启服务
            if (!userRepository.isPrivacyAgreed()) {
                AppUtils.cancelRestartAlarms(applicationContext)
            } else if (!isAppInForeground) {
                AppUtils.cancelRestartAlarms(applicationContext)
            } else {
                try {
                    // Request code 2, together with FLAG_UPDATE_CURRENT, makes a repeated schedule
                    // reuse the same PendingIntent. FLAG_IMMUTABLE satisfies the mutability flag
                    // that Android 12 and later require.
                    val restartIntent = Intent(applicationContext, ServiceRestartReceiver::class.java).apply {
                        action = "com.zq.zqbao.ACTION_RESTART_WS_SERVICE"
                    }
                    val pendingIntentFlags =
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    val restartPendingIntent = PendingIntent.getBroadcast(
                        applicationContext,
                        2,
                        restartIntent,
                        pendingIntentFlags
                    )
                    val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    // The restart broadcast is scheduled 3000 ms from now.
                    val timeBuffer = 3000L
                    AppUtils.setExactAlarm(alarmManager, timeBuffer, restartPendingIntent!!)
                } catch (e: Exception) {
                    logDebug("调度服务重启异常: ${e.message}")
                }
            }
        }

        super.onDestroy()
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val action = intent?.action
        // A start means the service is alive, so any pending restart alarm is cancelled before the
        // connection is checked.
        AppUtils.cancelRestartAlarms(applicationContext)
        // External check requests do not wait for a token. Any other start, including a restart
        // with a null intent, waits up to 150 seconds for one.
        if (action == "com.zq.zqbao.action.WS_CHECK_CONNECTION") {
            val reason = intent?.getStringExtra("check_reason")
            checkConnection(reason ?: "external", waitForToken = false)
        } else {
            checkConnection("service_start", waitForToken = true)
        }

        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand with a null intent.
        return START_STICKY
    }

    override fun onTimeout(startId: Int, foregroundServiceType: Int) {
        handleForegroundTimeout(startId, foregroundServiceType)
    }

    /**
     * This overload has no service type, so 0 is passed to the shared handler.
     */
    override fun onTimeout(startId: Int) {
        handleForegroundTimeout(startId, 0)
    }

    /**
     * Stops the service instead of connecting when the app is in the background, setting both
     * flags so that onDestroy does not bring it back.
     */
    private fun checkConnection(reason: String, waitForToken: Boolean) {
        if (!isAppInForeground) {
            logDebug("WebSocket连接检查取消: App不在前台, reason=$reason")
            skipRestartOnDestroy = true
            suppressRestartOnDestroy = true
            AppUtils.cancelRestartAlarms(applicationContext)
            stopSelf()
            return
        }

        val currentState = socketHelper.connectionState.value
        val hasActiveJob = connectionCheckJob?.isActive == true
        logDebug(
            "WebSocket连接检查请求: reason=$reason, waitForToken=$waitForToken, state=$currentState, hasActiveJob=$hasActiveJob"
        )

        val activeJob = connectionCheckJob
        // A second request while a check is still running is dropped, not queued, so its reason
        // and waitForToken are lost.
        if (activeJob != null && activeJob.isActive) {
            logDebug("WebSocket连接检查忽略: 已有检查任务执行中, reason=$reason")
            return
        }

        connectionCheckJob = serviceScope.launch {
            connectIfNeeded(reason, waitForToken)
        }
    }

    /**
     * Lets this framework-created service pull its dependencies from the singleton component,
     * since constructor injection is not available to it.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface WebSocketEntryPoint {
        val networkHelperProvider: Provider<AppPreferences>

        val socketHelperProvider: Provider<SocketHelper>
    }

    companion object {
        @Volatile @JvmField
        var isRunning = false

        @Volatile @JvmField
        var isAppInForeground: Boolean = false

        @Volatile
        var suppressRestartOnDestroy: Boolean = false
    }
}
