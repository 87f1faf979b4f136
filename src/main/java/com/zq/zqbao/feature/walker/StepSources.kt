package com.zq.zqbao.feature.walker

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager

/** The device's step sensors: the step detector, with the accelerometer where there is none. */
class StepSensorSource(context: Context) {
    val sensorManager: SensorManager? = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager

    val stepDetector: Sensor? get() = sensorManager?.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR)

    val accelerometer: Sensor? get() = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
}

/**
 * Steps the "sensor" type detected on the device today, kept in SharedPreferences
 * "walker_sensor_steps" (date and count); a new day starts again from 0.
 */
class StepRecordStore(context: Context) {
    private val prefs = context.getSharedPreferences("walker_sensor_steps", Context.MODE_PRIVATE)

    fun todaySteps(): Long =
        if (prefs.getString("date", null) == WalkerRepository.todayDate()) prefs.getLong("steps", 0L) else 0L

    /** Adds [delta] detected steps to today's count and returns the new count. */
    @Synchronized
    fun addSteps(delta: Long): Long {
        val steps = todaySteps() + delta.coerceAtLeast(0L)
        prefs.edit().putString("date", WalkerRepository.todayDate()).putLong("steps", steps).apply()
        return steps
    }
}

/** Hands step events to the walk page through WalkerStepBus. */
class StepNotifier(context: Context) {
    fun notify(event: WalkerStepEvent) = WalkerStepBus.emitStep(event)
}

/** Schedules the step service's restart through its receiver. */
class StepScheduler(private val context: Context) {
    fun scheduleRestart(delayMs: Long) = WalkerStepTrackingRestartReceiver.schedule(context, delayMs)
}

/** Health Connect read permission for steps (DI's name for it). */
typealias StepPermissionChecker = StepPermissionProvider
