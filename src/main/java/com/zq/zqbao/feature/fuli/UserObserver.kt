/*
 * Collects userDao.observeCurrentUser into a FlowCollectHandler built with the view model and 3,
 * suspending until the flow ends.
 */
package com.zq.zqbao.feature.fuli

import kotlinx.coroutines.CoroutineScope

class UserObserver(
    private val viewModel: FuliViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.userDao.observeCurrentUser()
            .collect(FlowCollectHandler(viewModel, 3))
    }
}
