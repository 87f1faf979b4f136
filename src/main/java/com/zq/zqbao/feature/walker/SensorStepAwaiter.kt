/*
 * Reads one value from a sensor as a suspending call. The first event with a non-empty values
 * array unregisters the listener and resumes with values[0] truncated to Long. Cancellation
 * unregisters it as well.
 */
package com.zq.zqbao.feature.walker

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.util.Log
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

// Waits for the first reading of the given sensor; resumes with null when the listener cannot be registered.
class SensorStepAwaiter(
    val service: StepSensorHub,
    val sensor: Sensor,
    val label: String,
) {
    suspend fun await(): Long? = suspendCancellableCoroutine { continuation ->
        var cancelled = false
        val listener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent?) {
                // The flag and the isActive check stop a later queued event from resuming the
                // continuation a second time, which would throw.
                if (cancelled || !continuation.isActive) return
                // Events with null or empty values are skipped and the wait goes on; a reading of
                // 1234.9 resumes with 1234.
                val value = event?.values?.firstOrNull()?.toLong() ?: return
                cancelled = true
                service.sensorManager.unregisterListener(this)
                continuation.resume(value)
            }

            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
                Log.d(TAG, "$label accuracy sensor=${service.describe(sensor)}, accuracy=$accuracy")
            }
        }
        if (!service.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL, label)) {
            // The listener was never registered, so marking it cancelled makes any stray callback
            // return at once.
            cancelled = true
            continuation.resume(null)
            return@suspendCancellableCoroutine
        }
        continuation.invokeOnCancellation {
            service.sensorManager.unregisterListener(listener)
        }
    }
}
