/*
 * Collects the task center's taskEvents flow and passes each event to one StateCollectorBlock,
 * which receives the context, the view model, the nine UI callbacks and the three Compose states
 * for visibility, loading and progress.
 */
package com.zq.zqbao.feature.fuli

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class StateCollectorSuspend(
    private val viewModel: FuliViewModel,
    private val context: Context,
    private val onSelect: (MediaData) -> Unit,
    private val onAction: (MediaData, Int) -> Unit,
    private val onRetry: () -> Unit,
    private val onOpen: () -> Unit,
    private val onClose: () -> Unit,
    private val onDismiss: () -> Unit,
    private val onError: () -> Unit,
    private val onRefresh: () -> Unit,
    private val onLoaded: () -> Unit,
    private val visibleState: MutableState<Boolean>,
    private val loadingState: MutableState<Boolean>,
    private val progressState: MutableState<Int?>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // collect returns only when taskEvents completes, or throws on cancellation, so this call
        // stays suspended for the whole time events are collected.
        viewModel.taskCenter.taskEvents.collect(
            StateCollectorBlock(
                context,
                viewModel,
                onSelect,
                onAction,
                onRetry,
                onOpen,
                onClose,
                onDismiss,
                onError,
                onRefresh,
                onLoaded,
                visibleState,
                loadingState,
                progressState,
            )
        )
    }
}
