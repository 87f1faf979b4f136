/*
 * Asks the repository to clear legacy history; on failure stores the error's message, or a
 * fallback text, in _state.
 */
package com.zq.zqbao.feature.food

import kotlinx.coroutines.flow.update

internal suspend fun FoodSearchViewModel.clearFoodHistory() {
    repository.clearLegacyHistory().onFailure { error ->
        _state.update {
            it.copy(errorMessage = error.message ?: "\u6E05\u7A7A\u5386\u53F2\u5931\u8D25")
        }
    }
}
