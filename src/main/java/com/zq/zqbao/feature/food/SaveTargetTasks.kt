/*
 * Suspend blocks to pass to a coroutine launch; each runs one FoodSearchViewModel save with the
 * values fixed at construction and hands its onSaved callback on.
 */
package com.zq.zqbao.feature.food

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** TargetSaveAction's daily target save: [saveFoodTarget] with [dailyKcal], then [onSaved]. */
class SaveDailyTargetTask(
    private val viewModel: FoodSearchViewModel,
    private val dailyKcal: Int,
    private val onSaved: () -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * onSaved is passed to saveFoodTarget, not called here, so the view model decides whether and
     * when it runs.
     */
    override suspend fun invoke(scope: CoroutineScope) = viewModel.saveFoodTarget(dailyKcal, onSaved)
}

/** TargetSaveAction's height and weight save: [saveBodyMetric], then [onSaved]. */
class SaveBodyMetricTask(
    private val viewModel: FoodSearchViewModel,
    private val height: Double,
    private val weight: Double,
    private val onSaved: () -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Height and weight reach saveBodyMetric unchanged; onSaved runs only if that call invokes it.
     */
    override suspend fun invoke(scope: CoroutineScope) = viewModel.saveBodyMetric(height, weight, onSaved)
}
