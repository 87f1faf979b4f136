/*
 * Waits the given delay plus one more second, then reloads the eat page.
 */
package com.zq.zqbao.feature.eat

import kotlinx.coroutines.delay

internal suspend fun delayedRefreshCoroutine(
    viewModel: EatViewModel,
    delayMillis: Long,
) {
    delay(delayMillis + 1000L)
    viewModel.loadPage()
}
