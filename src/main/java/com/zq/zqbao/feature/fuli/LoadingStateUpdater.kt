/*
 * Sets visibleState to true, either immediately or after first hiding it for delayMillis; the
 * delay applies only when useDelay is set, skipDelay is unset and delayMillis is non-zero.
 */
package com.zq.zqbao.feature.fuli

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal class LoadingStateUpdater(
    private val visibleState: MutableState<Boolean>,
    private val useDelay: Boolean,
    private val skipDelay: Boolean,
    private val delayMillis: Long
) {

    suspend fun update() {
        if (!useDelay || skipDelay || delayMillis == 0L) {
            visibleState.value = true
            return
        }
        visibleState.value = false
        delay(delayMillis)
        visibleState.value = true
    }
}
