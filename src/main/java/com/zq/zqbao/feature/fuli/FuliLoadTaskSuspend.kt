/*
 * Coroutine body that calls refreshAfterWithdraw on the stored view model with the stored
 * WithdrawSource when run; the scope argument is unused.
 */
package com.zq.zqbao.feature.fuli

import kotlinx.coroutines.CoroutineScope

internal class FuliLoadTaskSuspend(
    private val repository: FuliWithdrawViewModel,
    private val channelType: WithdrawSource,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        repository.refreshAfterWithdraw(channelType)
    }
}
