/*
 * Reads the Fuli page's saved settings and cached page from user preferences and bundles them into
 * one snapshot. Each value is read once, in order, so the snapshot holds whatever the preferences
 * held at that moment.
 */
package com.zq.zqbao.feature.fuli

import kotlinx.coroutines.flow.first

private suspend fun BuildFuliPageState(viewModel: FuliViewModel): FuliPageLoadSnapshot {
    val rate = viewModel.userPrefs.readRate()
    val dhRate = viewModel.userPrefs.readDhRate()
    val ecpm = viewModel.userPrefs.readRewardedEcpmYuan()
    // The flag is true only when the stored mode equals exactly 1; any other value means false.
    val reviewMode = viewModel.userPrefs.readReviewMode() == 1
    // Suspends until the name flow emits; only that first value is
    // used.
    val name = viewModel.userPrefs.readFuliName().first().trim()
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
