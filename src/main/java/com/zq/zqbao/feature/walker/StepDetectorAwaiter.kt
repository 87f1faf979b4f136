/*
 * Suspends until one step-detector event is accepted. StepDetectorListener of kind 0 does the
 * counting, unregisters itself and resumes with the count, while cancellation unregisters it from
 * here.
 */
package com.zq.zqbao.feature.walker

import android.hardware.Sensor
import android.hardware.SensorManager
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine

// Waits for the first step-detector event; resumes with 0 when the listener cannot be registered.
class StepDetectorAwaiter(val owner: StepSensorHub, val sensor: Sensor) {
    suspend fun await(): Long? = suspendCancellableCoroutine { continuation ->
        val fired = Ref.LongRef()
        val listener = StepDetectorListener(fired, continuation, owner, 0)
        if (!owner.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL, "detector")) {
            continuation.resume(0L)
            return@suspendCancellableCoroutine
        }
        continuation.invokeOnCancellation {
            owner.sensorManager.unregisterListener(listener)
        }
    }
}
