/*
 * Forwards a meal key and reason to the view model's makeup-refresh polling.
 */
package com.zq.zqbao.feature.eat

internal suspend fun postMealKeyCoroutine(
    viewModel: EatViewModel,
    mealKey: String,
    reason: String,
) {
    viewModel.pollMakeupRefresh(mealKey, reason)
}
