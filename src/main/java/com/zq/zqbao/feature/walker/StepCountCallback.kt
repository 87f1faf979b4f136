/*
 * Turns running accelerometer step counts into a one-shot result. Each call logs the count. Once
 * the count meets the threshold for its kind, it unregisters the listener stored in the shared
 * holder and resumes the continuation with that count. Kind 0 expects a StepSensorHub owner and
 * needs 10 steps; any other kind expects a StepCounterHost and needs 2.
 */
package com.zq.zqbao.feature.walker

import android.util.Log
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

// Receives accelerometer step counts; once the count reaches the threshold of the selected owner,
// it stops listening and resumes with the count.
class StepCountCallback(val continuation: CancellableContinuation<Long>, val owner: Any, val holder: Ref.ObjectRef<AccelerometerListener>, val templateKind: Int) : (Long) -> Unit {
    override fun invoke(count: Long) { var k=templateKind
            when(k){
                0->{
                    val steps = count
                    Log.d(TAG, "Dylan accelerometer StepCount steps=$steps")
                    // Counts 0 through 9 are only logged; a count of 10 unregisters the listener
                    // and resumes with 10.
                    if (steps < 10) return
                    // After the first resume or a cancellation the continuation is inactive, so
                    // later counts are dropped instead of resuming twice.
                    if (!continuation.isActive) return
                    val sensorManager = (owner as StepSensorHub).sensorManager
                    val accelerometer = holder.element
                        ?: throw UninitializedPropertyAccessException("lateinit property listener has not been initialized")
                    sensorManager.unregisterListener(accelerometer)
                    continuation.resume(steps)
                }
                else->{
                    val steps = count
                    Log.d(TAG, "TodayStep accelerometer wave step count=$steps")
                    // With this threshold a count of 1 is only logged and a count of 2 finishes
                    // the wait.
                    if (steps < 2) return
                    if (!continuation.isActive) return
                    val sensorManager = (owner as StepCounterHost).sensorManager
                    val accelerometer = holder.element
                        ?: throw UninitializedPropertyAccessException("lateinit property listener has not been initialized")
                    sensorManager.unregisterListener(accelerometer)
                    continuation.resume(steps)
                }
            }
        }
}
