package com.zq.zqbao.feature.walker

import android.hardware.Sensor
import android.os.SystemClock
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

/**
 * Registers a listener on the step sensor and suspends until the listener delivers a result.
 * Resumes with null when registration fails; a registered listener is removed on cancellation.
 */
internal class StepSensorRegistration(
    private val host: SensorServiceHolder,
    private val stepSensor: Sensor,
) {
    suspend operator fun invoke(): Long? =
        suspendCancellableCoroutine<Long?> { cont ->
            val finished = Ref.BooleanRef()
            // `elapsedRealtime` is monotonic, so wall-clock changes cannot distort the listener's
            // elapsed time.
            val startMs = SystemClock.elapsedRealtime()
            val listener = StepSensorListener(
                doneFlag = finished,
                continuation = cont,
                owner = host,
                registeredAtNanos = startMs,
                kind = 1,
            )
            // Sampling period in microseconds.
            val registered = runCatching {
                // 20,000 µs is 20 ms, about 50 samples per second.
                host.sensorManager.registerListener(listener, stepSensor, 20_000)
            }.getOrDefault(false)
            if (!registered) {
                // Marks the shared flag finished so the listener is never treated as active.
                finished.element = true
                cont.resume(null)
            } else {
                // Unregisters only a listener that was actually registered.
                cont.invokeOnCancellation { host.sensorManager.unregisterListener(listener) }
            }
        }
}
