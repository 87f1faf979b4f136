package com.zq.zqbao.feature.walker

import android.hardware.Sensor
import android.os.SystemClock
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Registers a listener on the step sensor and suspends until the listener delivers a result.
 * Resumes with null when registration fails; a registered listener is removed on cancellation.
 */
private class StepSensorRegistration(
    private val host: SensorServiceHolder,
    private val stepSensor: Sensor,
) {
    suspend operator fun invoke(): Float? =
        suspendCancellableCoroutine<Float?> { cont ->
            var finished = false
            // `elapsedRealtime` is monotonic, so wall-clock changes cannot distort the listener's
            // elapsed time.
            val startMs = SystemClock.elapsedRealtime()
            val listener = StepSensorListener(
                isFinished = { finished },
                markFinished = { finished = true },
                cont = cont,
                host = host,
                startMs = startMs,
            )
            // Sampling period in microseconds.
            val registered = runCatching {
                // 20,000 µs is 20 ms, about 50 samples per second.
                host.sensorManager.registerListener(listener, stepSensor, 20_000)
            }.getOrDefault(false)
            if (!registered) {
                // Marks the shared flag finished so the listener is never treated as active.
                finished = true
                cont.resume(null)
            } else {
                // Unregisters only a listener that was actually registered.
                cont.invokeOnCancellation { host.sensorManager.unregisterListener(listener) }
            }
        }
}
