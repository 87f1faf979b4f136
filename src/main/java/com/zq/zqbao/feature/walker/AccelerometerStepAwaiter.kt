/*
 * Suspends until the accelerometer path reports enough steps. It wraps an AccelerometerProcessor
 * in an AccelerometerListener of kind 0, and a StepCountCallback resumes the coroutine with the
 * count after unregistering the listener it finds in the shared holder.
 */
package com.zq.zqbao.feature.walker

import android.hardware.Sensor
import android.hardware.SensorManager
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine

// Counts steps from the accelerometer until the threshold is reached; resumes with 0 when the listener cannot be registered.
class AccelerometerStepAwaiter(val owner: StepSensorHub, val sensor: Sensor) {
    suspend fun await(): Long = suspendCancellableCoroutine { continuation ->
        val holder = Ref.ObjectRef<AccelerometerListener>()
        val accelerometer = AccelerometerListener(0, AccelerometerProcessor(StepCountCallback(continuation, owner, holder, 0)), owner)
        // The holder must be filled before registration, because StepCountCallback reads
        // holder.element to unregister and throws if it is still null.
        holder.element = accelerometer
        if (!owner.registerListener(accelerometer, sensor, SensorManager.SENSOR_DELAY_UI, "accelerometer")) {
            continuation.resume(0L)
            return@suspendCancellableCoroutine
        }
        continuation.invokeOnCancellation {
            owner.sensorManager.unregisterListener(holder.element)
        }
    }
}
