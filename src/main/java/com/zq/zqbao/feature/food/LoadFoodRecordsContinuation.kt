/*
 * Fetches the first page of food records for a keyword and writes the result into the view model's
 * state flow. recordsLoading is raised and the old error cleared before the request, and
 * recordsLoading is lowered again on either outcome.
 */
package com.zq.zqbao.feature.food

import kotlinx.coroutines.flow.update

/**
 * 加载饮食记录列表。
 *
 * @param keyword 查询关键词。
 * @param pageSize 每页数量。
 */
suspend fun FoodSearchViewModel.loadFoodRecords(keyword: String, pageSize: Int) {
    state.update { current ->
        current.copy(
            recordsLoading = true,
            errorMessage = null
        )
    }
    repository.getFoodRecords(
        page = 1,
        pageSize = pageSize,
        keyword = keyword
    ).onSuccess { data ->
        state.update { current ->
            current.copy(recordsData = data, recordsLoading = false)
        }
    }.onFailure { throwable ->
        state.update { current ->
            current.copy(
                recordsLoading = false,
                errorMessage = throwable.message ?: "加载饮食记录失败"
            )
        }
    }
}
