/*
 * Fetches a recipe by id into the view model state, setting loading first and clearing it after
 * either success or failure.
 */
package com.zq.zqbao.feature.caipu

import kotlinx.coroutines.flow.update

suspend fun loadDetail(viewModel: MainViewModel, id: Long) {
    viewModel._state.update {
        it.copy(isLoading = true, errorMessage = null)
    }
    val result = viewModel.repository.fetchDetail(id)
    result.onSuccess { detail ->
        viewModel._state.update {
            it.copy(isLoading = false, detail = detail, errorMessage = null)
        }
    }
    // A failure keeps the previous detail, and an error with no message gets a fixed text.
    result.onFailure { error ->
        viewModel._state.update { it.copy(isLoading = false, errorMessage = error.message ?: "加载菜谱详情失败") }
    }
}
