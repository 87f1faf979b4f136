/*
 * Saves the chosen target id while saving is raised. On success it clears saving, refetches foods
 * for the selected date passing true rather than false, reloads records and calls onSaved. On
 * failure it keeps the error message.
 */
package com.zq.zqbao.feature.food

import kotlinx.coroutines.flow.update

/**
 * 保存饮食目标配置。
 *
 * @param targetId 目标配置 id。
 * @param onSaved 保存成功回调。
 */
suspend fun FoodSearchViewModel.saveFoodTarget(
    targetId: Int,

    onSaved: () -> Unit
) {

    state.update { current ->
        current.copy(saving = true, errorMessage = null)
    }
    repository.saveFoodTarget(targetId).onSuccess { data ->
        state.update { current ->
            current.copy(saving = false)
        }
        fetchFoods(state.value.selectedDate, true)
        reloadFoodRecords(0)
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
