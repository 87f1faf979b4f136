/*
 * Polls wall-clock time every 100 ms against owner.lastTickMillis and publishes the remaining time
 * into owner.stateFlow. Once the time reaches zero it calls onCountdownFinished once and returns.
 */
package com.zq.zqbao.feature.fuli

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlin.math.ceil

class CountdownLoop(
    private val owner: FuliRedbagRainViewModel,
    private val durationMs: Long
) : suspend (CoroutineScope) -> Unit {
    
    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            val now = System.currentTimeMillis()
            // If the clock moves backwards, the difference is clamped to 0, so the full duration
            // is shown.
            val delta = maxOf(0L, now - owner.lastTickMillis)
            val remainingMs = maxOf(0L, durationMs - delta)
            
            // Seconds round up and are capped at 30: for example, 1200 ms gives 2, 1 ms gives 1,
            // and only 0 gives 0.
            owner.stateFlow.update { 
                it.copy(
                    remainingMs = remainingMs, 
                    remainingSeconds = ceil(remainingMs / 1_000.0).toInt().coerceIn(0, 30) 
                ) 
            }
            
            if (remainingMs <= 0L) {
                owner.onCountdownFinished()
                return
            }
            delay(100L)
        }
    }
}
