/*
 * Sets the state to hidden, waits delayMs, then shows it. If immediate is true or delayMs is zero,
 * it shows the state at once.
 */
package com.zq.zqbao.feature.question

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun applyDelayedVisibility(immediate: Boolean, delayMs: Long, visibleState: MutableState<Boolean>) {
    if (!immediate && delayMs != 0L) {
        visibleState.value = false
        delay(delayMs)
        visibleState.value = true
    } else {
        visibleState.value = true
    }
}
