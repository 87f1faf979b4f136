package com.zq.zqbao.feature.fuli

import kotlinx.coroutines.flow.FlowCollector

/** The welfare page's flow collectors by [kind]: 3, the signed-in user changed ([UserObserver]): the page is loaded again. */
class FlowCollectHandler(private val viewModel: FuliViewModel, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (kind == 3) viewModel.refreshData()
    }
}
