/*
 * Collects every app event and routes it through kind 0 of EmitRouter, which stores the formatted
 * message in state and sets secondState to true for each non-null event.
 */
package app.di

import androidx.compose.runtime.MutableState
import com.solnoza.xfxsjsb.MainActivity
import events.AppEventBus
import kotlinx.coroutines.CoroutineScope

class StateSyncCoroutine(
    private val activity: MainActivity,
    private val state: MutableState<String>,
    private val secondState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppEventBus.events.collect(EmitRouter(0, activity, state, secondState))
    }
}
