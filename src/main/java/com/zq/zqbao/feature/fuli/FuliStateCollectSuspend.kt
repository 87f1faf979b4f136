/*
 * Coroutine body that collects the wechatManager transferResults flow of the account detail view
 * model, handing each value to a NovelChapterList built with the view model and 1.
 */
package com.zq.zqbao.feature.fuli

import kotlinx.coroutines.CoroutineScope

internal class FuliStateCollectSuspend(
    private val viewModel: FuliAccountDetailViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val events = viewModel.wechatManager.transferResults
        val collector = com.zq.zqbao.feature.fuli.NovelChapterList(viewModel, 1)
        // 共享流的收集不会正常结束
        events.collect(collector)
    }
}
