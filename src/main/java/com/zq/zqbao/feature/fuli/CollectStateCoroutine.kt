/*
 * Mirrors the state holder's flow into the screen's Compose states, mapping each UI state to a
 * show model and, for data, also publishing its task list.
 */
package com.zq.zqbao.feature.fuli

import androidx.compose.runtime.MutableState
import com.zq.zqbao.data.remote.model.FuliTaskItem

internal suspend fun FuliViewModel.collectStates(
    currentModel: MutableState<FuliShowModel?>,
    adBusy: MutableState<Boolean>,
    visibleTasks: MutableState<List<FuliTaskItem>>,
    prefsState: MutableState<Map<String, Boolean>>
) {
    // The collector only updates the given UI states; the flow never completes
    stateHolder.flowState.collect { state ->
        when (state) {
            is UiState.NotLogin -> {
                currentModel.value = FuliShowModel.NOT_LOGIN
            }
            is UiState.Loading -> {
                // Loading shows the spinner only on first load; data or an error already on screen
                // stays during a refresh.
                if (currentModel.value == null) {
                    currentModel.value = FuliShowModel.LOADING
                }
            }
            is UiState.Data -> {
                currentModel.value = state.data
                visibleTasks.value = state.data.taskList
            }
            is UiState.Error -> {
                // The task list keeps its last value on error.
                currentModel.value = FuliShowModel.ERROR
            }
        }
    }
}
