/*
 * Forwards the resume and pause events of a lifecycle owner to reading-screen state, with kind
 * choosing between two targets. Kind 0 keeps a Boolean visibility state and the NovelViewModel in
 * step, and any other kind pushes the current tab state into a MainActivity and reports it. All
 * other events are ignored.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.solnoza.xfxsjsb.MainActivity

// kind selects which of the two observer behaviours runs
class LifecycleSurfaceObserver(
    private val target: Any,
    private val state: State<*>,
    private val kind: Int
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                val viewModel = target as NovelViewModel
                val visibleState = state as MutableState<Boolean>
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        // In both branches the local flag is written before the view model is
                        // told.
                        visibleState.value = true
                        viewModel.onReadingVisibilityChanged(true)
                    }
                    Lifecycle.Event.ON_PAUSE -> {
                        visibleState.value = false
                        viewModel.onReadingVisibilityChanged(false)
                    }
                    else -> Unit
                }
            }
            else -> {
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        // The tab state is read at each resume, so the activity gets its value at
                        // that moment, not its value at construction.
                        val tabState = (target as State<NovelMainTabInterstitialState>).value
                        // A null activity skips both the update and the report.
                        val mainAct = state.value as MainActivity?
                        mainAct?.apply {
                            adContainerActive = tabState.active
                            currentTabIndex = tabState.cpIndex
                            reportSurfaceState("surface_change")
                        }
                    }
                    Lifecycle.Event.ON_PAUSE -> {
                        val mainAct = state.value as MainActivity?
                        mainAct?.apply {
                            // On pause the activity is cleared instead of getting the tab state,
                            // then reports the same event name it uses on resume.
                            adContainerActive = false
                            currentTabIndex = null
                            reportSurfaceState("surface_change")
                        }
                    }
                    else -> Unit
                }
            }
        }
    }
}
