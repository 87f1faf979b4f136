/*
 * One sensor listener serves two owners, chosen by kind: 0 casts owner to SensorStepTracker, and
 * any other value casts it to SensorServiceHolder. Both branches of onSensorChanged accept only
 * the first usable event. They unregister the listener from the owner's sensor manager and resume
 * the continuation with the event's first value as a Long. The done flag is shared with the code
 * that registered the listener, so exactly one side performs the resume. onAccuracyChanged only
 * builds a description string and never touches the continuation.
 */
package com.zq.zqbao.feature.walker

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

class StepSensorListener(
    private val doneFlag: Ref.BooleanRef,
    private val continuation: CancellableContinuation<Long?>,
    private val owner: Any,
    private val registeredAtNanos: Long,
    private val kind: Int, // 0 = owner is SensorStepTracker, otherwise SensorServiceHolder
) : SensorEventListener {
    override fun onSensorChanged(event: SensorEvent) {
        when (kind) {
            0 -> {
                // Both guards are needed. The flag blocks a second resume, which would throw, if
                // another event arrives before unregistration takes effect. isActive skips events
                // after cancellation.
                if (doneFlag.element) return
                if (!continuation.isActive) return
                doneFlag.element = true
                val tracker = owner as SensorStepTracker
                tracker.sensorManager.unregisterListener(this)
                // The first value is truncated to Long. An empty values array gives null instead
                // of throwing.
                val rawValue = event.values.firstOrNull()?.toLong()
                // Both times are elapsed-realtime nanoseconds, divided down to milliseconds. For
                // example, an event stamped 2_500_000_000 ns before registration gives 2500.
                val eventAgeMs = (registeredAtNanos - event.timestamp) / 1_000_000L
                val debugMessage = buildString {
                    append("onSensorChanged sensor=")
                    append(event.sensor?.let { tracker.describeSensor(it) })
                    append(", accuracy=")
                    append(event.accuracy)
                    append(", timestamp=")
                    append(event.timestamp)
                    append(", eventAgeMs=")
                    append(eventAgeMs)
                    append(", values=")
                    append(event.values.joinToString())
                    append(", rawValue=")
                    append(rawValue)
                }
                continuation.resume(rawValue)
            }
            else -> {
                if (doneFlag.element) return
                if (!continuation.isActive) return
                doneFlag.element = true
                // This branch follows the same single-shot rules, but takes its sensor manager
                // from SensorServiceHolder instead.
                val holder = owner as SensorServiceHolder
                holder.sensorManager.unregisterListener(this)
                val rawValue = event.values.firstOrNull()?.toLong()
                val eventTimestampMillis = event.timestamp / 1_000_000L
                val eventAgeMs = registeredAtNanos - eventTimestampMillis
                val debugMessage = buildString {
                    append("TodayStep counter event raw=")
                    append(rawValue)
                    append(", accuracy=")
                    append(event.accuracy)
                    append(", eventAgeMs=")
                    append(eventAgeMs)
                    append(", values=")
                    append(event.values.joinToString())
                }
                continuation.resume(rawValue)
            }
        }
    }

    /**
     * Accuracy changes only build a message. They neither unregister nor resume, so the reading
     * still waits for onSensorChanged.
     */
    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        when (kind) {
            0 -> {
                val tracker = owner as SensorStepTracker
                val message = buildString {
                    append("onAccuracyChanged sensor=")
                    append(tracker.describeSensor(sensor))
                    append(", accuracy=")
                    append(accuracy)
                }
            }
            else -> {
                val holder = owner as SensorServiceHolder
                val message = buildString {
                    append("TodayStep counter accuracy sensor=")
                    append(holder.describeSensor(sensor))
                    append(", accuracy=")
                    append(accuracy)
                }
            }
        }
    }
}
