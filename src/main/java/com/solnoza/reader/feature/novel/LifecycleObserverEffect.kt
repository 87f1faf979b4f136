/*
 * While enabled, forwards the owner's resume and pause events to whatever lambdas the two State
 * holders contain. Because .value is read only when an event arrives, updated callbacks take
 * effect without registering the observer again. On dispose the observer is removed and the pause
 * callback runs once.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

// Подключает lifecycle observer, пока enabled; при dispose снимает его.
@Composable
fun LifecycleObserverEffect(
    enabled: Boolean,
    lifecycleOwner: LifecycleOwner,
    onResumeState: State<() -> Unit>,
    onPauseState: State<() -> Unit>
) {
    // Keyed on lifecycleOwner and enabled, so changing either re-runs this effect.
    DisposableEffect(lifecycleOwner, enabled) {
        if (enabled) {
            val observer = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_RESUME -> onResumeState.value()
                    Lifecycle.Event.ON_PAUSE -> onPauseState.value()
                    else -> Unit
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
                // Calling pause here makes leaving composition, or changing enabled or the owner,
                // behave like a pause even if no ON_PAUSE event arrived.
                onPauseState.value()
            }
        } else {
            // When disabled, nothing was registered, so dispose has nothing to undo and makes no
            // pause call.
            onDispose { }
        }
    }
}
