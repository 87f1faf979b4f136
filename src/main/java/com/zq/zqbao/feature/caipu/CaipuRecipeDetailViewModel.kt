package com.zq.zqbao.feature.caipu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The recipe detail page (MainViewModel in this package's first callers): the detail state, one-off messages and
 * login prompts. The load and the collect toggle are the bodies DelayedLoadCoroutine, loadDetail and
 * CaipuLambda kind 0 run on it.
 */
class CaipuRecipeDetailViewModel(val repository: CaipuRepository) : ViewModel() {
    val _state = MutableStateFlow(CaipuRecipeDetailUiState())
    @JvmField val stateFlow: MutableStateFlow<CaipuRecipeDetailUiState> = _state
    val uiState = _state.asStateFlow()
    val messages = MutableSharedFlow<String>(extraBufferCapacity = 4)
    val loginRequired = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val messageFlow = messages.asSharedFlow()

    /** The collect toggle (CaipuLambda kind 0, moved here for the detail screen). */
    fun toggleCollect() {
        val vm = this
        val s = vm._state.value
        val id = s.detail.recipe.id
        // Ignore the tap when there is no valid recipe yet, the detail is still loading,
        // or a collect request is already pending.
        if (id <= 0L || s.isLoading || s.isCollectSubmitting) return Unit
        // The flag is set before launching, so a second tap before the coroutine starts
        // already sees it and returns.
        vm._state.update { it.copy(isCollectSubmitting = true) }
        vm.viewModelScope.launch {
            val result = vm.repository.toggleAction(id, "collect")
            result.onSuccess { response ->
                vm._state.update {
                    val recipe = it.detail.recipe
                    val updatedRecipe = recipe.copy(
                        isCollected = response.isCollected,
                        isLiked = response.isLiked,
                        stats = recipe.stats.copy(
                            collectCount = response.collectCount,
                            likeCount = response.likeCount
                        )
                    )
                    // Success clears both submitting flags. The response also carries like
                    // state, so one reply refreshes both toggles.
                    it.copy(
                        detail = it.detail.copy(recipe = updatedRecipe),
                        isCollectSubmitting = false,
                        isLikeSubmitting = false,
                    )
                }
            }
            result.onFailure { e ->
                vm._state.update { it.copy(isCollectSubmitting = false, isLikeSubmitting = false) }
                val msg = e.message ?: "操作失败，请稍后重试"
                // Any message containing "登录" counts as a login problem; the "未登录" check
                // is already covered by it.
                val needLogin = msg.contains("未登录") || msg.contains("登录")
                vm.viewModelScope.launch {
                    // For login failures the user sees "请先登录" instead of the raw server
                    // message.
                    vm.messages.emit(
                        if (needLogin) "请先登录" else msg
                    )
                }
                // Login failures also emit loginRequired, in addition to the message.
                if (needLogin) {
                    vm.viewModelScope.launch { vm.loginRequired.emit(Unit) }
                }
            }
        }
    }

    /** The load DelayedLoadCoroutine starts for a valid id. */
    fun loadDetailBlock(recipeId: Long): suspend CoroutineScope.() -> Unit = { loadDetail(this@CaipuRecipeDetailViewModel, recipeId) }

    /** The coroutine that loads [recipeId] (or shows an invalid id), for the screen's effect. */
    @Suppress("UNCHECKED_CAST")
    fun load(recipeId: Long) = DelayedLoadCoroutine(this, recipeId, null) as suspend CoroutineScope.() -> Unit
}

/** The recipe-detail bodies of this package name the view model MainViewModel; app/di builds it as CaipuRecipeDetailViewModel. */
typealias MainViewModel = CaipuRecipeDetailViewModel
