/*
 * Turns accelerometer samples into single-step readings by watching the acceleration magnitude
 * rise through a fixed level. Its running state (sample count, previous magnitude, last step time)
 * lives in Ref holders owned by the caller, so that state outlives this listener. Each accepted
 * step is built by the tracker and dispatched to the handler.
 */
package com.zq.zqbao.feature.walker

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.os.SystemClock
import kotlin.jvm.internal.Ref
import kotlin.math.sqrt

class AccelerometerStepListener2(
    val sampleCount: Ref.LongRef,
    val lastMagnitude: Ref.FloatRef,
    val lastStepTime: Ref.LongRef,
    val stepCounter: SensorStepTracker,
    val stepHandler: ReadingDispatcher
) : SensorEventListener {
    
    override fun onSensorChanged(event: SensorEvent) {
        // A sample with fewer than three values is dropped before the counter or the stored
        // magnitude changes.
        val x = event.values.getOrNull(0) ?: return
        val y = event.values.getOrNull(1) ?: return
        val z = event.values.getOrNull(2) ?: return
        val magnitude = sqrt(x * x + y * y + z * z)
        val eventTime = SystemClock.elapsedRealtime()
        sampleCount.element += 1L
        
        // A step is an upward crossing of the threshold, at most one per 280 ms
        val previousMagnitude = lastMagnitude.element
        // Example: previous 11.5, current 12.0, 300 ms since the last step gives a step; at 200 ms
        // it gives none.
        if (previousMagnitude < 11.8f && magnitude >= 11.8f && eventTime - lastStepTime.element >= 280L) {
            lastStepTime.element = eventTime
            val reading = stepCounter.createReading(1L, source = SensorStepTracker.defaultSource())
            stepCounter.dispatch(reading, stepHandler)
        }
        // Updated even when a crossing was suppressed, so staying above the level never yields a
        // late step.
        lastMagnitude.element = magnitude
    }
    
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
