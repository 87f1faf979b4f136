/*
 * Searches the first ten foods for a keyword, raising loading and clearing the error first, then
 * stores the response as searchData or records the failure message. Unlike searchFoodByKeyword it
 * calls searchFoods, sends the keyword untrimmed and stores the response unchanged.
 */
package com.zq.zqbao.feature.food

import kotlinx.coroutines.flow.update

/**
 * 搜索食品。
 *
 * @param keyword 搜索关键词。
 */
suspend fun FoodSearchViewModel.searchFood(keyword: String) {
    state.update { current ->
        current.copy(loading = true, errorMessage = null)
    }
    repository.searchFoods(page = 1, pageSize = 10, keyword = keyword).onSuccess { data ->
        state.update { current ->
            current.copy(
                searchData = data,
                loading = false
            )
        }
    }.onFailure { throwable ->
        state.update { current ->
            current.copy(
                loading = false,
                errorMessage = throwable.message ?: "搜索失败"
            )
        }
    }
}
