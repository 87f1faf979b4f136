package com.zq.zqbao.feature.walker

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The "dylan_step_count" step type: steps found by StepDetector in the accelerometer, counted for
 * today in memory while the service runs.
 */
class DylanStepProvider(context: Context) {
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
}

/** The Dylan step host the one-shot readers and listeners name is this provider. */
typealias StepSensorHub = DylanStepProvider
