package com.zq.zqbao.feature.walker

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The "dylan_step_count" step type: steps found by StepDetector in the accelerometer, counted for
 * today in memory while the service runs.
 */
class StepSensorHub(context: Context) {
    val sensorManager: SensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private var listener: SensorEventListener? = null
    private var day: String? = null
    private var steps = 0L

    @Synchronized
    private fun addStep(): Long {
        val today = WalkerRepository.todayDate()
        if (day != today) { day = today; steps = 0L }
        steps += 1
        return steps
    }

    fun start(): Flow<Long?> = callbackFlow {
        val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        if (sensor == null) {
            DebugLog.w("[walker.steps] dylan_no_accelerometer")
            close()
            return@callbackFlow
        }
        val detector = StepDetector { trySend(addStep()) }
        val eventListener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) = detector.onSensorChanged(event)
            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
        }
        listener = eventListener
        sensorManager.registerListener(eventListener, sensor, SensorManager.SENSOR_DELAY_GAME)
        awaitClose {
            sensorManager.unregisterListener(eventListener)
            if (listener === eventListener) listener = null
        }
    }

    fun stop() {
        listener?.let { sensorManager.unregisterListener(it) }
        listener = null
    }

    /** A sensor for the log: its name, type and vendor. */
    fun describe(sensor: Sensor?): String =
        if (sensor == null) "null" else "name=${sensor.name}, type=${sensor.type}, vendor=${sensor.vendor}"

    /** Registers a one-shot reader's listener; false when the sensor manager refuses it. */
    fun registerListener(listener: SensorEventListener, sensor: Sensor, delayUs: Int, label: String): Boolean {
        val registered = runCatching { sensorManager.registerListener(listener, sensor, delayUs) }.getOrDefault(false)
        DebugLog.v("[walker.steps] dylan_register label=$label registered=$registered sensor=${describe(sensor)}")
        return registered
    }

    /** True while the live accelerometer listener delivers steps, so there is nothing to poll. */
    fun hasBilling(): Boolean = listener != null

    /** Today's count, or null when nothing was counted today. */
    @Synchronized
    fun queryTodaySteps(): Long? = steps.takeIf { day == WalkerRepository.todayDate() }

    /** Realtime accelerometer steps added to [today]'s in-memory count (reset on a new day). */
    @Synchronized
    fun addSteps(delta: Long, today: String): DylanStepReading {
        if (day != today) { day = today; steps = 0L }
        steps += delta
        return DylanStepReading(steps, today, null, null, "dylan_step_count")
    }

    /** Hands a reading to the service's dispatcher. */
    fun applyUpdate(reading: DylanStepReading, listener: (Any) -> Unit) = listener(reading)

    companion object {
        fun currentDay(): String = WalkerRepository.todayDate()
    }

    // The suspend readers the Java frames (Walker{Start,Fetch,Query,Poll,Update,Reset,Close}Continuation) resume.

    /** Waits for the live listener's first step and stops it again; today's count then, null without an accelerometer. */
    suspend fun startSteps(): Long? = start().firstOrNull()

    /** One value of [sensor] (the step counter when null); null when it is missing or won't register. */
    suspend fun fetchSteps(sensor: Sensor?): Long? {
        val target = sensor ?: sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) ?: return null
        return SensorStepAwaiter(this, target, "dylan_fetch").await()
    }

    /** One window of steps (the detector's, else the accelerometer's) added to today's count; the count, or null when nothing was read. */
    suspend fun querySteps(): Long? {
        val detector = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR)
        val key = if (detector != null) "detector" else "accelerometer"
        val window = when (key) {
            "detector" -> StepDetectorAwaiter(this, detector!!).await() ?: 0L
            else -> sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.let { AccelerometerStepAwaiter(this, it).await() } ?: 0L
        }
        DebugLog.v("[walker.steps] dylan_query key=$key window=$window")
        if (window <= 0L) return null
        return addSteps(window, currentDay()).todaySteps
    }

    /** [querySteps] for the day [key] until [timeoutMs] (10 s when null) after [startedAt] (elapsed ms); null on another day or timeout. */
    suspend fun pollSteps(key: String?, startedAt: Long, timeoutMs: Long?): Long? {
        if (key != null && key != currentDay()) return null
        val left = (timeoutMs ?: 10_000L) - (android.os.SystemClock.elapsedRealtime() - startedAt)
        if (left <= 0L) return null
        return withTimeoutOrNull(left) { querySteps() }
    }

    /** Adds [delta] steps (none when null) to today's count; the count. */
    suspend fun updateSteps(delta: Long?): Long = addSteps(delta ?: 0L, currentDay()).todaySteps

    /** Zeroes today's count. */
    suspend fun resetSteps() {
        val key = currentDay()
        synchronized(this) { day = key; steps = 0L }
    }

    /** Stops the live listener. */
    suspend fun closeSteps() = stop()
}

/** The "dylan_step_count" provider's graph name (the service and the graph name it so). */
typealias DylanStepProvider = StepSensorHub
