/*
 * Turns Android sensor events into today's step readings and passes each one to the host's deliver
 * along with the recorder. The kind value picks the mode. With 0, the first event value is a
 * cumulative counter total, which the host converts against a baseline. With any other value, each
 * event whose first value is positive counts as one detected step.
 */
package com.zq.zqbao.feature.walker

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener

internal class TodayStepSensorListener(
    private val stepTracker: StepCounterHost,
    private val stepRecorder: ReadingDispatcher,
    private val kind: Int,
) : SensorEventListener {
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // Diagnostic messages are built but not emitted.
        when (kind) {
            0 -> "TodayStep realtime counter accuracy sensor=" + StepCounterHost.describe(sensor) + ", accuracy=" + accuracy
            else -> "TodayStep realtime detector accuracy sensor=" + StepCounterHost.describe(sensor) + ", accuracy=" + accuracy
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        when (kind) {
            0 -> {
                // Events where firstOrNull yields null are dropped. Otherwise the counter total becomes
                // today's reading against a baseline.
                event.values.firstOrNull()?.toLong()?.let { raw ->
                    val reading = stepTracker.readingFromCounter(raw)
                    "TodayStep realtime counter raw=$raw, todaySteps=${reading.todaySteps}, baseline=${reading.baseline}, timestamp=${event.timestamp}"
                    stepTracker.deliver(reading, stepRecorder)
                }
            }
            else -> {
                // An empty values array becomes 0.0f, which fails the positive check below, so
                // that event adds nothing.
                val values = event.values.firstOrNull() ?: 0.0f
                if (values > 0.0f) {
                    // Each qualifying event adds exactly one step for today's date, whatever the
                    // value's size: a value of 3.0 still adds 1.
                    val reading = stepTracker.addDetectedSteps(1L, StepCounterHost.today())
                    "TodayStep realtime detector value=$values, todaySteps=${reading.todaySteps}, timestamp=${event.timestamp}"
                    stepTracker.deliver(reading, stepRecorder)
                }
            }
        }
    }
}
