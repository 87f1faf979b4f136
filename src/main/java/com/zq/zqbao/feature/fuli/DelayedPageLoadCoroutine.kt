/*
 * Loads the requested account-detail page through loadAccountFlow with offset disabled.
 */
package com.zq.zqbao.feature.fuli

internal suspend fun FuliAccountDetailViewModel.loadDelayedPage(pageIndex: Int, pageSize: Int) {
    loadAccountFlow(pageIndex, pageSize, offset = false)
}
