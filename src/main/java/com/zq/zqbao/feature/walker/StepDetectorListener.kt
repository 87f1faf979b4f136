/*
 * Handles step-detector events for three owner types chosen by templateKind: 0 with StepSensorHub,
 * 1 with SensorStepTracker, and any other value with StepCounterHost. Each event's values[0] is
 * read, with 0 used when the array is empty. Positive values are counted in the shared fired
 * counter. On the first counted event the listener unregisters itself from the owner's
 * SensorManager and resumes the continuation. Accuracy changes are only logged.
 */
package com.zq.zqbao.feature.walker

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.util.Log
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

// Step-detector listener shared by several owners; templateKind selects the owner type and the acceptance rule.
// After the first accepted event it stops listening and resumes with the event count.
class StepDetectorListener(val fired: Ref.LongRef, val continuation: CancellableContinuation<Long?>, val owner: Any, val templateKind: Int) : SensorEventListener {
    override fun onSensorChanged(event: SensorEvent) { var k=templateKind
            when(k){
                0->{
                    // An empty values array becomes 0, which is never counted.
                    val value = event.values.firstOrNull() ?: 0f
                    if (value == 1f || value > 0f) {
                        fired.element++
                        Log.d(TAG, "Dylan detector event count=${fired.element} value=$value")
                        // The counter was just incremented, so the check passes on the first
                        // positive event; with fired starting at 0 the result is 1. The isActive
                        // check keeps a late event from resuming again.
                        if (fired.element >= 1 && continuation.isActive) {
                            (owner as StepSensorHub).sensorManager.unregisterListener(this)
                            continuation.resume(fired.element)
                        }
                    }
                }
                1->{
                    val value = event.values.firstOrNull() ?: 0f
                    // Kind 1 uses the same positive-value rule and also logs the event timestamp.
                    if (value > 0f) {
                        fired.element++
                        Log.d(TAG, "TYPE_STEP_DETECTOR event count=${fired.element}, value=$value, timestamp=${event.timestamp}")
                        if (fired.element >= 1 && continuation.isActive) {
                            (owner as SensorStepTracker).sensorManager.unregisterListener(this)
                            continuation.resume(fired.element)
                        }
                    }
                }
                else->{
                    val value = event.values.firstOrNull() ?: 0f
                    // Values at or below 0 return early, which matches the positive-value rule of
                    // the other branches.
                    if (value <= 0f) return
                    fired.element++
                    Log.d(TAG, "TodayStep detector event count=${fired.element}, value=$value, timestamp=${event.timestamp}")
                    if (fired.element >= 1 && continuation.isActive) {
                        (owner as StepCounterHost).sensorManager.unregisterListener(this)
                        continuation.resume(fired.element)
                    }
                }
            }
        }
    /**
     * Owner is cast with the same kind-to-type pairing as in onSensorChanged, so a mismatched
     * owner throws on the first accuracy callback.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) { var k=templateKind
            when(k){
                0->Log.d(TAG, "Dylan detector accuracy sensor=${(owner as StepSensorHub).describe(sensor)}, accuracy=$accuracy")
                1->Log.d(TAG, "detector onAccuracyChanged sensor=${(owner as SensorStepTracker).describe(sensor)}, accuracy=$accuracy")
                else->Log.d(TAG, "TodayStep detector accuracy sensor=${(owner as StepCounterHost).describe(sensor)}, accuracy=$accuracy")
            }
        }
}
