/*
 * Waits thirty seconds, then removes the key from requestMsgByKey.
 */
package com.zq.zqbao.feature.fuli

import kotlinx.coroutines.delay

private suspend fun removeRequestAfterDelay(viewModel: FuliViewModel, requestKey: String) {
    delay(30_000L)
    viewModel.requestMsgByKey.remove(requestKey)
}
