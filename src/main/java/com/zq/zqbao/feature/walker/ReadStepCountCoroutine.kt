/*
 * Suspends until one step-sensor reading arrives, bridging the sensor callback API into a
 * coroutine through StepSensorListener with kind 0. The done flag is shared between this function
 * and the listener, so whichever side settles the continuation first marks it, and the other side
 * then stays silent.
 */
package com.zq.zqbao.feature.walker

import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.SystemClock
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine

private suspend fun SensorStepTracker.readStepCount(sensor: Sensor): Long? =
    suspendCancellableCoroutine { continuation ->
        val done = Ref.BooleanRef()
        val registeredAtElapsedNanos = SystemClock.elapsedRealtimeNanos()
        val listener = StepSensorListener(
            doneFlag = done,
            continuation = continuation,
            owner = this,
            registeredAtNanos = registeredAtElapsedNanos,
            kind = 0,
        )
        // The registration time is passed to the listener so it can measure how old the first
        // delivered event is.
        val registered = sensorManager.registerListener(
            listener,
            sensor,
            SensorManager.SENSOR_DELAY_NORMAL,
        )
        val debugMessage = "registerListener result=$registered"
        // If registration fails, the caller gets null at once. Setting done first keeps any late
        // callback from resuming a second time.
        if (!registered) {
            done.element = true
            continuation.resume(null)
            return@suspendCancellableCoroutine
        }
        // Cancellation only has to unregister here, because a delivered reading unregisters inside
        // the listener itself.
        continuation.invokeOnCancellation {
            sensorManager.unregisterListener(listener)
        }
    }
