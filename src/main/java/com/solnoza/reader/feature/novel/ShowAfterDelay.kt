/*
 * Waits 500 ms in the calling coroutine, then sets flagState to true; if that coroutine is
 * cancelled during the wait, the flag stays unchanged.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ShowAfterDelay(private val flagState: MutableState<Boolean>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(500L)
        val readerColors = LocalReaderColors
        flagState.value = true
    }
}
