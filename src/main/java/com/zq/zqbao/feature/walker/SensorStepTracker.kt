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
 * The "sensor" step type: counts steps from the step detector (the accelerometer through
 * StepDetector where the device has none) into today's detected-step record and emits today's
 * count on each step.
 */
class SensorStepTracker(context: Context) {
    private val source = StepSensorSource(context)
    val sensorManager: SensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val record = StepRecordStore(context)
    private var listener: SensorEventListener? = null

    fun start(): Flow<Long?> = callbackFlow {
        val manager = source.sensorManager
        val detector = source.stepDetector
        val sensor = detector ?: source.accelerometer
        if (manager == null || sensor == null) {
            DebugLog.w("[walker.steps] sensor_tracker_no_sensor")
            close()
            return@callbackFlow
        }
        val accelerometerSteps = StepDetector { trySend(record.addSteps(1L)) }
        val eventListener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) {
                if (event.sensor?.type == Sensor.TYPE_STEP_DETECTOR) {
                    trySend(record.addSteps(event.values.firstOrNull()?.toLong()?.coerceAtLeast(1L) ?: 1L))
                } else {
                    accelerometerSteps.onSensorChanged(event)
                }
            }

            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
        }
        listener = eventListener
        manager.registerListener(eventListener, sensor, SensorManager.SENSOR_DELAY_NORMAL)
        awaitClose {
            manager.unregisterListener(eventListener)
            if (listener === eventListener) listener = null
        }
    }

    fun stop() {
        listener?.let { source.sensorManager?.unregisterListener(it) }
        listener = null
    }

    /** A sensor for the log: its name, type and vendor. */
    fun describeSensor(sensor: Sensor?): String =
        if (sensor == null) "null" else "name=${sensor.name}, type=${sensor.type}, vendor=${sensor.vendor}"

    fun describe(sensor: Sensor?): String = describeSensor(sensor)

    /** Adds [steps] detected steps to today's record; the reading carries today's total. */
    fun createReading(steps: Long, source: String): SensorStepReading =
        SensorStepReading(record.addSteps(steps), null, null, WalkerRepository.todayDate(), source, null)

    /** Hands a realtime reading to the service's dispatcher. */
    fun dispatch(reading: SensorStepReading, dispatcher: (Any) -> Unit) = dispatcher(reading)

    /** Rolls today's record over to a new day before a read. */
    fun syncFromBackup() {
        record.addSteps(0L)
    }

    companion object {
        /** The source name of the detector readings. */
        fun defaultSource(): String = "stepDetector"
    }
}
