/*
 * Registers an accelerometer listener whose step detector reports to a callback holding this
 * coroutine's continuation, so the caller stays suspended until that callback resumes it,
 * registration fails, or the coroutine is cancelled.
 */
package com.zq.zqbao.feature.walker

import android.hardware.Sensor
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.jvm.internal.Ref

internal class AccelerometerRegistration(
    private val host: StepCounterHost,
    private val sensor: Sensor
) {
    suspend fun register(): Long {
        return suspendCancellableCoroutine { cont ->
            val listenerRef = Ref.ObjectRef<AccelerometerListener>()
            // The callback is built before the listener exists, so it gets the reference, which is
            // filled in right after the listener is created.
            val stepDetector = StepDetector(StepCountCallback(cont, host, listenerRef, 1))
            val listener = AccelerometerListener(1, stepDetector, host)
            listenerRef.element = listener
            // A failed registration counts as "not registered".
            val registered = runCatching {
                // The rate argument is a sampling period in microseconds, here 20 ms.
                host.sensorManager.registerListener(listener, sensor, 20_000)
            }.getOrElse {
                false
            }
            if (!registered) {
                cont.resume(0L)
            } else {
                // On success the continuation is left for the callback to resume; cancellation
                // removes the listener so sensor events stop.
                cont.invokeOnCancellation { host.sensorManager.unregisterListener(listenerRef.element) }
            }
        }
    }
}
