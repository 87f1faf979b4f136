/*
 * Counts steps from raw accelerometer samples and resumes a waiting coroutine once two steps are
 * seen. The counters are Ref objects passed in by the caller, so the caller and the listener share
 * the same sample count, last magnitude, last step time and step total. Each sample is reduced to
 * its vector magnitude. A step is counted when the magnitude rises past a fixed threshold, with a
 * debounce. On the second step the listener unregisters itself from the owner's sensor manager and
 * resumes the continuation with the count.
 */
package com.zq.zqbao.feature.walker

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.os.SystemClock
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlin.math.sqrt

class AccelerometerStepListener(
    private val sampleCount: Ref.LongRef,
    private val lastMagnitude: Ref.FloatRef,
    private val lastStepTime: Ref.LongRef,
    private val stepCount: Ref.LongRef,
    private val continuation: CancellableContinuation<Long>,
    private val owner: SensorStepTracker
) : SensorEventListener {
    override fun onSensorChanged(event: SensorEvent) {
        // A sample with fewer than three values is dropped before any counter or the last
        // magnitude changes.
        val x = event.values.getOrNull(0) ?: return
        val y = event.values.getOrNull(1) ?: return
        val z = event.values.getOrNull(2) ?: return
        // A still device reads about 9.8 (gravity), which stays under the 11.8 threshold, so only
        // a jolt counts. For example, a previous value of 10.5 followed by 12.0 is a crossing.
        val magnitude = sqrt(x * x + y * y + z * z)
        val now = SystemClock.elapsedRealtime()
        sampleCount.element += 1

        // A step is an upward crossing of the magnitude threshold, at most one per 280 ms.
        val prevMagnitude = lastMagnitude.element
        if (prevMagnitude < 11.8f && magnitude >= 11.8f) {
            // A crossing 200 ms after the last step is ignored, but the last magnitude is still
            // updated below. The next high sample then does not count as a new crossing.
            if (now - lastStepTime.element >= 280L) {
                stepCount.element += 1
                lastStepTime.element = now
                DebugLog.v("TYPE_ACCELEROMETER step-like event count=${stepCount.element}, magnitude=$magnitude, samples=${sampleCount.element}")
                // The isActive check keeps the continuation from being resumed a second time if
                // samples keep arriving before unregistration takes effect.
                if (stepCount.element >= 2 && continuation.isActive) {
                    owner.sensorManager.unregisterListener(this)
                    continuation.resume(stepCount.element)
                }
            }
        }
        // This runs for every sample, counted or not, so crossings are always measured against the
        // sample just before.
        lastMagnitude.element = magnitude
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // Accuracy changes are only logged; they do not affect counting.
        DebugLog.v("accelerometer onAccuracyChanged sensor=${owner.describeSensor(sensor)}, accuracy=$accuracy")
    }
}
