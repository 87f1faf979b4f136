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
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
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
        val sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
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
        listener?.let { sensorManager?.unregisterListener(it) }
        listener = null
    }

    /** True while the live accelerometer listener delivers steps, so there is nothing to poll. */
    fun hasBilling(): Boolean = listener != null

    /** Today's count, or null when nothing was counted today. */
    @Synchronized
    fun queryTodaySteps(): Long? = steps.takeIf { day == WalkerRepository.todayDate() }
}
