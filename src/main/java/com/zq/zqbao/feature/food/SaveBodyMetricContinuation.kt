/*
 * Saves height and weight through the repository while the saving flag is up. On success it merges
 * the returned body metric into the loaded page data, keeping the old metric when none comes back,
 * then refetches foods for the selected date and calls onSaved. On failure it clears saving and
 * stores the error.
 */
package com.zq.zqbao.feature.food

import kotlinx.coroutines.flow.update

/**
 * 保存身体数据。
 *
 * @param height 身高。
 * @param weight 体重。
 * @param onSaved 保存成功回调。
 */
suspend fun FoodSearchViewModel.saveBodyMetric(
    height: Double,
    weight: Double,
    onSaved: () -> Unit
) {

    state.update { current ->
        current.copy(saving = true, errorMessage = null)
    }
    repository.saveBodyMetric(height, weight).onSuccess { data ->
        state.update { current ->
            current.copy(
                pageData = current.pageData?.let { pageData ->
                    pageData.copy(bodyMetric = data.bodyMetric ?: pageData.bodyMetric)
                },
                saving = false
            )
        }
        fetchFoods(state.value.selectedDate, false)
        onSaved.invoke()
    }.onFailure { throwable ->
        state.update { current ->
            current.copy(
                saving = false,
                errorMessage = throwable.message ?: "保存失败"
            )
        }
    }
}
