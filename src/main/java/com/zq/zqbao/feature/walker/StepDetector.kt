/*
 * Counts steps from accelerometer samples by comparing each sample's vector magnitude with the one
 * before it: a fall after at least two rises marks a peak, and a rise after a fall marks a trough.
 * A peak inside a fixed band counts as a step when it stands at least the threshold above the
 * trough and comes 200 to 2000 ms after the last accepted peak. The running total goes to onCount.
 * Peak heights also fill a five-slot history that retunes the threshold.
 */
package com.zq.zqbao.feature.walker

import android.hardware.SensorEvent
import kotlin.math.sqrt

class StepDetector(private val onCount: (Long) -> Unit) {
    /**
     * Holds the last five peak-to-trough amplitudes, oldest first; fillCount counts the filled
     * slots until the window is full.
     */
    private val history = FloatArray(5)
    private var fillCount = 0
    private var previousMagnitude = 0f
    private var peakValue = 0f
    private var troughValue = 0f
    private var inMotion = false
    private var currentStreak = 0
    private var lastStreak = 0

    private var previousEventTime = 0L
    private var lastEventTime = 0L
    private var threshold = 2.0f
    /**
     * Phase 0 means no step yet, 1 means steps are held back for 1.5 s, and 2 means each step is
     * reported as it comes; nothing here sets it back to 0.
     */
    private var phase = 0
    private var phaseCount = 0L
    private var phaseStartTime = 0L
    private var totalCount = 0L

    fun onSensorChanged(event: SensorEvent) {
        val x = event.values.getOrNull(0) ?: return
        val y = event.values.getOrNull(1) ?: return
        val z = event.values.getOrNull(2) ?: return
        val magnitude = sqrt(x * x + y * y + z * z)
        // A zero value also counts as unset, so the first sample only seeds the comparison.
        if (previousMagnitude == 0f) {
            previousMagnitude = magnitude
            return
        }

        val wasInMotion = inMotion
        if (magnitude >= previousMagnitude) {
            inMotion = true
            currentStreak++
        } else {
            lastStreak = currentStreak
            currentStreak = 0
            inMotion = false
        }
        // Falling now after at least two rising samples, so the previous sample is the peak.
        if (!inMotion && wasInMotion && lastStreak >= 2) {
            val candidatePeak = previousMagnitude
            if (candidatePeak >= 11f && candidatePeak < 19.6f) {
                peakValue = candidatePeak
                previousEventTime = lastEventTime
                // Uses wall-clock time at delivery, not event.timestamp; the first peak measures
                // its interval from 0, so it is never a step.
                val now = System.currentTimeMillis()
                val interval = now - previousEventTime
                val amplitude = peakValue - troughValue
                if (
                    interval >= 200L &&
                    amplitude >= threshold &&
                    interval <= 2_000L
                ) {
                    lastEventTime = now
                    when (phase) {
                        0 -> {
                            phase = 1
                            phaseCount = 0L
                            phaseStartTime = now
                        }
                        1 -> {
                            val phaseDraft = phaseCount + 1L
                            phaseCount = phaseDraft
                            // Example: phase 1 starts at 0 ms and steps come at 600, 1200 and 1700
                            // ms, so phaseDraft is 3 at 1700 and the total jumps by 3; the step
                            // that opened phase 1 is never counted.
                            if (now - phaseStartTime >= 1_500L) {
                                phase = 2
                                phaseCount = 0L
                                totalCount += phaseDraft
                                onCount(totalCount)
                            }
                        }
                        else -> {
                            totalCount++
                            onCount(totalCount)
                        }
                    }
                }

                // Runs for every in-band peak, step or not, so a peak at least 1.7 high refreshes
                // lastEventTime even when the step test failed.
                if (now - previousEventTime >= 200L) {
                    val candidateAmplitude = peakValue - troughValue
                    if (candidateAmplitude >= 1.7f) {
                        lastEventTime = now
                        if (fillCount < history.size) {
                            history[fillCount] = candidateAmplitude
                            fillCount++
                        } else {
                            // The average covers the previous five amplitudes, taken before the
                            // new one shifts in; for example, an average of 5.0 sets the threshold
                            // to 2.3.
                            val averageAmplitude = history.average().toFloat()
                            for (index in 1..history.lastIndex) {
                                history[index - 1] = history[index]
                            }
                            history[history.lastIndex] = candidateAmplitude
                            threshold = when {
                                averageAmplitude >= 8f -> 4.3f
                                averageAmplitude >= 7f -> 3.3f
                                averageAmplitude >= 4f -> 2.3f
                                averageAmplitude >= 3f -> 2f
                                else -> 1.7f
                            }
                        }
                    }
                }
            }
        } else if (!wasInMotion && inMotion) {
            // Rising again after a fall, so the previous sample is the trough.
            troughValue = previousMagnitude
        }
        previousMagnitude = magnitude
    }
}
