/*
 * Collects userPrefs.stateHolder into a FlowCollectHandler for the view model, and suspends while
 * collection runs.
 */
package com.zq.zqbao.feature.fuli

class DetailLoadCollector(
    private val viewModel: FuliViewModel,
) {

    suspend fun collect() {
        val stateHolder = viewModel.userPrefs.stateHolder
        stateHolder.collect(
            FlowCollectHandler(viewModel, 1)
        )
    }

}
