/*
 * Suspend block that collects the view model's uiState and hands each emitted value to a single
 * StateCollector, built once from the constructor's context, list, animatable and state.
 */
package com.zq.zqbao.feature.fuli

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class FlowCollectionCoroutine(
    val viewModel: FuliViewModel,
    val context: Context,
    val list: List<*>,
    val animatable: Animatable<*, *>,
    val state: MutableState<*>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val stateCollector = StateCollector(context, list, animatable, state, 0)
        viewModel.uiState.collect(stateCollector)
    }
}
