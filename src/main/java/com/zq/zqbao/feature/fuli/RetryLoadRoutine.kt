/*
 * Asks the view model to reload the spin prize records for tab, passing isLoadMore as false.
 */
package com.zq.zqbao.feature.fuli

private suspend fun RetryLoadRoutine(viewModel: FuliViewModel, tab: Int) {
    viewModel.loadSpinPrizeRecords(tab, isLoadMore = false)
}
