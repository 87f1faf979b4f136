/*
 * After 90 seconds, clears selectedIndex and sets activeSessionId to "list" only if expectId is
 * still selected, leaving a newer selection alone.
 */
package com.zq.zqbao.feature.fuli

import kotlinx.coroutines.delay

class ListResetDelay(
    private val viewModel: FuliViewModel,
    private val expectId: Int
) {
    suspend operator fun invoke() {
        delay(90000L)
        if (viewModel.selectedIndex == expectId) {
            viewModel.selectedIndex = null
            viewModel.activeSessionId = "list"
        }
    }
}
