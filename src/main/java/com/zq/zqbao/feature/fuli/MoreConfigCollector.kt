/*
 * Observes the repository for the first and second keys and hands every emitted value to a
 * StateCollector bound to this item, view model and scope. collect suspends until the flow
 * completes or the calling coroutine is cancelled.
 */
package com.zq.zqbao.feature.fuli

import com.zq.zqbao.data.remote.model.FuliMoreConfigItem
import kotlinx.coroutines.CoroutineScope
import repository.MoreConfigRepository

class MoreConfigCollector(
    private val repository: MoreConfigRepository,
    private val first: String,
    private val second: String,
    private val viewModel: FuliViewModel,
    private val item: FuliMoreConfigItem
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        repository.observe(
            first,
            second
        // 4 selects the collector's behaviour for this flow
        ).collect(StateCollector(viewModel, scope, item, repository, 4))
    }
}
