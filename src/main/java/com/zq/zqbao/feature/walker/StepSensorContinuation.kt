/*
 * Registers a StepDetectorListener on the given sensor at a 20 000 µs sampling period and
 * suspends, handing the listener this continuation and the holder; a null result is returned as 0.
 */
package com.zq.zqbao.feature.walker

import android.hardware.Sensor
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun SensorServiceHolder.StepSensorContinuation(sensor: Sensor): Long = suspendCancellableCoroutine<Long?> { continuation ->
    val called = kotlin.jvm.internal.Ref.LongRef()
    val listener = StepDetectorListener(called, continuation, this@StepSensorContinuation, 2)
    val startedSuccessfully = runCatching {
        sensorManager.registerListener(listener, sensor, 20_000)
    }.onFailure { error ->
        val message = "TodayStep detector registerListener failed: " + error.message
    }.getOrDefault(false)
    val resultMessage = "TodayStep detector registerListener result=$startedSuccessfully"
    // A throw or a false from registerListener resumes at once with 0; otherwise cancelling the
    // coroutine unregisters the listener.
    if (!startedSuccessfully) {
        continuation.resume(0L)
    } else {
        continuation.invokeOnCancellation {
            sensorManager.unregisterListener(listener)
        }
    }
} ?: 0L
