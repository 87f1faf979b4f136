package com.zq.zqbao.feature.fuli

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.EmptyCoroutineContext

private suspend fun BuildFuliPageState(viewModel: FuliViewModel): FuliPageLoadSnapshot {
    val rate = viewModel.userPrefs.readRate()
    val dhRate = viewModel.userPrefs.readDhRate()
    val ecpm = viewModel.userPrefs.readRewardedEcpmYuan()
    // Only a stored value of exactly 1 counts as review mode.
    val reviewMode = viewModel.userPrefs.readReviewMode() == 1
    // runBlocking holds the calling thread until the name flow emits; only that first value is
    // used.
    val name = runBlocking(EmptyCoroutineContext) {
        viewModel.userPrefs.readFuliName().first()
    }.trim()
    val page = viewModel.userPrefs.readCachedFuliPage()
    return FuliPageLoadSnapshot(
        rate = rate,
        dhRate = dhRate,
        rewardedEcpmYuan = ecpm,
        reviewMode = reviewMode,
        fuliName = name,
        cachedPage = page
    )
}
