/*
 * Counts a day-card timer down once a second by rewriting dayCardsFlow with the remaining value
 * lowered by one and a fresh timestamp.
 */
package com.zq.zqbao.feature.fuli

import kotlinx.coroutines.delay

class CountdownTicker(
    private val viewModel: FuliViewModel
) {
    suspend operator fun invoke() {
        delay(1000L)
        while (true) {
            val state = viewModel.dayCardsFlow.value
            // An inactive or already-finished state stops the loop without calling resetFlipState;
            // only reaching zero by ticking does that.
            if (!state.active || state.remaining <= 0L) {
                viewModel.cardState = null
                return
            }
            // For example, remaining 3 yields writes of 2 and then 1, followed by a timestamp-only
            // tick.
            val next = (state.remaining - 1L).coerceAtLeast(0L)
            if (next == 0L) {
                // the last tick only refreshes the timestamp; the reset below clears the countdown
                viewModel.dayCardsFlow.value = state.copy(
                    lastTickMillis = System.currentTimeMillis()
                )
                delay(1000L)
                break
            }
            viewModel.dayCardsFlow.value = state.copy(
                remaining = next,
                lastTickMillis = System.currentTimeMillis()
            )
            delay(1000L)
        }
        viewModel.resetFlipState()
        viewModel.cardState = null
    }
}
