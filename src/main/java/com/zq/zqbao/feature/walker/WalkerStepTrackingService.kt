/*
 * Runs a foreground service that follows a step source for the day's chosen tracking type and
 * turns its readings into bus events and throttled server uploads. onStartCommand resolves the
 * type from the intent or the stored start state, then launches one collector coroutine on the
 * matching provider's flow and one polling watchdog. The collector, the watchdog and the public
 * upload entry points all feed processReading. processReading runs under a mutex and merges,
 * rebases, dedupes and throttles each reading before calling the repository. The companion's flags
 * mirror the tracking state for other callers, and unexpected destruction schedules a restart
 * unless a stop was requested.
 */
package com.zq.zqbao.feature.walker

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.zq.zqbao.feature.fuli.FuliCompatApi
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.settings.AppPreferences
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class WalkerStepTrackingService : Hilt_WalkerStepTrackingService() {

    @Inject lateinit var repository: WalkerRepository
    @Inject lateinit var stepSourceProvider: WalkerDataSource
    @Inject lateinit var sensorStepCounterProvider: SensorStepTracker
    @Inject lateinit var todayStepCounterSourceProvider: StepCounterHost
    @Inject lateinit var dylanStepCountProvider: DylanStepProvider

    /**
     * SupervisorJob keeps a failure in one child, such as the watchdog, from cancelling the
     * collector; onDestroy cancels the whole scope.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * The single coroutine collecting the current provider's flow; it is cancelled and replaced
     * whenever tracking is relaunched.
     */
    private var collectJob: Job? = null
    /**
     * The polling loop; it is launched at most once while active and reads trackingType on every
     * pass, so it follows type switches without restarting.
     */
    private var watchdogJob: Job? = null
    /**
     * Placeholder until onStartCommand assigns the resolved launch type; the collector and
     * watchdog read this field rather than a captured copy.
     */
    private var trackingType: String = "sensor"
    /**
     * Type for which providers were last started; comparing it with trackingType decides whether
     * to reuse, restart or reset them.
     */
    private var startedType: String? = null
    /** Serializes processReading so dedupe and throttle state are checked and set together. */
    private val processMutex = Mutex()
    /**
     * Dedupe key of the last reading that passed the duplicate check; null means the next reading
     * is never treated as a duplicate.
     */
    private var lastKey: String? = null
    /**
     * elapsedRealtime of the last successful upload; 0 disables the throttle.
     */
    private var lastUploadTime: Long = 0L
    /**
     * Relative step count of the last successful upload, used by the throttle's 20-step threshold.
     */
    private var lastUploadedSteps: Long = 0L
    /**
     * Set by every stop path and cleared on a valid start; while true, scheduleRestart does
     * nothing.
     */
    private var stopRequested: Boolean = false

    /**
     * Pulls one reading for the current type from the data source and hands it to processReading;
     * a null reading is logged and dropped.
     */
    private suspend fun readSteps(reason: String) {
        val type = trackingType
        DebugLog.v("[walker.steps] service_read_start type=$type reason=$reason")
        val reading = stepSourceProvider.readReading(type) ?: run {
            DebugLog.w("[walker.steps] service_read_null type=$type reason=$reason")
            return
        }
        DebugLog.v("[walker.steps] service_read_raw type=$type reason=$reason source=${reading.source}, rawTodaySteps=${reading.todaySteps}, stepDate=${reading.stepDate}, rawValue=${reading.rawValue}, baseline=${reading.baseline}, bootIdHash=${reading.bootIdHash}")
        processReading(type, reading, reason)
    }

    /** Uploads a record (StepTrackingContinuation's frame): handled as [saveEvent], logged when [DEBUG_ENABLED]. */
    suspend fun uploadSteps(type: String, record: StepEventRecord, reason: String) {
        if (DEBUG_ENABLED) DebugLog.v("[walker.steps] service_upload type=$type reason=$reason steps=${record.todaySteps}")
        saveEvent(type, record, reason)
    }

    /** A realtime reading from a reader's own listener (ReadingDispatcher), handled like the collector's. */
    suspend fun saveEvent(type: String, record: StepEventRecord, reason: String) = processReading(
        type,
        WalkerDataSource.StepReading(record.todaySteps, record.source, record.date, record.rawValue, record.baseline, record.bootIdHash.orEmpty(), ""),
        reason
    )

    /**
     * Pipeline: check today's start state, merge the reading, resolve the start baseline, rebase
     * to relative steps, emit to the bus, dedupe, throttle, then upload.
     */
    private suspend fun processReading(type: String, reading: WalkerDataSource.StepReading, reason: String): Unit = processMutex.withLock {
        // If tracking was not started today for this type, the service marks itself stopped and
        // ends instead of recording anything.
        if (!WalkerStartStateStore.isStartedToday(this, type)) {
            DebugLog.w("[walker.steps] service_skip_not_started_today type=$type reason=$reason")
            stopRequested = true
            WalkerStepTrackingService.isTracking = false
            WalkerStepTrackingService.currentType = ""
            stopSelf()
            return
        }

        // Only the step count is replaced by the repository's merged value; source, date, raw
        // value and baseline stay as read.
        val stableReading = reading.copy(todaySteps = repository.mergeStepReading(type, reading.toStepReading(type)).steps)
        // A merged count of zero or less is neither emitted nor uploaded.
        if (stableReading.todaySteps <= 0L) {
            DebugLog.v("[walker.steps] service_skip_non_positive type=$type reason=$reason source=${reading.source}, rawSteps=${reading.todaySteps}, stableSteps=${stableReading.todaySteps}, raw=${reading.rawValue}, baseline=${reading.baseline}, date=${reading.stepDate}")
            return
        }

        // Null means the stored start state vanished between the earlier check and this call, so
        // the reading is dropped.
        val baseline = WalkerStartStateStore.resolveBaseline(this, type, stableReading.source, stableReading.todaySteps)
        if (baseline == null) {
            DebugLog.w("WalkerStepTrackingService skip reading because start state disappeared type=$type, reason=$reason")
            return
        }

        val startBaseline = baseline
        val startState = WalkerStartStateStore.readBaseline(this, type)
        // relativeReading's todaySteps is what the dedupe key, the throttle and the upload use.
        val relativeReading = WalkerDataSource.StepReading.withBaseline(stableReading, startBaseline)
        DebugLog.w("[walker.steps] service_relative_calculated type=$type reason=$reason source=${reading.source}, rawSteps=${reading.todaySteps}, stableSteps=${stableReading.todaySteps}, startBaseline=$startState, relativeSteps=$startBaseline, date=${reading.stepDate}")

        // Raw count was zero or negative but the merge produced a positive value: only the bus
        // event is sent, with no dedupe update and no upload.
        if (reading.todaySteps <= 0L) {
            DebugLog.w("[walker.steps] service_emit_cached_relative type=$type reason=$reason source=${reading.source}, rawSteps=${reading.todaySteps}, stableSteps=${stableReading.todaySteps}, startBaseline=$startState, relativeSteps=$startBaseline, raw=${reading.rawValue}, baseline=${reading.baseline}, date=${reading.stepDate}")
            WalkerStepBus.emitStep(
                WalkerStepEvent(
                    type = type,
                    steps = startBaseline,
                    source = relativeReading.source,
                    date = relativeReading.stepDate
                )
            )
            return
        }

        // Example key with a sensor reading of 1200 relative steps and no date, raw or baseline:
        // "sensor|stepDetector||1200||".
        val key = listOf(
            type,
            relativeReading.source,
            relativeReading.stepDate.orEmpty(),
            relativeReading.todaySteps.toString(),
            relativeReading.rawValue?.toString().orEmpty(),
            relativeReading.baseline?.toString().orEmpty()
        ).joinToString("|")
        // A repeated key still emits so listeners get a value, but it skips the upload and leaves
        // throttle state unchanged.
        if (lastKey == key) {
            DebugLog.w("[walker.steps] service_emit_duplicate_relative type=$type key=$key relativeSteps=$startBaseline")
            WalkerStepBus.emitStep(
                WalkerStepEvent(
                    type = type,
                    steps = startBaseline,
                    source = relativeReading.source,
                    date = relativeReading.stepDate
                )
            )
            return
        }
        // Recorded before the upload, so a failed upload of this exact reading is not retried by
        // an identical later reading.
        lastKey = key

        DebugLog.w("[walker.steps] service_emit_relative type=$type source=${reading.source}, reason=$reason, rawSteps=${reading.todaySteps}, stableSteps=${stableReading.todaySteps}, startBaseline=$startState, relativeSteps=$startBaseline, raw=${reading.rawValue}, baseline=${reading.baseline}, date=${reading.stepDate}, uploadKey=$key")
        WalkerStepBus.emitStep(
            WalkerStepEvent(
                type = type,
                steps = startBaseline,
                source = relativeReading.source,
                date = relativeReading.stepDate
            )
        )
        // The event has already been emitted at this point; only the upload is skipped.
        if (relativeReading.todaySteps <= 0L) {
            DebugLog.w("WalkerStepTrackingService skip upload zero relative steps type=$type, reason=$reason, stableSteps=${stableReading.todaySteps}, startBaseline=$startState")
            return
        }

        // Outside initial/watchdog reads, skip uploads of fewer than 20 new steps within 15 seconds
        val now = SystemClock.elapsedRealtime()
        // Example: 500 steps uploaded at 100000 ms; a reading of 515 at 110000 ms is skipped (10 s
        // < 15 s, 15 < 20 steps), while 520 would upload.
        if (reason != "initial" && reason != "watchdog" && lastUploadTime > 0L && lastUploadedSteps > 0L && now - lastUploadTime < 15_000L && relativeReading.todaySteps - lastUploadedSteps < 20L) {
            DebugLog.w("WalkerStepTrackingService skip upload by throttle type=$type, reason=$reason, relativeSteps=${relativeReading.todaySteps}, lastUploadedSteps=$lastUploadedSteps, elapsedSinceLast=${SystemClock.elapsedRealtime() - lastUploadTime}")
            return
        }

        // forceZeroSteps is false; the zero check above already guarantees a positive count here.
        repository.syncSteps(relativeReading.toStepReading(type), forceZeroSteps = false)
            .onSuccess { response ->
                lastUploadTime = SystemClock.elapsedRealtime()
                // Throttle state moves only on success, so after a failure the next reading is
                // measured against the last successful upload.
                lastUploadedSteps = relativeReading.todaySteps
                DebugLog.w("WalkerStepTrackingService upload success responseSuccess=${response.success}, message=${response.message}, relativeSteps=${relativeReading.todaySteps}, dailySteps=${response.daily?.selectedSteps}, snapshotSteps=${response.snapshot?.steps}")
            }
            .onFailure { error ->
                DebugLog.w("WalkerStepTrackingService upload failed: ${error.message}")
            }
        // Makes the withLock block yield Unit, matching processReading's declared type.
        Unit
    }

    /**
     * Asks the restart receiver to relaunch the service 2000 ms later, but only when no stop was
     * requested and a supported start type is still stored.
     */
    private fun scheduleRestart(reason: String) {
        if (stopRequested) return
        val type = WalkerStartStateStore.readStartType(this) ?: return
        if (!WalkerStartStateStore.isSupportedType(type)) return
        DebugLog.w("WalkerStepTrackingService schedule restart reason=$reason type=$type")
        WalkerStepTrackingRestartReceiver.schedule(this, 2_000L)
    }

    override fun onCreate() {
        super.onCreate()
        // Without privacy consent, the service clears today's start state and stops before
        // creating the channel or going to the foreground.
        val preferences = AppPreferences(applicationContext)
        if (!preferences.isPrivacyAgreed()) {
            stopRequested = true
            WalkerStepTrackingService.isTracking = false
            WalkerStepTrackingService.currentType = ""
            getSharedPreferences("walker_daily_start", MODE_PRIVATE)
                .edit()
                .remove("start_date")
                .remove("step_acquire_type")
                .remove("start_baseline_ready")
                .remove("start_baseline_steps")
                .remove("relative_steps")
                .remove("start_source")
                .apply()
            stopSelf()
            return
        }
        // Notification channels exist only on API 26 and later; older versions build the
        // notification without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager::class.java)?.createNotificationChannel(FuliCompatApi.createStepTrackingChannel())
        }
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle("走路赚钱计步中")
            .setContentText("正在记录今日步数，用于金币兑换")
            .setOngoing(true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()
        // Promotes the service with an ongoing low-priority notification under a fixed id.
        startForeground(NOTIFICATION_ID, notification)
    }

    /**
     * Restart scheduling runs first; stopRequested, set by explicit stop paths, keeps it from
     * firing after an intended stop.
     */
    override fun onDestroy() {
        scheduleRestart(reason = "destroy")
        WalkerStepTrackingService.isTracking = false
        WalkerStepTrackingService.currentType = ""
        collectJob?.cancel()
        collectJob = null
        watchdogJob?.cancel()
        watchdogJob = null
        // All three providers are stopped whatever the type, because a type switch may have left
        // any of them running.
        sensorStepCounterProvider.stop()
        todayStepCounterSourceProvider.stop()
        dylanStepCountProvider.stop()
        scope.cancel()
        super.onDestroy()
    }

    /**
     * Returns START_STICKY while tracking and START_NOT_STICKY on every stop path.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val requestedAction = intent?.action
        // Blank or missing extras become an empty string, which fails the candidate check below.
        val requestedType = intent?.getStringExtra("step_acquire_type")?.trim().orEmpty()
        // Sent by the companion's stop(): clears the stored start state so neither a restart nor
        // processReading resumes tracking.
        if (requestedAction == ACTION_STOP_TRACKING) {
            stopRequested = true
            WalkerStepTrackingService.isTracking = false
            WalkerStepTrackingService.currentType = ""
            getSharedPreferences("walker_daily_start", MODE_PRIVATE)
                .edit()
                .remove("start_date")
                .remove("step_acquire_type")
                .remove("start_baseline_ready")
                .remove("start_baseline_steps")
                .remove("relative_steps")
                .remove("start_source")
                .apply()
            stopSelf()
            return START_NOT_STICKY
        }

        // The requested type is only honoured if it matches today's stored start state
        val launchType = requestedType.takeIf { candidate ->
            candidate.isNotBlank() &&
                getSharedPreferences("walker_daily_start", MODE_PRIVATE).let { preferences ->
                    val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
                    // Date string uses the device's default time zone with a fixed "yyyy-MM-dd"
                    // pattern; a stale date or different type rejects the requested type and falls
                    // back to the stored one.
                    preferences.getString("start_date", null) == today &&
                        preferences.getString("step_acquire_type", null) == candidate
                }
        } ?: WalkerStartStateStore.readStartType(this).orEmpty()
        // No requested or stored type means nothing to track, so only this start request is
        // stopped.
        if (launchType.isBlank()) {
            stopRequested = true
            WalkerStepTrackingService.isTracking = false
            WalkerStepTrackingService.currentType = ""
            stopSelf(startId)
            return START_NOT_STICKY
        }
        trackingType = launchType
        // An unsupported type also wipes the stored start state, so it cannot be chosen again on
        // restart.
        if (!WalkerStartStateStore.isSupportedType(trackingType)) {
            DebugLog.t("WalkerStepTrackingService unsupported type=$trackingType, stop")
            stopRequested = true
            WalkerStepTrackingService.isTracking = false
            WalkerStepTrackingService.currentType = ""
            getSharedPreferences("walker_daily_start", MODE_PRIVATE)
                .edit()
                .remove("start_date")
                .remove("step_acquire_type")
                .remove("start_baseline_ready")
                .remove("start_baseline_steps")
                .remove("relative_steps")
                .remove("start_source")
                .apply()
            stopSelf()
            return START_NOT_STICKY
        }
        stopRequested = false
        WalkerStepTrackingService.isTracking = true
        WalkerStepTrackingService.currentType = trackingType
        // A repeated start for the same type with a live collector keeps the running collector and
        // its dedupe and throttle state.
        val alreadyActive = startedType == trackingType && collectJob?.isActive == true
        if (alreadyActive) {
            DebugLog.w("[walker.steps] service_tracking_already_active type=$trackingType")
            return START_STICKY
        }

        collectJob?.cancel()
        collectJob = null
        // On a type change, the old providers are stopped and dedupe and throttle state is reset;
        // a same-type relaunch after the collector died keeps them.
        if (startedType != trackingType) {
            sensorStepCounterProvider.stop()
            todayStepCounterSourceProvider.stop()
            dylanStepCountProvider.stop()
            lastKey = null
            lastUploadTime = 0L
            lastUploadedSteps = 0L
        }
        startedType = trackingType

        DebugLog.w("[walker.steps] service_start_tracking type=$trackingType")
        // Types matched by neither branch launch a coroutine that ends immediately; only the
        // watchdog then runs.
        collectJob = scope.launch {
            when (trackingType) {
                WalkerStartStateStore.TYPE_DYLAN -> {
                    // Null emissions from the provider are ignored without reaching
                    // processReading.
                    dylanStepCountProvider.start().collect { steps ->
                        if (steps == null) {
                            return@collect
                        }
                        DebugLog.v("[walker.steps] service_dylan_event type=$trackingType raw=$steps")
                        processReading(
                            type = trackingType,
                            reading = WalkerDataSource.StepReading(
                                todaySteps = steps,
                                source = "dylan",
                                stepDate = null,
                                rawValue = steps,
                                baseline = null,
                                bootIdHash = "",
                                accountStepDate = ""
                            ),
                            reason = "dylan_event"
                        )
                    }
                }

                WalkerStartStateStore.TYPE_SENSOR,
                WalkerStartStateStore.TYPE_SENSOR_BACKUP -> {
                    // An initial pull happens before the detector starts; reason "initial"
                    // bypasses the upload throttle.
                    readSteps(reason = "initial")
                    sensorStepCounterProvider.syncFromBackup()
                    sensorStepCounterProvider.start().collect { steps ->
                        if (steps == null) {
                            return@collect
                        }
                        DebugLog.v("[walker.steps] service_detector_event type=$trackingType raw=$steps")
                        processReading(
                            type = trackingType,
                            reading = WalkerDataSource.StepReading(
                                todaySteps = steps,
                                source = "stepDetector",
                                stepDate = null,
                                rawValue = steps,
                                baseline = null,
                                bootIdHash = "",
                                accountStepDate = ""
                            ),
                            reason = "detector_event"
                        )
                    }
                }
            }
        }
        // A second start never adds another watchdog; the existing loop keeps polling whichever
        // type is current.
        if (watchdogJob?.isActive != true) {
            watchdogJob = scope.launch {
                while (true) {
                    // Both branches currently wait 60000 ms between polls.
                    val delayMillis = when (trackingType) {
                        WalkerStartStateStore.TYPE_DYLAN -> 60_000L
                        else -> SENSOR_WATCHDOG_INTERVAL_MS
                    }
                    kotlinx.coroutines.delay(delayMillis)
                    DebugLog.w("[walker.steps] service_watchdog_poll type=$trackingType")
                    when (trackingType) {
                        WalkerStartStateStore.TYPE_SENSOR,
                        WalkerStartStateStore.TYPE_SENSOR_BACKUP -> {
                            sensorStepCounterProvider.syncFromBackup()
                            readSteps(reason = "watchdog")
                        }

                        WalkerStartStateStore.TYPE_DYLAN -> {
                            // runCatching keeps a failing provider query from ending the loop; the
                            // failure is only logged.
                            runCatching {
                                val provider = dylanStepCountProvider
                                // Today's total is polled only when hasBilling() returns false.
                                if (!provider.hasBilling()) {
                                    provider.queryTodaySteps()?.let { steps ->
                                        processReading(
                                            type = trackingType,
                                            reading = WalkerDataSource.StepReading(
                                                todaySteps = steps,
                                                source = "dylan_watchdog",
                                                stepDate = null,
                                                rawValue = steps,
                                                baseline = null,
                                                bootIdHash = "",
                                                accountStepDate = ""
                                            ),
                                            reason = "watchdog"
                                        )
                                    }
                                }
                            }.onFailure { error ->
                                DebugLog.w("[walker.steps] service_dylan_watchdog_apk_failed ${error.message}")
                            }
                        }
                    }
                }
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed; onStartCommand
        // then resolves the type from stored state.
        return START_STICKY
    }

    /**
     * Removing the app's task schedules the same delayed restart as destruction, subject to the
     * same stopRequested check.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        scheduleRestart(reason = "task_removed")
        super.onTaskRemoved(rootIntent)
    }

    /**
     * The service is only started, never bound.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        /**
         * Action string that routes a start request to the stop branch of onStartCommand.
         */
        const val ACTION_STOP_TRACKING = "com.zq.zqbao.walker.action.STOP_STEP_TRACKING"
        private const val CHANNEL_ID = "walker_step_tracking"
        private const val NOTIFICATION_ID = 10087
        private const val SENSOR_WATCHDOG_INTERVAL_MS = 60_000L

        /**
         * Written from service callbacks and read by other components, so writes must be visible
         * across threads.
         */
        @Volatile
        var isTracking: Boolean = false
        @Volatile
        var currentType: String = ""

        /** True while the service tracks any step type. */
        val isServiceRunning: Boolean get() = isTracking

        /** True while the service tracks exactly this step type. */
        fun isTrackingType(type: String): Boolean = isTracking && currentType == type

        /** Starts the foreground service for the type, passed as extra "step_acquire_type". */
        fun start(context: Context, type: String) {
            // The type travels as the "step_acquire_type" extra; onStartCommand honours it only if
            // it matches today's stored start state.
            val intent = Intent(context, WalkerStepTrackingService::class.java)
                .putExtra("step_acquire_type", type)
            // Uses the foreground start path, so onCreate must call startForeground promptly.
            ContextCompat.startForegroundService(context, intent)
        }

        /** Whether the step uploads are logged (the Java frames read it). */
        const val DEBUG_ENABLED = false

        /** Binds WeChat WeRun with an auth [code] (StepTrackingBindContinuation's frame); true when the server bound it. */
        @JvmStatic
        suspend fun bindOpenIdCheckingResponse(service: WalkerStepTrackingService, code: String?): Boolean =
            service.repository.bindWechat(code, null).map { it.success }.getOrDefault(false)

        /** Asks the service to stop tracking; it then clears today's start state. */
        fun stop(context: Context) {
            // Delivered as a plain start with the stop action; if the service is not running, it
            // is created only to clear state and stop.
            context.startService(
                Intent(context, WalkerStepTrackingService::class.java).setAction(ACTION_STOP_TRACKING)
            )
        }
    }
}
