/*
 * Runs the start sequence for FuliRedbagRainViewModel: publishes Countdown with count 3, 2, 1 one
 * second apart, then switches to Playing with a 30-second total and calls startCountdown(30000).
 * Each state write is a compareAndSet retry loop, so concurrent changes to other fields are kept.
 */
package com.zq.zqbao.feature.fuli

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class PlayCountdownCoroutine(
    private val owner: FuliRedbagRainViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        var seconds = 3
        while (seconds > 0) {
            val state = owner.stateFlow
            while (true) {
                val oldState = state.value
                if (state.compareAndSet(oldState, oldState.copy(phase = PlayState.Countdown, count = seconds))) {
                    break
                }
            }
            delay(1000L)
            seconds--
        }
        val state = owner.stateFlow
        while (true) {
            val oldState = state.value
            // total and totalMillis are set to the same 30-second duration that is passed to
            // startCountdown.
            if (state.compareAndSet(oldState, oldState.copy(phase = PlayState.Playing, total = 30, totalMillis = 30000L))) {
                break
            }
        }
        owner.startCountdown(30000L)
    }
}
