package com.zq.zqbao.feature.fuli

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/** Loads the more-welfare sheet's apps again (FuliItemAction: none loaded, or loaded 300 s ago); a failure keeps the old ones. */
class WelfareLoadMoreCoroutine(private val viewModel: FuliViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        viewModel.flowState.update { it.copy(isLoading = true) }
        val items = viewModel.fuliRepository.getMoreConfigItems().getOrNull()
        if (items != null) viewModel.countdownSeconds = System.currentTimeMillis()
        viewModel.flowState.update { it.copy(isLoading = false, items = items ?: it.items) }
    }
}
