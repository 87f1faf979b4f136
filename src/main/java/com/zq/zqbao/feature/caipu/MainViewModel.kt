package com.zq.zqbao.feature.caipu

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The recipe detail page (DI's CaipuRecipeDetailViewModel): the detail state, one-off messages and
 * login prompts. The load and the collect toggle are the bodies DelayedLoadCoroutine, loadDetail and
 * CaipuLambda kind 0 run on it.
 */
class MainViewModel(val repository: CaipuRepository) : ViewModel() {
    val _state = MutableStateFlow(CaipuRecipeDetailUiState())
    @JvmField val stateFlow: MutableStateFlow<CaipuRecipeDetailUiState> = _state
    val uiState = _state.asStateFlow()
    val messages = MutableSharedFlow<String>(extraBufferCapacity = 4)
    val loginRequired = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val messageFlow = messages.asSharedFlow()

    /** The load DelayedLoadCoroutine starts for a valid id. */
    fun loadDetailBlock(recipeId: Long): suspend CoroutineScope.() -> Unit = { loadDetail(this@MainViewModel, recipeId) }

    /** The coroutine that loads [recipeId] (or shows an invalid id), for the screen's effect. */
    @Suppress("UNCHECKED_CAST")
    fun load(recipeId: Long) = DelayedLoadCoroutine(this, recipeId, null) as suspend CoroutineScope.() -> Unit
}
