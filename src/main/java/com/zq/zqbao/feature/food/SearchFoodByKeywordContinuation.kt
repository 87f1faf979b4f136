/*
 * Runs a first-page keyword search of ten items with the loading flag raised, then stores the
 * result in searchData or, on failure, the error message.
 */
package com.zq.zqbao.feature.food

import kotlinx.coroutines.flow.update

/**
 * 按输入内容加载搜索结果页数据。
 *
 * @param rawQuery 当前输入框内容，去除首尾空白后用于请求。
 * @param keyword 搜索结果中展示的关键词。
 */
suspend fun FoodSearchViewModel.searchFoodByKeyword(
    rawQuery: String,
    keyword: String
) {

    state.update { current ->
        current.copy(loading = true, errorMessage = null)
    }
    // Only the request uses the trimmed text, while the stored result is labelled with keyword
    // exactly as passed, so " rice " searches "rice" but shows whatever keyword holds.
    val currentQuery = rawQuery.trim()
    repository.searchFoodsByKeyword(page = 1, pageSize = 10, keyword = currentQuery).onSuccess { data ->
        state.update { current ->
            current.copy(
                searchData = data.copy(keyword = keyword),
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
